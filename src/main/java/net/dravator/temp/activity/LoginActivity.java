/*
 * Hosts the login screen, which signs a user in either with account and password through
 * UserAction or through a QQ, Sina or WeChat authorisation followed by a third-party registration
 * request through RequestAction. Both paths disable the inputs while a task runs, show the outcome
 * in alertView, and on success set get_code_success so that the alert's stopAnim callback returns
 * a result and closes the screen. A third-party user with no mobile number is first sent to
 * BindingPhoneActivity, and onActivityResult either finishes storing that user's data or rolls the
 * login back. appConfing[13] decides whether registration, password recovery and input checks use
 * the phone flow or the email flow.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

import net.dravator.w0009.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RegisterModelList;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.ValidateInputUtil;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.help.Utils;
import net.dravator.temp.push.GexinTag;
import net.dravator.temp.view.UIAlertView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xinhua.analytics.analytics.AnalyticsAgent;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Used both as the request code in launcher and as the result code passed to setResult, so
	 * callers must check for 1 rather than RESULT_OK.
	 */
	public static final int LOGIN_REQUESTCODE = 1;
	public static final String emailReg = "1";
	public static final String phoneReg = "0";
	private EditText etAccount;
	private EditText etUserPwd;
	private Button btnUserLogin;
	private ImageButton ibtnForgetPwd;
	private TextView btnRegister;
	private UIAlertView alertView;
	private KeyboardManager softKeyboardManager;
	private TextView tvAlertError;
	private UserAction userAction;
	private ImageView loginQQ, loginSina, loginWeChat;

	/**
	 * Set only when a login reaches status 2002 and read in stopAnim, so the screen closes only
	 * after a success alert finishes animating; onActivityResult resets it when phone binding does
	 * not return 1002.
	 */
	private boolean get_code_success = false;
	/**
	 * Holds the third-party user between the registration response and onActivityResult.
	 */
	UserModel userModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated before initWidget runs, because initWidget looks up every view
		// with findViewById.
		setContentView(R.layout.login_activity);
		super.onCreate(savedInstanceState);
		super.initView();
		showLeftButton("登 录", R.xml.white_back_click);
		initWidget();
	}

	/**
	 * The context must be an Activity, since it is cast to call startActivityForResult; any other
	 * Context throws ClassCastException.
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		((Activity) context).startActivityForResult(intent, LOGIN_REQUESTCODE);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	public void initWidget() {
		ibtnForgetPwd = (ImageButton) findViewById(R.id.ibtnForgetPwd);
		// The button backgrounds follow the current UIApplication.skinIndex.
		ibtnForgetPwd.setBackgroundResource((Utils.getResForgetPwd(UIApplication.skinIndex)));
		ibtnForgetPwd.setOnClickListener(this);
		btnUserLogin = (Button) findViewById(R.id.btnUserLogin);
		btnUserLogin.setBackgroundResource((Utils.getResBtnClick(UIApplication.skinIndex)));
		btnUserLogin.setOnClickListener(this);
		btnRegister = (TextView) findViewById(R.id.tvQuickRegister);
		btnRegister.setOnClickListener(this);

		etAccount = (EditText) findViewById(R.id.etPhoneNum);
		loginQQ = (ImageView) findViewById(R.id.ivLoginQQ);
		loginQQ.setOnClickListener(this);
		loginSina = (ImageView) findViewById(R.id.ivLoginSina);
		loginSina.setOnClickListener(this);
		loginWeChat = (ImageView) findViewById(R.id.ivLoginWeiXin);
		loginWeChat.setOnClickListener(this);

		etUserPwd = (EditText) findViewById(R.id.etUserPwd);

		tvAlertError = (TextView) findViewById(R.id.tvAlertError);
		softKeyboardManager = KeyboardManager.getStance();

		alertView = (UIAlertView) findViewById(R.id.alertView);
		// The alert calls stopAnim after every animation, including error alerts, so the flag
		// check keeps failures on this screen.
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				if (get_code_success) {
					Intent intent = new Intent();
					intent.putExtra("login", "success");
					// The caller receives result code LOGIN_REQUESTCODE with extra "login" set to
					// "success".
					setResult(LOGIN_REQUESTCODE, intent);
					finishactivity(LoginActivity.this);
				}
			}

		});
		userAction = new UserAction(this);
		// This listener handles only the account and password login started from onClick.
		userAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = userAction.getData();

				if (null != object) {
					UserModelList userModelList = (UserModelList) object;
					int status = userModelList.getStatus();
					switch (status) {
					// Status 2002 is the only status treated as a successful login; any other
					// status or a null result shows login_error.
					case 2002:
						get_code_success = true;
						// The user data is read from UIApplication, not from userModelList.
						UserModel userModel = UIApplication.getInstance().getUserModel();
						AnalyticsAgent.setUserId(LoginActivity.this, userModel.getUserId() + "");
						AnalyticsAgent.setUserName(LoginActivity.this, userModel.getUserName() + "");
						BeHaviorUtils.customEventStatistics(LoginActivity.this, userModel.getUserId() + "", "015", "用户登录");
						// A push tag is set only when the user has a non-empty tag name.
						if (!TextUtils.isEmpty(userModel.getPushTagName())) {
							GexinTag.getInstance(LoginActivity.this).setTag(userModel.getPushTagName(), true);
						}
						alertView.show(R.drawable.request_success, R.string.login_success);
						break;
					default:
						alertView.show(R.drawable.network_error, R.string.login_error);
						break;
					}
				} else {
					alertView.show(R.drawable.network_error, R.string.login_error);
				}
				// Inputs are re-enabled on every outcome, so a failed login can be retried.
				enableView();
			}
		});

	}

	/**
	 * Shows the message inline in tvAlertError, which a successful check hides again before
	 * sending.
	 */
	public void setErrorAlert(int txt) {
		tvAlertError.setText(txt);
		tvAlertError.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvQuickRegister) {
			// When appConfing[13] is "0", the phone registration flow opens with request code 1;
			// any other value opens the email flow.
			if ("0".equals(TempHttpParams.appConfing[13])) {
				RegisterWithPhoneActivity.launcher(this, 1);
			} else {
				RegisterEmailActivity.launcher(this, RegisterEmailActivity.class, null);
			}
		} else if (v.getId() == R.id.btnUserLogin) {
			if (checkInput()) {
				// The keyboard is hidden before the progress alert appears.
				softKeyboardManager.hidenSoftKeyboard(this, etAccount.getWindowToken());
				// Without a network connection only a toast is shown and no request is sent.
				if (UIApplication.application.isHasNetWork()) {
					tvAlertError.setVisibility(View.INVISIBLE);
					alertView.showProgress(R.string.status_sending);
					// The account and password are sent trimmed, matching what checkInput
					// validated.
					userAction.login(etAccount.getText().toString().trim(), etUserPwd.getText().toString().trim());
				} else {
					ToastView.showToast(R.string.network_error);
				}
			}

		} else if (v.getId() == R.id.ibtnForgetPwd) {
			if ("0".equals(TempHttpParams.appConfing[13])) {
				ForgetPwdWithPhoneActivity.launcher(this, 2);
			} else {
				ForgetPwdActivity.launcher(this, ForgetPwdActivity.class, null);
			}
		} else if (v.getId() == R.id.ivLoginQQ) {
			// 添加QQ支持
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(LoginActivity.this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
			// The QQ handler is added before doOauthVerify so that the QQ platform can be
			// authorised; Sina needs no handler here.
			qqSsoHandler.addToSocialSDK();

			doOauthVerify(SHARE_MEDIA.QQ);
		} else if (v.getId() == R.id.ivLoginSina) {
			doOauthVerify(SHARE_MEDIA.SINA);
		} else if (v.getId() == R.id.ivLoginWeiXin) {

			UMWXHandler wxHandler = new UMWXHandler(LoginActivity.this, TempHttpParams.appConfing[5], "YOUR_WEIXIN_APP_SECRET");
			System.out.println("weixin start login");
			wxHandler.addToSocialSDK();

			doOauthVerify(SHARE_MEDIA.WEIXIN);
		}
	}

	/**
	 * Authorises the chosen platform, then fetches the platform's user info, then registers or
	 * logs in the user on the server; each step starts only from the previous step's onComplete
	 * callback.
	 */
	public void doOauthVerify(final SHARE_MEDIA platform) {
		// The same "com.umeng.login" descriptor is used for authorisation and for the later info
		// request.
		final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
		// 获取相关授权信息
		mController.doOauthVerify(LoginActivity.this, platform, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
				System.out.println();
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				ToastView.showToast("授权登录失败！");
			}

			@Override
			public void onComplete(Bundle value, final SHARE_MEDIA platform) {
				// An auth result with a missing or empty uid is treated as a failed authorisation.
				final String uid = value != null ? value.getString("uid") : null;
				if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
					// 获取用户资料
					final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
					mController.getPlatformInfo(LoginActivity.this, platform, new SocializeListeners.UMDataListener() {

						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(int status, Map<String, Object> info) {
							// Only status 200 with a non-null info map leads to the server
							// request; any other status is only logged.
							if (status == 200 && null != info) {
								final RequestAction requestAction = new RequestAction(LoginActivity.this);
								RequestpPara para = new RequestpPara();
								// The account, password and name come from different info keys on
								// each platform, as set below.
								para.getPara().put("action", "User/RegByThirdPartyNew");
								if (platform == SHARE_MEDIA.SINA) {
									para.getPara().put("account", info.get("uid"));
									para.getPara().put("pwd", info.get("uid"));
									para.getPara().put("regType", "weibo");
									para.getPara().put("name", info.get("screen_name"));
									para.setTargetClass(RegisterModelList.class);
								} else if (platform == SHARE_MEDIA.WEIXIN) {
									System.out.println("weixin " + info.get("uid"));
									// WeChat uses the openid from the info map as the account, and
									// the nickname as the name.
									para.getPara().put("account", info.get("openid"));
									para.getPara().put("pwd", "abc321");
									para.getPara().put("regType", "weixin");
									para.getPara().put("name", info.get("nickname"));
									para.setTargetClass(RegisterModelList.class);
								} else if (platform == SHARE_MEDIA.QQ) {
									// QQ uses the uid from the authorisation bundle, not from the
									// info map.
									para.getPara().put("account", uid);
									para.getPara().put("pwd", uid);
									para.getPara().put("regType", "qq");
									para.getPara().put("name", info.get("screen_name"));
									para.setTargetClass(RegisterModelList.class);
								}
								// The listener is attached before execute so that the result is
								// handled.
								requestAction.setRequestpPara(para);
								requestAction.setTaskListener(new BaseAction.TaskListener() {
									@Override
									public void onPreExecute() {
										disableView();
									}

									@Override
									public void onPostExecute() {
										Object object = requestAction.getData();
										if (null != object) {
											// A String result is parsed as a server error whose
											// "data" field is shown; a missing "data" key throws
											// JSONException and falls back to login_error.
											if (object instanceof String) {
												JSONObject jsonObject;
												try {
													jsonObject = new JSONObject(object.toString());
													if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
														alertView.show(R.drawable.network_error, jsonObject.getString("data"));
													}
												} catch (JSONException e) {
													e.printStackTrace();
													alertView.show(R.drawable.network_error, R.string.login_error);
												}
											} else {
												// Any other result is cast to RegisterModelList,
												// whose status is compared as the string "2002"; any
												// other status shows no alert.
												RegisterModelList modelList = (RegisterModelList) object;
												if (modelList.getStatus().equals("2002")) {
													get_code_success = true;
													userModel = modelList.getData();
													userModel.setThirdLog(true);
													UIApplication.getInstance().setUserModel(userModel);
													// With no mobile number the user must bind a phone
													// first; storage and the success alert wait for
													// onActivityResult with result code 1002.
													if (TextUtils.isEmpty(userModel.getMobile())) {
														Intent intent = new Intent(LoginActivity.this, BindingPhoneActivity.class);
														intent.putExtra("name", userModel.getUserName());
														intent.putExtra("userId", userModel.getUserId());
														startActivityForResult(intent, 1001);
													} else {
														// With a mobile number the user is stored at once
														// and the success alert leads to finishing through
														// stopAnim.
														SharedPreferencesDao.saveUserId(LoginActivity.this, userModel.getUserId());
														SharedPreferencesDao.saveUserName(LoginActivity.this, userModel.getUserName());
														SharedPreferencesDao.saveUserEmail(LoginActivity.this, userModel.getEmail());
														SharedPreferencesDao.saveUserLevel(LoginActivity.this, userModel.getLevel());
														SharedPreferencesDao.saveUserPhone(LoginActivity.this, userModel.getMobile());
														// The saved "thirdLog" flag marks the stored user as
														// a third-party login.
														SharedPreferencesBase.getInstance(LoginActivity.this).saveParams("thirdLog", true);
														AnalyticsAgent.setUserId(LoginActivity.this, userModel.getUserId() + "");
														AnalyticsAgent.setUserName(LoginActivity.this, userModel.getUserName() + "");
														BeHaviorUtils.customEventStatistics(LoginActivity.this, userModel.getUserId() + "", "015", "用户登录");
														if (!TextUtils.isEmpty(userModel.getPushTagName())) {
															GexinTag.getInstance(LoginActivity.this).setTag(userModel.getPushTagName(), true);
														}
														alertView.show(R.drawable.request_success, R.string.login_success);
													}
												}
											}
										} else {
											ToastView.showToast("第三方登录失败！");
										}
										enableView();
									}
								});
								// The request is sent only after its parameters and listener are
								// set.
								requestAction.execute(true);
							} else {
								// This branch shows nothing, so the user gets no feedback.
								Log.d("TestData", "发生错误：" + status);
							}
						}
					});
				} else {
					ToastView.showToast("授权登录失败！");
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				System.out.println();
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing starts here and ends in onPause.
		AnalyticsAgent.onPageStart(this, this.getClass().getName());
		AnalyticsAgent.onResume(this);
	}

	/**
	 * Stops every input and button, including the inherited back button, while a request runs, so
	 * a second request cannot start; enableView undoes each step.
	 */
	public void disableView() {
		etAccount.setEnabled(false);
		etUserPwd.setEnabled(false);
		btnRegister.setClickable(false);
		btnUserLogin.setClickable(false);
		ibtnForgetPwd.setClickable(false);
		btnBack.setClickable(false);
		loginSina.setClickable(false);
		loginQQ.setClickable(false);
		loginWeChat.setClickable(false);
	}

	public void enableView() {
		etAccount.setEnabled(true);
		etUserPwd.setEnabled(true);
		btnRegister.setClickable(true);
		btnUserLogin.setClickable(true);
		ibtnForgetPwd.setClickable(true);
		btnBack.setClickable(true);
		loginSina.setClickable(true);
		loginQQ.setClickable(true);
		loginWeChat.setClickable(true);
	}

	/**
	 * Returns true only when the account is not blank, passes the phone check in phone mode, and
	 * the trimmed password is 6 to 30 characters long.
	 */
	public boolean checkInput() {
		boolean flag = false;
		if (TextUtils.isEmpty(etAccount.getText().toString().trim())) {
			ToastView.showToast("请输入账号");
		} else {
			if ("0".equals(TempHttpParams.appConfing[13])) {
				String phoneNum = etAccount.getText().toString();
				// The length check uses the untrimmed text, so "13800000000 " with a trailing
				// space has 12 characters and fails even though the trimmed value would pass.
				if (etAccount.length() != 11 || !ValidateInputUtil.checkMobile(phoneNum)) {
					setErrorAlert(R.string.input_phone_error);
					return flag;
				}
			}

			String pwd = etUserPwd.getText().toString().trim();
			if (TextUtils.isEmpty(pwd)) {
				setErrorAlert(R.string.input_pwd);
			} else if (pwd.length() < 6 || pwd.length() > 30) {
				setErrorAlert(R.string.pwd_len_error);
			} else {
				flag = true;
			}
		}
		return flag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page timing started in onResume.
		AnalyticsAgent.onPageEnd(this, this.getClass().getName());
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any activity started from here that returns 1002
		// completes the stored third-party login.
		if (resultCode == 1002) {
			userModel = UIApplication.getInstance().getUserModel();
			SharedPreferencesDao.saveUserId(this, userModel.getUserId());
			SharedPreferencesDao.saveUserName(this, userModel.getUserName());
			SharedPreferencesDao.saveUserEmail(this, userModel.getEmail());
			SharedPreferencesDao.saveUserLevel(this, userModel.getLevel());
			SharedPreferencesDao.saveUserPhone(this, userModel.getMobile());
			SharedPreferencesBase.getInstance(this).saveParams("thirdLog", true);
			AnalyticsAgent.setUserId(this, userModel.getUserId() + "");
			AnalyticsAgent.setUserName(this, userModel.getUserName() + "");
			BeHaviorUtils.customEventStatistics(this, userModel.getUserId() + "", "015", "用户登录");
			if (!TextUtils.isEmpty(userModel.getPushTagName())) {
				GexinTag.getInstance(this).setTag(userModel.getPushTagName(), true);
			}
			alertView.show(R.drawable.request_success, R.string.login_success);
		} else {
			// Any other result, including cancelling phone binding or returning from the
			// registration and password screens, clears the application's user model and the
			// success flag.
			UIApplication.getInstance().setUserModel(null);
			get_code_success = false;
		}
	}

}
