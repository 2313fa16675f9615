/*
 * Builds the right-side menu: the user head and login label, the app version, and rows that open
 * collection, settings, search, weather, WeiXin and Weibo pages. onCreateView binds every row to
 * onClick. onActivityCreated restores a saved user from SharedPreferences into UIApplication and
 * decides which rows are visible. onResume refreshes the login label through setUserName and
 * starts analytics page tracking, which onPause ends. onClick maps each row id to an activity
 * launch; web pages get a title, a link URL and an isHide flag for WapDetailActivity.
 * changeRightMenu repaints the menu background from the current skin.
 */
package net.dravator.main.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.dravator.main.activity.NewsSearchActivity;
import net.dravator.main.activity.SettingActivity;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.main.common.HttpParams;
import net.dravator.temp.activity.CollectionNewsActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.InitEntity;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.common.PackageUtil;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.help.LoginHelper;
import net.dravator.temp.help.Utils;
import net.dravator.w0009.R;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 右侧菜单
 * 
 */
public class RightMenuFragment extends Fragment implements View.OnClickListener {

	private View view;
	private ImageButton ibtnUserHead;
	private TextView tvAppVer;
	private TextView tvUserLogin;
	private RelativeLayout llCollectionLayout;//收藏
	private RelativeLayout llSettingLayout;//设置setting 
	private RelativeLayout llWeatherLayout;//天气
	private RelativeLayout llWeiXinLayout;//微信
	private RelativeLayout llWeiboLayout;//微博
	private RelativeLayout llSearchLayout;//搜索
	private View vWeiBoLine,vWeiXinLine;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		view = inflater.inflate(R.layout.right_menu_layout, null);

		tvAppVer = (TextView) view.findViewById(R.id.tvAppVer);
		tvUserLogin = (TextView) view.findViewById(R.id.tvUserLogin);
		// The label starts as the login prompt; setUserName replaces it with the user name once a
		// user is known.
		tvUserLogin.setText(R.string.user_login);

		llSettingLayout = (RelativeLayout) view
				.findViewById(R.id.llSettingLayout);
		llSettingLayout.setOnClickListener(this);
		
		llWeatherLayout = (RelativeLayout) view
				.findViewById(R.id.llWeatherLayout);
		llWeatherLayout.setOnClickListener(this);
		// The weather row is hidden as soon as it is bound, and nothing in this class shows it
		// again.
		llWeatherLayout.setVisibility(View.GONE);
		
		llWeiXinLayout = (RelativeLayout) view
				.findViewById(R.id.llWeiXinLayout);
		llWeiXinLayout.setOnClickListener(this);
		vWeiXinLine = view.findViewById(R.id.vWeiXinLine);
		
		llWeiboLayout = (RelativeLayout) view.findViewById(R.id.llWeiboLayout);
		llWeiboLayout.setOnClickListener(this);
		vWeiBoLine = view.findViewById(R.id.vWeiBoLine);

		llCollectionLayout = (RelativeLayout) view
				.findViewById(R.id.llCollectionLayout);
		llCollectionLayout.setOnClickListener(this);

		ibtnUserHead = (ImageButton) view.findViewById(R.id.ibtnUserHead);
		ibtnUserHead.setOnClickListener(this);
		
		llSearchLayout = (RelativeLayout) view.findViewById(R.id.llSearchLayout);
		llSearchLayout.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		tvAppVer.setText("V "
				+ PackageUtil.getPackageInfo().versionName);

		// A non-empty stored user name means a saved login. The id, email and level are read from
		// the same preferences to rebuild the UserModel, which becomes the app-wide current user
		// and is also handed to AnalyticsAgent. With no stored name, whatever user UIApplication
		// already holds is left untouched.
		String userName = SharedPreferencesDao.getUserName(getActivity());
		if (!TextUtils.isEmpty(userName)) {
			UserModel userModel = new UserModel();
			userModel.setUserName(userName);
			userModel.setUserId(SharedPreferencesDao.getUserId(getActivity()));
			userModel.setEmail(SharedPreferencesDao.getUserEmail(getActivity()));
			userModel.setLevel(SharedPreferencesDao.getUserLevel(getActivity()));
			UIApplication.application.setUserModel(userModel);

			AnalyticsAgent.setUserId(getActivity(),SharedPreferencesDao.getUserId(getActivity())+"");
			AnalyticsAgent.setUserName(getActivity(),userName);
		}
        // The WeiXin row and its divider line are shown only when init info exists and carries a
        // non-empty WeiXin URL at this moment; otherwise both are hidden.
        if(UIApplication.getInstance().getInitInfo()!=null&&!TextUtils.isEmpty(UIApplication.getInstance().getInitInfo().getUrlWeiXin())){
        	llWeiXinLayout.setVisibility(View.VISIBLE);
        	vWeiXinLine.setVisibility(View.VISIBLE);
        }else{
        	llWeiXinLayout.setVisibility(View.GONE);
        	vWeiXinLine.setVisibility(View.GONE);	
        }
        // The Weibo row and its line are hidden unconditionally.
        llWeiboLayout.setVisibility(View.GONE);
    	vWeiBoLine.setVisibility(View.GONE);	
	}

	/**
	 * Reads the current user from UIApplication on each call, so a login or logout done elsewhere
	 * shows up when onResume calls this again.
	 */
	public void setUserName() {
		UserModel userModel = UIApplication.application.getUserModel();
		if (userModel != null) {
			tvUserLogin.setText(userModel.getUserName());
			ibtnUserHead.setBackgroundResource(R.drawable.login_success);
		} else {
			tvUserLogin.setText(R.string.user_login);
			ibtnUserHead.setBackgroundResource(R.xml.user_head_click);
		}
	}

	@Override
	public void onClick(View v) {
		// 收藏
		if (v.getId() == R.id.llCollectionLayout) {
			CollectionNewsActivity.launcher(getActivity(),
					CollectionNewsActivity.class, null);
			// 设置
		} else if (v.getId() == R.id.llSettingLayout) {
			SettingActivity.launcher(getActivity(), SettingActivity.class, null);
			// 用户登录
		} else if (v.getId() == R.id.ibtnUserHead) {
			LoginHelper.login(getActivity(), true, false);
			//天气
		} else if (v.getId() == R.id.llWeatherLayout) {
			Bundle exBundle = new Bundle();
			exBundle.putString("title", "天气");
			// A default weather URL is built from a config entry. It is replaced only when init
			// info supplies a non-empty weather URL, and that URL is then passed through
			// HttpPostHeader.getUrlWithParams before use.
			String weatherUrl = "http://app.portal.example/content/weather/default.aspx?code="
					+ HttpParams.appConfing[2];
			if (UIApplication.getInstance().getInitInfo() != null
					&& !TextUtils.isEmpty(UIApplication.getInstance()
							.getInitInfo().getUrlWeather())) {
				weatherUrl = UIApplication.getInstance().getInitInfo()
						.getUrlWeather();
				weatherUrl = HttpPostHeader.getInstance().getUrlWithParams(
						weatherUrl);
			}
			exBundle.putString("linkUrl", weatherUrl);
			// isHide is true only for the weather page; the Weibo and WeiXin pages pass false.
			exBundle.putBoolean("isHide", true);
			WapDetailActivity.launcher(getActivity(), WapDetailActivity.class,
					exBundle);
			//微博
		} else if (v.getId() == R.id.llWeiboLayout) {
			Bundle exBundle = new Bundle();
			exBundle.putString("title", "新浪微博");
			exBundle.putString("linkUrl",
					TempHttpParams.appConfing[8]);
			exBundle.putBoolean("isHide", false);
			WapDetailActivity.launcher(getActivity(), WapDetailActivity.class,
					exBundle);
			//搜索
		} else if (v.getId() == R.id.llSearchLayout) {
			NewsSearchActivity.launcher(getActivity(), NewsSearchActivity.class, null);
			//微信
		} else if (v.getId() == R.id.llWeiXinLayout) {
			Bundle exBundle = new Bundle();
			exBundle.putString("title", "微信");
			// Fallback URL, used when init info is missing or has an empty WeiXin URL.
			String weiXinUrl ="http://api.portal.example:82/wap/weixin/wx_service.html";
			InitEntity init = UIApplication.getInstance().getInitInfo();
			if(init!=null&&!TextUtils.isEmpty(init.getUrlWeiXin())){
				weiXinUrl = UIApplication.getInstance().getInitInfo().getUrlWeiXin();
			}
			exBundle.putString("linkUrl",weiXinUrl);
			exBundle.putBoolean("isHide", false);
			WapDetailActivity.launcher(getActivity(), WapDetailActivity.class,
					exBundle);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setUserName();
		AnalyticsAgent.onPageStart(getActivity(),getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(getActivity(),getClass().getName());
	}
	
	/**
	 * 重绘
	 */
	 public  void changeRightMenu(){
		 // view is null until onCreateView runs, so calling this earlier does nothing.
		 if(view!=null){
		 // loadImageSync blocks the calling thread until the skin bitmap is loaded; a null result
		 // leaves the current background in place.
		 Bitmap bit=ImageLoader.getInstance().loadImageSync(Utils.getResLeftMenu(UIApplication.skinIndex));
		 if(bit!=null){
			 Drawable skinDrawable=new BitmapDrawable(bit);
			 view.setBackgroundDrawable(skinDrawable);
		 }
		
		 }
	 }
}
