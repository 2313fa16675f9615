/*
 * Shows a grid of linked items and, when hasAdvert is set, a swipeable banner of top news above
 * it. onCreateView inflates the layout, and onActivityCreated then wires the adapters and
 * listeners and creates both actions before initData sends the grid request. The grid request's
 * result fills the grid with "11004" items. Each "14003" item, when the banner is enabled, starts
 * the second action, whose result fills the banner. The banner listeners share topcurrentindex and
 * currNum, which maps each pager position to the 1-based number shown in the counter.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.main.action.LifeAction;
import net.dravator.main.action.LifeTopAction;
import net.dravator.main.adapter.IndexGirdAdapter;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.view.CustomGridView;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.adapter.BigImageAdapter;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.view.ChildViewPager;
import net.dravator.w0009.R;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class LifeFragment extends BaseFragment {

    private CustomGridView homeView;
    /**
     * Counter value per pager position, rebuilt on each banner result; stays null until the first
     * banner result arrives.
     */
    private int[] currNum;
    private ChildViewPager viewPager;
    private TextView tvCurrNum, tvTitle;
    private BigImageAdapter<NewsModel> imageAdapter;
    private IndexGirdAdapter indexGirdAdapter;
    /**
     * Last pager position reported by onPageSelected; read by the idle-scroll wrap check and by
     * the tap handler.
     */
    private int topcurrentindex = 0;
    private LifeAction lifeAction;
    private LifeTopAction advertNewsAction;
    private String id;

    private boolean hasAdvert;
    private View view;
    private LayoutInflater inflater;

    private String action;

    private String showModuleType;

    public LifeFragment() {

    }

    /**
     * These values are held only in fields.
     */
    public LifeFragment(boolean hasAdvert, String id, String action,
                        String showModuleType) {
        this.id = id;
        this.hasAdvert = hasAdvert;
        this.action = action;
        this.showModuleType = showModuleType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_life, container, false);
        homeView = (CustomGridView) view.findViewById(R.id.mainView);
        this.inflater = inflater;
        super.initNotDataView(view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The banner widgets are looked up only when hasAdvert is set, so viewPager, tvCurrNum,
        // tvTitle and imageAdapter stay null otherwise, and every later use is guarded by the same
        // flag.
        if (hasAdvert) {
            View topView = view.findViewById(R.id.topView);
            tvCurrNum = (TextView) topView.findViewById(R.id.tvCurrNum);
            tvCurrNum.setVisibility(View.INVISIBLE);

            tvTitle = (TextView) topView.findViewById(R.id.tvTitle);
            tvTitle.setVisibility(View.INVISIBLE);

            // Placeholder text on views that are still invisible; setShowNum overwrites it and
            // makes the views visible once data arrives.
            tvCurrNum.setText("1");
            tvTitle.setText("2");
            viewPager = (ChildViewPager) topView.findViewById(R.id.viewPager);

            // Keeps one page on each side of the current one attached to the pager.
            viewPager.setOffscreenPageLimit(1);
            imageAdapter = new BigImageAdapter<NewsModel>(getActivity());
            viewPager.setAdapter(imageAdapter);

            adaptAdvLayout();
        }
        indexGirdAdapter = new IndexGirdAdapter(getActivity());
        homeView.setAdapter(indexGirdAdapter);
        homeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ShowLinkedModel info = (ShowLinkedModel) indexGirdAdapter
                        .getItem(position);
                // Each tapped grid cell is handed to the template router with mode 1;
                // NMHomeFragment uses mode 2 for its tab pages.
                TemplateLogic.skipToTemplate(getActivity(),
                        info, 1);
            }
        });
        if (hasAdvert) {
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {

                    // The counter and title are updated before topcurrentindex changes, so
                    // setShowNum works from the new position it is given rather than from the
                    // field.
                    setShowNum(position);
                    topcurrentindex = position;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Positions 0 and count-1 hold wrap-around copies. Once a swipe settles on
                    // one, the pager jumps without animation to the real page it mirrors: the
                    // last copy goes to 1, the first copy goes to count-2.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        if (topcurrentindex == viewPager.getAdapter()
                                .getCount() - 1) {
                            viewPager.setCurrentItem(1, false);
                        } else if (topcurrentindex == 0) {
                            viewPager.setCurrentItem(viewPager.getAdapter()
                                    .getCount() - 2, false);
                        }
                    }
                }
            });

            viewPager
                    .setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {

                        @Override
                        public void onSingleTouch() {
                            NewsModel newsModel = imageAdapter
                                    .getItem(topcurrentindex);
                            if (newsModel != null) {
                                // The target class and method are passed as strings, so renaming
                                // TemplateLogic.skipToDetail is not caught by the compiler.
                                // Nothing happens when the adapter returns null for the current
                                // position.
                                Reflection.callSkipToDetail(
                                        "net.dravator.main.common.TemplateLogic",
                                        "skipToDetail",
                                        getActivity(), newsModel);
                            }

                        }

                    });

            advertNewsAction = new LifeTopAction(getActivity());
            advertNewsAction.setTaskListener(new BaseAction.TaskListener() {

                @Override
                public void onPreExecute() {

                }

                @Override
                public void onPostExecute() {

                    Object object = advertNewsAction.getData();
                    if (object != null) {
                        // The action's result is cast unchecked to a news list, which is why
                        // onActivityCreated suppresses unchecked warnings.
                        ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
                        Log.e("top size", "" + alNews.size());
                        if (alNews != null && alNews.size() > 0) {
                            imageAdapter.clear();
                            imageAdapter.addList(alNews);
                            if (alNews.size() >= 2) {
                                // With n items the table has n+2 slots: the ends repeat the last
                                // and first numbers around 1..n. For example, n=3 gives
                                // [3,1,2,3,1], so position 0 shows 3 and position 4 shows 1,
                                // matching the wrap jump in onPageScrollStateChanged.
                                currNum = new int[alNews.size() + 2];
                                for (int i = 0; i < currNum.length; i++) {
                                    if (i == 0) {
                                        currNum[0] = alNews.size();
                                    } else if (i == currNum.length - 1) {
                                        currNum[currNum.length - 1] = 1;
                                    } else {
                                        currNum[i] = i;
                                    }
                                }
                                // The pager starts on position 1, the first real item, so a swipe
                                // back from it lands on the wrap slot at 0.
                                setShowNum(1);
                                viewPager.setCurrentItem(1);
                            } else {
                                // A single item gets a one-slot table, and setShowNum then hides
                                // the counter but still shows the title.
                                currNum = new int[1];
                                setShowNum(0);
                                viewPager.setCurrentItem(0);
                            }
                        }
                    } else {
                        // A null result empties the banner. An empty list leaves the previous
                        // banner in place.
                        imageAdapter.clear();
                        imageAdapter.notifyDataSetChanged();
                    }

                }
            });
        }
        lifeAction = new LifeAction(getActivity());
        lifeAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void onPostExecute() {
                // The grid is cleared before the result is checked, so a new result replaces the
                // old rows instead of appending. The adapter is only notified when the list is
                // non-empty.
                indexGirdAdapter.clear();

                Object object = lifeAction.getData();

                if (object != null) {
                    List<ShowLinkedModel> alObjects = (List<ShowLinkedModel>) object;

                    if (alObjects != null && alObjects.size() > 0) {
                        for (ShowLinkedModel showLinkedModel : alObjects) {
                            if ("11004".equals(showLinkedModel
                                    .getShowModuleType())) {
                                indexGirdAdapter.add(showLinkedModel);
                            } else if ("14003".equals(showLinkedModel
                                    .getShowModuleType()) && hasAdvert) {
                                // Requests up to five top news items for the module id carried by
                                // the "14003" entry. Every matching entry reuses the same
                                // advertNewsAction with new parameters.
                                HashMap<String, Object> requestParams = new HashMap<String, Object>();
                                requestParams.put("action", "News/getTopNewslist");
                                requestParams.put("pageSize", "5");
                                requestParams.put("mid",
                                        showLinkedModel.getLinkedDataId());
                                advertNewsAction
                                        .setRequestParams(requestParams);
                                advertNewsAction.execute(true);
                            }
                        }
                        indexGirdAdapter.notifyDataSetChanged();
                    }
                }

            }
        });

        initData();
    }

    public void initData() {
        requsetGirdData();
    }

    public void requsetGirdData() {

        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("action", "General/GetShowById");
        requestParams.put("id", id);
        lifeAction.setRequestParams(requestParams);
        // The grid request is keyed by the id given to the constructor and passes the inherited
        // isRefresh flag.
        lifeAction.execute(isRefresh);

    }

    private void adaptAdvLayout() {

        Display display = getActivity().getWindowManager()
                .getDefaultDisplay();
        // The banner keeps a 16:10 shape at full display width; for example, a 1080-pixel-wide
        // display gives 675 pixels of height.
        double height = display.getWidth() * 0.625;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(display.getWidth(),
                (int) height);
        viewPager.setLayoutParams(params);
    }

    private void setShowNum(int position) {
        // currNum is read outside the try block, so it must already be set, which happens in the
        // banner action's result handler.
        int count = currNum.length;
        try {
            if (count > 0) {
                if (count == 1) {
                    tvCurrNum.setVisibility(View.GONE);
                } else {
                    // Removes the two wrap slots to get the real item count. For example, a 5-slot
                    // table at position 1 shows "1/3".
                    count -= 2;
                    tvCurrNum.setVisibility(View.VISIBLE);
                }
                tvCurrNum.setText((currNum[position]) + "/" + count);
                // Any failure in this block, such as a position past the table or a null item,
                // leaves the counter and title as they were.
                NewsModel newsAdvert = imageAdapter.getItem(position);
                tvTitle.setText(newsAdvert.getTitle());
                tvTitle.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same class name in onResume and onPause, so
        // analytics sees matched visit intervals.
        AnalyticsAgent.onPageStart(getActivity(), getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd(getActivity(), getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
