/*
 * Hosts a tabbed home page whose tabs come from a cached column request keyed by the "id"
 * argument. The result is stored in allItem and fed to the NMColumnsView editor. initItemData then
 * builds one page fragment per column the current user may see and passes the columns and
 * fragments to the inherited addData. The column button toggles the editor through isOpen. Closing
 * the editor, by the button or by a tap on the host activity's title bar, rebuilds the pages from
 * the editor's chosen columns. A broadcast receiver registered in onActivityCreated rebuilds the
 * pages when the user changes and is unregistered in onDestroy.
 */
package net.dravator.main.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.help.ColumnsHelp;
import net.dravator.main.view.NMColumnsView;
import net.dravator.main.view.tab.PagerSlidingTabView;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.ShowLinkedModelList;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.help.UserChangeReceiver;
import net.dravator.temp.view.UITabViewPager;
import net.dravator.w0009.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NMHomeFragment extends BasePageFragment {

    private NMColumnsView flColumns;
    private ImageButton ibtnCloumns;

    private boolean isOpen = false; // 默认是关闭状态
    /**
     * Full column list from the last successful request. It stays null until then, and
     * initItemData does nothing while it is null or empty.
     */
    private List<ShowLinkedModel> allItem = null;
    private String id;

    private RelativeLayout mainFragTitleRelativeLayout;

    private RequestAction horizontalAction;

    private FragmentHomeActivity homeActivity;

    private UserChangeReceiver userChangeReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_nm_fragment, null);
        viewPager = (UITabViewPager) view.findViewById(R.id.viewPager);
        proloading = (ProgressBar) view.findViewById(R.id.proloading);

        // init is inherited and runs after viewPager, proloading and the tab strip are assigned,
        // since it may use them.
        tabTVNavigation = (PagerSlidingTabView) view.findViewById(R.id.tabTVNavigation);
        tabTVNavigation.setIndicatorColor(this.getResources().getColor(R.color.title_bar_color));
        init();
        ibtnCloumns = (ImageButton) view.findViewById(R.id.ibtnCloumns);
        flColumns = (NMColumnsView) view.findViewById(R.id.flColumns);
        flColumns.setVisibility(View.GONE);
        ibtnCloumns.setImageResource(R.drawable.column_icon);
        ibtnCloumns.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.e("ye", "NMHomeFragment----onCreated");
        // The fragment must be created with an arguments bundle; otherwise getArguments returns
        // null and this line throws.
        id = this.getArguments().getString("id");
        Log.e("ye", "NMHomeFragment----onCreated---id=" + id);

        homeActivity = (FragmentHomeActivity) this.getActivity();

        // The title bar layout is taken only when the host activity exposes its main fragment
        // view; otherwise the title-bar close handler below is never installed.
        if (homeActivity != null && homeActivity.getMainFragmentView() != null) {

            mainFragTitleRelativeLayout = homeActivity.getMainFragmentView()
                    .getRlTitleLayout();
        }

        userChangeReceiver = new UserChangeReceiver();
        String packs = UIApplication.getInstance().getPackageName();
        // appSign is the last segment of the package name, so for a package a.b.c the receiver
        // listens for "userChangec".
        String appSign = packs.substring(packs.lastIndexOf(".") + 1,
                packs.length());
        IntentFilter mfilter = new IntentFilter(
                "userChange" + appSign);
        getActivity().registerReceiver(userChangeReceiver, mfilter);

        userChangeReceiver
                .setUserChangeListener(new UserChangeReceiver.UserChangeListener() {

                    @Override
                    public void change() {
                        // 初始化数据
                        flColumns.setAllData(allItem);
                        // The pages are rebuilt because VIP columns depend on the logged-in user's
                        // level, which initItemData checks.
                        initItemData();
                    }
                });

        initData();


        ibtnCloumns.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                flColumns.setVisibility(View.VISIBLE);
                if (isOpen) {
                    flColumns.setVisibility(View.GONE);
                    ibtnCloumns.setImageResource(R.drawable.column_icon);
                    //重新绑定数据
                    ArrayList<Object> items = flColumns.getTabColumns();
                    if (items != null && items.size() != 0) {
                        ArrayList<Fragment> alArrayList = new ArrayList<Fragment>();
                        for (int i = 0; i < items.size(); i++) {
                            ShowLinkedModel navigation = (ShowLinkedModel) items.get(i);
                            alArrayList.add(TemplateLogic.skipToTemplate(
                                    getActivity(), navigation,
                                    2));

                        }
                        try {
                            addData(alArrayList, items);
                        } catch (Exception ex) {
                            System.out.println(ex.toString());
                        }
                    }

                    // The pager is moved to the position given by the inherited currentPage before
                    // the editor closes.
                    viewPager.setCurrentItem(currentPage());
                    flColumns.close(true);
                } else {
                    // Opening the editor passes the current page so the editor can start from it.
                    flColumns.open(currentPage());
                    flColumns.setVisibility(View.VISIBLE);
                    ibtnCloumns
                            .setImageResource(R.drawable.column_edit_close_normal);
                }
                isOpen = !isOpen;
            }
        });

        if (mainFragTitleRelativeLayout != null) {
            mainFragTitleRelativeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A title-bar tap only closes an open editor, using the same rebuild path as
                    // the button, and flips isOpen itself.
                    if (isOpen) {
                        flColumns.setVisibility(View.GONE);
                        ibtnCloumns
                                .setImageResource(R.drawable.column_icon);
                        //重新绑定数据
                        ArrayList<Object> items = flColumns.getTabColumns();

                        if (items != null && items.size() != 0) {
                            ArrayList<Fragment> alArrayList = new ArrayList<Fragment>();
                            for (int i = 0; i < items.size(); i++) {
                                ShowLinkedModel navigation = (ShowLinkedModel) items.get(i);
                                alArrayList
                                        .add(TemplateLogic
                                                .skipToTemplate(getActivity(),
                                                        navigation,
                                                        2));

                            }
                            try {
                                addData(alArrayList, items);
                            } catch (Exception ex) {
                                System.out.println(ex.toString());
                            }
                        }
                        viewPager.setCurrentItem(currentPage());
                        flColumns.close(true);
                        isOpen = !isOpen;
                    }
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public void initData() {
        horizontalAction = new RequestAction(getActivity());
        horizontalAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
                proloading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostExecute() {
                proloading.setVisibility(View.GONE);
                Object object = horizontalAction.getData();
                if (object == null) {
                    return;
                }

                // A String result is an error payload whose "data" field, when non-empty, is shown
                // in the alert view. A missing field throws a JSONException, which is caught and
                // printed, and no pages are built.
                if (object instanceof String) {
                    try {
                        JSONObject json = new JSONObject(object.toString());
                        if (!TextUtils.isEmpty(json.getString("data"))) {
                            alertView.show(R.drawable.network_error,
                                    json.getString("data"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return;
                }

                // Any other result is a parsed ShowLinkedModelList, because setTargetClass below
                // names that class. An empty list leaves the current tabs unchanged.
                ShowLinkedModelList model = (ShowLinkedModelList) object;
                if (model.getData() == null
                        || model.getData().size() <= 0) {
                    return;
                }
                allItem = model.getData();
                flColumns.setAllData(allItem);
                initItemData();

            }
        });
        RequestpPara para = new RequestpPara();
        para.getPara().put("id", getArguments().get("id"));
        para.getPara().put("action", "General/GetShowById");
        para.setTargetClass(ShowLinkedModelList.class);
        // Results are cached under the action name plus the id; for example, id 7 gives
        // "General/GetShowById7".
        para.isCache = true;
        para.setCacheKey("General/GetShowById" + getArguments().get("id"));
        horizontalAction.setRequestpPara(para);
        horizontalAction.execute(true);

    }

    private void initItemData() {
        if (allItem == null || allItem.size() == 0) {
            return;
        }

        ArrayList<Fragment> alArrayList = new ArrayList<Fragment>();
        ArrayList<Object> columns = new ArrayList<Object>();
        ShowLinkedModel navigation = null;
        for (int i = 0; i < allItem.size(); i++) {
            navigation = allItem.get(i);
            // A column is shown if it is marked as a default or its id is stored in ColumnsHelp. A
            // VIP column (vip == 1) also needs a logged-in user with level 2.
            if ((navigation.getIsDefault() > 0 || ColumnsHelp.getInstance()
                    .contains(navigation.getId() + ""))) {
                if (allItem.get(i).getVip() == 1) {
                    if (UIApplication.getInstance().getUserModel() != null) {
                        UserModel user = UIApplication.getInstance()
                                .getUserModel();
                        if (user.getLevel() == 2) {
                            // The column and its fragment are added together so that both lists
                            // keep the same index for each tab.
                            columns.add(allItem.get(i));
                            alArrayList
                                    .add(TemplateLogic
                                            .skipToTemplate(getActivity(),
                                                    navigation,
                                                    2));
                        }
                    }
                } else {
                    columns.add(allItem.get(i));
                    alArrayList.add(TemplateLogic.skipToTemplate(
                            getActivity(), navigation,
                            2));
                }
            }
        }
        try {
            addData(alArrayList, columns);
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
    }

    /**
     * Builds a page for every given column without the default, saved or VIP checks used by
     * initItemData. Unlike the other callers, it lets exceptions from addData propagate.
     */
    public void BindData(List<ShowLinkedModel> datas) {
        ArrayList<Object> items = new ArrayList<Object>();
        if (datas == null || datas.size() == 0) {
            return;
        }
        ArrayList<Fragment> alArrayList = new ArrayList<Fragment>();

        for (int i = 0; i < datas.size(); i++) {
            ShowLinkedModel navigation = datas.get(i);
            items.add(navigation);
            alArrayList.add(TemplateLogic.skipToTemplate(getActivity(),
                    navigation, 2));

        }

        addData(alArrayList, items);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userChangeReceiver != null) {
            // Pairs with the registration in onActivityCreated; the null check skips unregistering
            // when that method never ran.
            getActivity().unregisterReceiver(userChangeReceiver);
        }

        // Clears the shared image loader's memory cache when this fragment is destroyed.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }
}
