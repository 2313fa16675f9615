/*
 * Sets its own title, hides llSearchBar, and hands load a request for User/GetCollectList with the
 * current user's id.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import net.dravator.main.activity.NewsSearchActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.w0009.R;

/** The news the logged-in user collected: the search screen's list without its search bar. */
public class CollectionNewsActivity extends NewsSearchActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showLeftButton(getString(R.string.menu_collection), R.xml.white_back_click);
		findViewById(R.id.llSearchBar).setVisibility(View.GONE);
		UserModel user = UIApplication.application.getUserModel();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", "User/GetCollectList");
		// With no user logged in, the request is still made, with an empty userId.
		params.put("userId", user == null ? "" : user.getUserId());
		load(params);
	}
}
