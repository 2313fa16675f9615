/*
 * Builds the main screen's title bar and content area inside a FrameLayout, and swaps the page
 * fragment shown under it. Both constructors run initView, which inflates the layout, wires the
 * title buttons and ends with initHomePage. initHomePage picks the first queued home item whose
 * module type is "700001", or else a default home style, and passes it to changeFragment.
 * changeFragment stores the result in currentFragment, sets the title by the fragment's type and
 * replaces the content of mainFrameLayout. The right button and hideKeyBord read currentFragment
 * to close that page's soft keyboard, and the hosting Context must be a FragmentHomeActivity.
 */
package net.dravator.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.activity.LocalActivity;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.main.common.HttpParams;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.fragment.PublicOpinionFragment;
import net.dravator.temp.fragment.SayingFragment;
import net.dravator.w0009.R;

public class UIMainFragmentView extends FrameLayout implements View.OnClickListener {
	public UIMainFragmentView(Context context) {
		super(context);
		// Both constructors end here, so the children and listeners exist as soon as the view is
		// built, whether from code or from XML.
		initView();
	}

	public UIMainFragmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private TextView tvTitle, tvLocal;
	private RelativeLayout rlTitleLayout;
	private ImageButton btnRight;

	public ImageButton getBtnRight() {
		return btnRight;
	}

	/**
	 * Only the field changes; the background and click listener set in initView stay on the button
	 * found there.
	 */
	public void setBtnRight(ImageButton btnRight) {
		this.btnRight = btnRight;
	}

	public RelativeLayout getRlTitleLayout() {
		return rlTitleLayout;
	}

	public void setRlTitleLayout(RelativeLayout rlTitleLayout) {
		this.rlTitleLayout = rlTitleLayout;
	}
	
	/**
	 * Fragment now placed in mainFrameLayout. changeFragment assigns it, and the right button and
	 * hideKeyBord check its type to pick which keyboard to close.
	 */
	private Fragment currentFragment;

	/**
	 * Changes only the field; what mainFrameLayout displays stays as it is until changeFragment
	 * runs.
	 */
	public void setCurrentFragment(Fragment currentFragment) {
		this.currentFragment = currentFragment;
	}

	public void initView() {
		LayoutInflater mInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null parent the root's layout attributes from XML are dropped, and addView then
		// gives it FrameLayout's default match-parent params.
		View mView = mInflater.inflate(R.layout.main_layout,null);

		addView(mView);
		// A ClassCastException follows if the view is built in any other Context; every click
		// handler and changeFragment depend on homeActivity.
		homeActivity = (FragmentHomeActivity) getContext();
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		rlTitleLayout = (RelativeLayout) findViewById(R.id.rlTitleLayout);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		// This left button shows the weather icon and opens the weather page rather than going
		// back.
		btnBack.setBackgroundResource(R.drawable.weather_icon);

		btnRight = (ImageButton) findViewById(R.id.btnRight);
		btnRight.setBackgroundResource(R.xml.menu_user_click);
		btnRight.setVisibility(View.VISIBLE);
		
		tvLocal = (TextView) findViewById(R.id.tvLocal);
		// Every branch of changeFragment also sets tvLocal to GONE, so its click handler can only
		// fire once it is made visible.
		tvLocal.setVisibility(View.GONE);
		tvLocal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LocalActivity.launcher(homeActivity, LocalActivity.class, null);
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle exBundle = new Bundle();
				exBundle.putString("title", "天气");
				// The default address only carries HttpParams.appConfing[2]. When the init info
				// has a non-empty weather URL, that URL is used instead and gets the common
				// parameters from getUrlWithParams; the default gets none.
				String weatherUrl = "http://app.weatherhost.example/content/weather/default.aspx?code="
						+ HttpParams.appConfing[2];
				if (UIApplication.getInstance().getInitInfo() != null
						&& !TextUtils.isEmpty(UIApplication.getInstance()
								.getInitInfo().getUrlWeather())) {
					weatherUrl = UIApplication.getInstance().getInitInfo()
							.getUrlWeather();
					weatherUrl = HttpPostHeader.getInstance()
							.getUrlWithParams(weatherUrl);
				}

				exBundle.putString("linkUrl", weatherUrl);
				exBundle.putBoolean("isHide", true);
				WapDetailActivity.launcher(homeActivity,
						WapDetailActivity.class, exBundle);
			}
		});
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Keyboards are closed before the secondary menu slides in. For
				// PublicOpinionFragment the search field's window token is used.
				hideKeyBord();
				if (currentFragment instanceof PublicOpinionFragment) {
					PublicOpinionFragment popinFragment = (PublicOpinionFragment) currentFragment;
					KeyboardManager.getStance().hidenSoftKeyboard(
							UIApplication.getInstance(),
							popinFragment.getEtSearch().getWindowToken());
				}else if(currentFragment instanceof SayingFragment) {
					SayingFragment sayingFragment = (SayingFragment) currentFragment;
					sayingFragment.hideKeyBord();
				}
				homeActivity.showSecondaryMenu();
			}
		});
		
		
		// Must come after the buttons and tvLocal are found, since changeFragment and the delayed
		// runnable use them.
		initHomePage();
	}

	public void initHomePage() {
		// The "homeItems" param is removed once a matching item is used, so a later call finds
		// null and falls back to the default home style.
		List<ShowLinkedModel> showLinkedList = (List<ShowLinkedModel>) UIApplication.application.getParam("homeItems");
		if(showLinkedList!=null){
			for(Iterator<ShowLinkedModel> iterator = showLinkedList.iterator();iterator.hasNext();){
				ShowLinkedModel showLinkedModel = iterator.next();
				if("700001".equals(showLinkedModel.getShowModuleType())){
					changeFragment(showLinkedModel);
					UIApplication.application.removeParam("homeItems");
					// Only the first item with type "700001" is shown; later matches are ignored.
					break; 
				}
			}
		}
		
		// Reached when the list is missing, empty or has no match, or when the chosen template
		// gave back null.
		if(currentFragment==null){
			changeFragment(null);
		}
		
		// Enables btnRight 500 ms later, posted on the button's own queue so it runs on the UI
		// thread.
		btnRight.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				btnRight.setEnabled(true);
			}
		}, 500);
		
	}
	
	public void hideKeyBord() {
		if (currentFragment instanceof SayingFragment) {
			SayingFragment sayingFragment = (SayingFragment) currentFragment;
			sayingFragment.hideKeyBord();
		}
		
	}

	/**
	 * Returns columnTitle, or app_name when that title is null or empty.
	 */
	public String getHomeTitle() {
		if (TextUtils.isEmpty(homeActivity.columnTitle)) {
			return getResources().getString(R.string.app_name);
		} else {
			return homeActivity.columnTitle;
		}
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	/**
	 * Despite the name, the resource becomes tvTitle's background, not a text style.
	 */
	public void setTitleFont(int resid) {
		tvTitle.setBackgroundResource(resid);
	}

	public void setPageTitle(String pageTitle) {
		setTitle(pageTitle);

	}

	/*
	 * 首页页眉Button
	 */
	private ImageButton btnBack;// 0、天气

	/*
	 * Activity引用对象
	 */
	private FragmentHomeActivity homeActivity;

	@Override
	public void onClick(View v) {
		// Clicks are handled by the listeners set in initView
	}

	/**
	 * A null model asks TemplateLogic for the default home style; any other model goes through
	 * skipToTemplate with 2. The title is then chosen by the resulting fragment's class.
	 */
	public void changeFragment(ShowLinkedModel mShowLinkedModel) {
		if (mShowLinkedModel == null) {
			currentFragment = TemplateLogic.initHomeStyle(null);
		} else {
			currentFragment = TemplateLogic.skipToTemplate(homeActivity,
					mShowLinkedModel, 2);
		}
		
		if (currentFragment instanceof HomeFragment || currentFragment instanceof HomeAdvCarouselFragment) {
			tvLocal.setVisibility(View.GONE);
			setTitle(getResources().getString(R.string.app_name));
		}else if(currentFragment instanceof NMHomeFragment){
			tvLocal.setVisibility(View.GONE);
			homeActivity.columnTitle = SharedPreferencesBase.getInstance(homeActivity).getStrParams(
					"homeTitle", ""); 
			setTitle(homeActivity.columnTitle);
		}else if(currentFragment instanceof NewsPageFragment){
			tvLocal.setVisibility(View.GONE);
			NewsPageFragment pageFragment = (NewsPageFragment) currentFragment;
			if (pageFragment.isHomeTemp) {
				setTitle(getResources().getString(R.string.app_name));
			}else {
				setTitle(mShowLinkedModel.getTitle());
			}
			
		}
		else {
			if (mShowLinkedModel != null) {
				// For example, a model of type "700001" shows app_name, while any other type shows
				// its own title, or "" when that title is null.
				if ("700001".equals(mShowLinkedModel.getShowModuleType())) {
					setTitle(getResources().getString(R.string.app_name));
				} else {
					setTitle(mShowLinkedModel.getTitle() == null ? ""
							: mShowLinkedModel.getTitle());
				}
			} else {
				setTitle(getResources().getString(R.string.app_name));
			}
			
			tvLocal.setVisibility(View.GONE);
		}
	
		// A null fragment leaves the old content in place and starts no transaction. Otherwise
		// replace removes whatever the container held, and commit only schedules the change.
		if (currentFragment != null) {
			homeActivity
					.getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.mainFrameLayout, currentFragment)
					.commit();
		}

	}
	public Fragment getCurrentFragment() {
		return currentFragment;
	}
}
