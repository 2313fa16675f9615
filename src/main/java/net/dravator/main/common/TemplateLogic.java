/*
 * Maps a show to where it leads, by its showModuleType. Mode 1 launches a screen for the show and
 * returns null; any other mode returns the page fragment for it. Pages with their own id get it as
 * a string, and news and list types get the linked data id. skipToDetail opens a news item's web
 * page.
 */
package net.dravator.main.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import net.dravator.d1037.wxapi.WXData;
import net.dravator.main.activity.FragmentActivity;
import net.dravator.main.activity.NewsPageActivity;
import net.dravator.main.activity.WapDetailActivity;
import net.dravator.main.fragment.BaoLiaoFragment;
import net.dravator.main.fragment.CityGirdViewFragment;
import net.dravator.main.fragment.ConventGridFragment;
import net.dravator.main.fragment.ConventListFragment;
import net.dravator.main.fragment.HomeFragment;
import net.dravator.main.fragment.LifeFragment;
import net.dravator.main.fragment.NMHomeFragment;
import net.dravator.main.fragment.NewsPageFragment;
import net.dravator.main.fragment.PublicQuestionsFragment;
import net.dravator.main.fragment.SimpleGirdViewFragment;
import net.dravator.main.fragment.ThemeFragment;
import net.dravator.main.fragment.WapFragment;
import net.dravator.main.fragment.WaterfallFlowFragment;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.fragment.ListWithAdvFragment;
import net.dravator.w0009.R;

/**
 * Where a show leads, by its showModuleType: mode 2 gives the show's page fragment, mode 1 opens
 * the show in its own screen.
 */
public class TemplateLogic {

	public static Fragment skipToTemplate(Context context, ShowLinkedModel model, int mode) {
		// 16001 opens NewsPageActivity and every other type opens FragmentActivity, with the show
		// under "data".
		if (mode == 1) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", model);
			BaseActivity.launcher(context, "16001".equals(model.getShowModuleType()) ? NewsPageActivity.class
					: FragmentActivity.class, bundle);
			return null;
		}
		// A switch on a String needs a non-null type, so every mode other than 1 requires
		// showModuleType to be set.
		switch (model.getShowModuleType()) {
		case "700001":
			NMHomeFragment home = new NMHomeFragment();
			Bundle args = new Bundle();
			args.putString("id", model.getId() + "");
			home.setArguments(args);
			return home;
		case "11001":
			return new ListWithAdvFragment(model.getLinkedDataId());
		case "11004":
			// An empty link falls through to the news list below, unlike 15001, which passes its
			// link on unchecked.
			if (!TextUtils.isEmpty(model.getLinkUrl())) {
				return new WapFragment(model.getLinkUrl(), false, 1);
			}
			break;
		case "15001":
			return new WapFragment(model.getLinkUrl(), false, 1);
		case "11002":
			return new ThemeFragment(model.getId() + "");
		case "11003":
			return new ConventListFragment(model.getId() + "");
		case "12001":
			return new LifeFragment(true, model.getId() + "", "General/GetShowById", model.getShowModuleType());
		case "12002":
			return new ConventGridFragment(model.getId() + "");
		case "12003":
			return new SimpleGirdViewFragment(model.getId() + "");
		case "12004":
			return new CityGirdViewFragment(model.getId() + "");
		case "13001":
			return new BaoLiaoFragment(model.getLinkedDataId(), "News/getNewslist", model.getShowModuleType(), model.getTitle());
		case "13002":
			return new PublicQuestionsFragment();
		case "13003":
			return new WaterfallFlowFragment(model.getLinkedDataId(), 0, model.getTitle());
		case "16001":
			// Mode 2 never returns null: every case and the fallback give a fragment.
			return new NewsPageFragment(model.getId() + "");
		}
		// any other show is the news list of its linked data
		return new ListWithAdvFragment(model.getLinkedDataId());
	}

	public static void skipToDetail(Context context, NewsModel news) {
		// The news id is recorded in WXData before the page opens.
		WXData.getInstance().setNewsId(news.getId() + "");
		Bundle bundle = new Bundle();
		bundle.putString("title", context.getString(R.string.news_detail));
		// appConfing[0] is used as a direct prefix, so for news id 42 the url is appConfing[0]
		// followed by "News/Detail?id=42"; the prefix must end in its own separator.
		bundle.putString("linkUrl", TempHttpParams.appConfing[0] + "News/Detail?id=" + news.getId());
		bundle.putBoolean("isHide", false);
		BaseActivity.launcher(context, WapDetailActivity.class, bundle);
	}

	public static Fragment initHomeStyle(Object style) {
		// The style argument is ignored; the home is always HomeFragment.
		return new HomeFragment();
	}
}
