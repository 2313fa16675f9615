/*
 * Opens a web page in its own screen: the title from the extras goes in the title bar and a
 * WapFragment is put into the layout's frame.
 */
package net.dravator.main.activity;

import android.os.Bundle;

import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.w0009.R;

/** A web page: extras "title", "linkUrl" and "isHide" (hides the back/forward/reload bar). */
public class WapDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.theme_shoot_detail_layout);
		super.onCreate(savedInstanceState);
		initView();
		// The extras must be present; title, linkUrl and isHide are read from them directly.
		Bundle extras = getIntent().getExtras();
		showLeftButton(extras.getString("title"), R.xml.white_back_click);
		getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame,
				new WapFragment(extras.getString("linkUrl"), extras.getBoolean("isHide"), 0)).commit();
	}
}
