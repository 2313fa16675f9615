/*
 * Reuses the registration form. The instance initializer sets title and action before the parent's
 * onCreate reads them. With the password field hidden, onClick skips the length check, and only
 * userId and mobile are sent, since getRequestpPara is replaced here.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.view.View;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.UserModelList;

/**
 * Binds a mobile number to the user of extras "name"/"userId"; on success the updated user is
 * kept in UIApplication and the screen closes with result code 1002.
 */
public class BindingPhoneActivity extends RegisterWithPhoneActivity {
	{
		title = "绑定手机";
		action = "User/BindPhone";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		etPwd.setVisibility(View.GONE);
		etAccount.setHint(getIntent().getStringExtra("name") + "，请输入手机号码");
	}

	@Override
	protected RequestpPara getRequestpPara(String mobile, String pwd) {
		RequestpPara para = new RequestpPara();
		para.getPara().put("action", action);
		// A missing userId extra sends 0.
		para.getPara().put("userId", getIntent().getIntExtra("userId", 0));
		para.getPara().put("mobile", mobile);
		para.setTargetClass(UserModelList.class);
		return para;
	}

	@Override
	protected void onSuccess(UserModelList answer) {
		UIApplication.getInstance().setUserModel(answer.getData());
		// Set while the alert is shown. The screen itself finishes when the alert's animation
		// stops.
		setResult(1002);
	}
}
