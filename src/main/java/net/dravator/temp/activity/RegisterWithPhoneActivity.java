/*
 * Subclasses change title, action and regType in instance initializers, which run before onCreate
 * reads them, and may override getRequestpPara and onSuccess. A submit validates the fields, then
 * posts through a single RequestAction whose progress and outcome appear in alertView. The outcome
 * is kept in success, so the end of the alert's animation closes the screen only after an accepted
 * request.
 */
package net.dravator.temp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.ValidateInputUtil;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;
import net.dravator.w0009.R;

/**
 * The account form (R.layout.user_form_layout): registers a phone-number account. Its subclasses
 * register by e-mail, reset a password or bind a phone through the same form.
 */
public class RegisterWithPhoneActivity extends BaseActivity implements View.OnClickListener {
	protected String title = "注 册";
	protected String action = "User/Register";
	protected String regType = LoginActivity.phoneReg;
	protected EditText etAccount;
	protected EditText etPwd;
	private UIAlertView alertView;
	private RequestAction requestAction;
	/**
	 * Set from the last answer and read when the alert animation stops.
	 */
	private boolean success;

	/** type 1 opens the registration, 2 the password reset, both for phone-number accounts. */
	public static void launcher(Context context, int type) {
		context.startActivity(new Intent(context, type == 2 ? ForgetPwdWithPhoneActivity.class : RegisterWithPhoneActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView looks up the title bar in this layout, so the layout is set before initView
		// runs.
		setContentView(R.layout.user_form_layout);
		super.onCreate(savedInstanceState);
		super.initView();
		showLeftButton(title, R.xml.white_back_click);
		etAccount = (EditText) findViewById(R.id.etAccount);
		etPwd = (EditText) findViewById(R.id.etPwd);
		findViewById(R.id.btnSubmit).setOnClickListener(this);
		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				if (success) {
					finishactivity(RegisterWithPhoneActivity.this);
				}
			}
		});
		requestAction = new RequestAction(this);
		requestAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				alertView.showProgress(R.string.status_sending);
			}

			@Override
			public void onPostExecute() {
				Object object = requestAction.getData();
				// a refusal comes as the answer's text; its msg is the reason
				StatusModel answer = object instanceof String ? GsonTools.getObject((String) object, StatusModel.class) : (StatusModel) object;
				// Null when the action stored nothing, for example when the post returned no
				// answer and no cache was used.
				if (answer == null) {
					alertView.show(R.drawable.network_error, R.string.network_error);
				} else {
					// Any status other than 2002 shows the server's msg with the error icon and
					// keeps the screen open.
					success = answer.getStatus() == 2002;
					if (success) {
						onSuccess((UserModelList) answer);
					}
					alertView.show(success ? R.drawable.request_success : R.drawable.network_error, answer.getMsg());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		String account = etAccount.getText().toString().trim();
		String pwd = etPwd.getText().toString().trim();
		// Only phone accounts have their format checked. E-mail forms send the account as typed.
		if (LoginActivity.phoneReg.equals(regType) && !ValidateInputUtil.checkMobile(account)) {
			ToastView.showToast(R.string.input_phone_error);
		} else if (etPwd.getVisibility() == View.VISIBLE && (pwd.length() < 6 || pwd.length() > 30)) {
			ToastView.showToast(R.string.pwd_len_error);
		} else {
			KeyboardManager.getStance().hidenSoftKeyboard(this, etAccount.getWindowToken());
			requestAction.setRequestpPara(getRequestpPara(account, pwd));
			// true restarts at page 1 and clears the previous result before the new post.
			requestAction.execute(true);
		}
	}

	/**
	 * The default body for registering and resetting. targetClass tells RequestAction what to
	 * parse a 2002 answer into.
	 */
	protected RequestpPara getRequestpPara(String account, String pwd) {
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", action);
		para.getPara().put("account", account);
		para.getPara().put("pwd", pwd);
		para.getPara().put("regType", regType);
		para.setTargetClass(UserModelList.class);
		return para;
	}

	/** The server accepted the form; the screen closes after the alert. */
	protected void onSuccess(UserModelList answer) {
	}
}
