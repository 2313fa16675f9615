/*
 * A settings screen whose only action is logging out. The button shows only while the application
 * holds a user model, and a tap clears that user and closes the screen.
 */
package net.dravator.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.w0009.R;

/** Settings: log-out, offered while a user is logged in. */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.setting_layout);
		super.onCreate(savedInstanceState);
		super.initView();
		showLeftButton("设 置", R.xml.white_back_click);
		View btnLogout = findViewById(R.id.btnLogout);
		btnLogout.setOnClickListener(this);
		btnLogout.setVisibility(UIApplication.application.getUserModel() == null ? View.GONE : View.VISIBLE);
	}

	/** Forgets the user (an empty stored name means nobody is logged in) and tells the screens. */
	@Override
	public void onClick(View v) {
		// The user is cleared in memory and in stored preferences, with id 0 and an empty name.
		UIApplication.application.setUserModel(null);
		SharedPreferencesDao.saveUserId(this, 0);
		SharedPreferencesDao.saveUserName(this, "");
		// The action name carries the app's sign, so only receivers registered for this app's
		// "userChange" action hear it.
		sendBroadcast(new Intent("userChange" + UIApplication.getAppSign()));
		ToastView.showToast("已退出登录");
		finishactivity(this);
	}
}
