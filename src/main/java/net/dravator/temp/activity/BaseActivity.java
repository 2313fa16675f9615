/*
 * initView looks up the title bar views. The show and setter methods use those fields, so calling
 * them before initView throws a NullPointerException. A tap on the title bar's back button goes
 * through finishactivity and a tap on the right button goes to onClickRight. The hardware BACK key
 * is offered to onKeyBack before the default handling.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.w0009.R;

/**
 * A screen with the title bar of R.layout.title_bar_layout: subclasses set their content view,
 * call initView() and then showLeftButton or showAllButton.
 */
public class BaseActivity extends FragmentActivity {
	protected RelativeLayout rlTitleLayout;
	protected TextView tvTitle;
	protected ImageButton btnBack;
	protected ImageButton btnRight;

	/** The screens build their fragments anew from the intent, so no saved fragment is brought back. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The bundle a subclass receives is untouched. Only FragmentActivity's own restore is
		// skipped.
		super.onCreate(null);
	}

	public static void launcher(Context context, Class<?> target, Bundle extras) {
		Intent intent = new Intent(context, target);
		// With null extras the target starts with none.
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	/**
	 * The content view must already contain the title bar ids. A missing button id gives null, and
	 * the setOnClickListener call then throws.
	 */
	public void initView() {
		rlTitleLayout = (RelativeLayout) findViewById(R.id.rlTitleLayout);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishactivity(BaseActivity.this);
			}
		});
		btnRight = (ImageButton) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickRight();
			}
		});
	}

	/**
	 * Shows only the back button. btnRight keeps the visibility it has in the layout.
	 */
	public void showLeftButton(String title, int backButtonBgRes) {
		tvTitle.setText(title);
		btnBack.setBackgroundResource(backButtonBgRes);
		btnBack.setVisibility(View.VISIBLE);
	}

	public void showAllButton(String title, int leftButtonBgRes, int rightButtonBgRes) {
		showLeftButton(title, leftButtonBgRes);
		btnRight.setBackgroundResource(rightButtonBgRes);
		btnRight.setVisibility(View.VISIBLE);
	}

	public void setTitleTextColor(int color) {
		tvTitle.setTextColor(color);
	}

	public void setTitleBackgroundColor(int color) {
		rlTitleLayout.setBackgroundColor(color);
	}

	public void setTitleBackgroundRes(int drawableRes) {
		rlTitleLayout.setBackgroundResource(drawableRes);
	}

	/** The right button of the title bar was tapped. */
	public void onClickRight() {
	}

	/** Asked first on the BACK key; true when the screen used it. */
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only BACK is offered to the screen. When onKeyBack returns true the default handling,
		// which would finish the activity, is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK && onKeyBack(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The single exit path used by the back button and by RegisterWithPhoneActivity, so subclasses
	 * can override how a screen closes.
	 */
	public void finishactivity(Activity activity) {
		activity.finish();
	}
}
