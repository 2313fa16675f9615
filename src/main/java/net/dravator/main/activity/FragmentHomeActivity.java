/*
 * The launcher screen shows a spinner while it loads in a fixed order: the init info, then the
 * home shows, then the main page. Each step starts in the previous step's onPostExecute. initView
 * then builds the sliding menu, the right menu fragment and a bottom bar with one cell per home
 * show. The bar highlights the show of type 700001 and swaps the main page when a cell is tapped.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.List;

import net.dravator.main.action.InitDataAction;
import net.dravator.main.adapter.HomeBottomAdapter;
import net.dravator.main.common.HttpParams;
import net.dravator.main.fragment.NewsPageFragment;
import net.dravator.main.fragment.RightMenuFragment;
import net.dravator.main.fragment.UIMainFragmentView;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.InitEntity;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.w0009.R;

/**
 * The launcher: loads the init info, then the home shows, then shows the main page with its bottom
 * bar of home shows under the right menu.
 */
public class FragmentHomeActivity extends android.support.v4.app.FragmentActivity {
	public SlidingMenu menu;
	public String columnTitle;
	private UIMainFragmentView mainFragmentView;
	private List<ShowLinkedModel> homeItems;
	private HomeBottomAdapter bottomAdapter;
	/**
	 * Index of the show of type 700001 in homeItems, passed to the bottom bar as its current cell;
	 * -1 means no such show came back.
	 */
	private int homePosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// the home is loaded anew, so no saved fragment is brought back
		super.onCreate(null);
		// A bare spinner stands in until initView replaces the content with the sliding menu.
		setContentView(new ProgressBar(this));
		final InitDataAction initAction = new InitDataAction(this);
		initAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// The init info is stored before the home shows are requested, so it is in place
				// by the time the main page is built.
				UIApplication.application.setInitInfo((InitEntity) initAction.getData());
				loadHomeItems();
			}
		});
		initAction.execute(true);
	}

	private void loadHomeItems() {
		final ShowLinkedModelAction homeAction = new ShowLinkedModelAction(this);
		homeAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				homeItems = (List<ShowLinkedModel>) homeAction.getData();
				if (homeItems != null) {
					UIApplication.application.putParam("homeItems", homeItems);
					for (int i = 0; i < homeItems.size(); i++) {
						// If several shows have this type, the last one wins, both for the
						// highlight and for the stored home title.
						if ("700001".equals(homeItems.get(i).getShowModuleType())) {
							homePosition = i;
							SharedPreferencesBase.getInstance(FragmentHomeActivity.this).saveParams("homeTitle",
									homeItems.get(i).getTitle());
						}
					}
				}
				// Runs even when the request gave nothing; the menu is still built, only the
				// bottom bar is left out.
				initView();
			}
		});
		// The home shows are the children of the group whose id is appConfing[1].
		homeAction.setRequestParams(NewsPageFragment.children(HttpParams.appConfing[1]));
		homeAction.execute(true);
	}

	private void initView() {
		menu = new SlidingMenu(this);
		mainFragmentView = new UIMainFragmentView(this);
		menu.setContent(mainFragmentView);
		FrameLayout menuFrame = new FrameLayout(this);
		menuFrame.setId(R.id.left_menu_frame);
		menu.setMenu(menuFrame);
		setContentView(menu);
		RightMenuFragment rightMenu = new RightMenuFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, rightMenu).commit();
		// commit only queues the transaction; running it now gives rightMenu its view before
		// changeRightMenu is called.
		getSupportFragmentManager().executePendingTransactions();
		rightMenu.changeRightMenu();

		if (homeItems != null) {
			GridView bottomBar = (GridView) mainFragmentView.findViewById(R.id.gvHomeBottom);
			// One column per show, so every show fits on a single row.
			bottomBar.setNumColumns(homeItems.size());
			bottomAdapter = new HomeBottomAdapter(this);
			bottomAdapter.setData(homeItems, true);
			bottomAdapter.setCurrentPosition(homePosition);
			bottomBar.setAdapter(bottomAdapter);
			bottomBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The main page is swapped first, then the tapped cell becomes the highlighted
					// one.
					mainFragmentView.changeFragment(bottomAdapter.getItem(position));
					bottomAdapter.setCurrentPosition(position);
				}
			});
		}
	}

	public UIMainFragmentView getMainFragmentView() {
		return mainFragmentView;
	}

	/**
	 * Callable only after initView has created menu.
	 */
	public void showSecondaryMenu() {
		menu.showSecondaryMenu();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK closes an open menu before it leaves the app
		if (keyCode == KeyEvent.KEYCODE_BACK && menu != null && menu.isMenuShowing()) {
			menu.showContent();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
