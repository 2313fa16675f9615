/*
 * Shows the news of one module as a pull-to-refresh list with a carousel header of its top news.
 * The layout is inflated in onCreateView. onActivityCreated builds the pager adapter, the list
 * adapter and two NewsModelActions, then starts the first load. onLoadData sends the list request
 * on every load and the top-news request only on a refresh. Each action's onPostExecute fills its
 * own adapter. The pager keeps topIndex in step with the shown page, and both showNum and a tap on
 * the pager read it.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.main.adapter.NMNewsModleAdapter;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.BigImageAdapter;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.view.ChildViewPager;
import net.dravator.w0009.R;

/** The news of a module under a carousel of its top news; a tap on either opens the news. */
public class ListWithAdvFragment extends BaseFragment {
	/**
	 * Module id, sent as "mid" in both the list request and the top-news request.
	 */
	private String mid;
	private View rlAdv;
	private TextView tvCurrNum, tvTitle;
	private ChildViewPager viewPager;
	private BigImageAdapter<NewsModel> imageAdapter;
	private NMNewsModleAdapter newsAdapter;
	private NewsModelAction newsAction, topAction;
	/**
	 * topCount is the number of top news last received. topIndex is the pager position now shown,
	 * which can be a wrap-around copy.
	 */
	private int topCount, topIndex;

	public ListWithAdvFragment(String mid) {
		this.mid = mid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_fragment_layout, null);
		initXListView(view);
		initNotDataView(view);
		View topView = inflater.inflate(R.layout.adv_top_layout, null);
		rlAdv = topView.findViewById(R.id.rlAdv);
		tvCurrNum = (TextView) topView.findViewById(R.id.tvCurrNum);
		tvTitle = (TextView) topView.findViewById(R.id.tvTitle);
		viewPager = (ChildViewPager) topView.findViewById(R.id.viewPager);
		// The carousel rides in the list as a header that is not selectable, so list item clicks
		// never hand it to onItemClick; taps on it arrive through onSingleTouch instead.
		listView.addHeaderView(topView, null, false);
		return view;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		imageAdapter = new BigImageAdapter<NewsModel>(getActivity());
		viewPager.setAdapter(imageAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				topIndex = position;
				showNum(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// settled on a wrap-around copy: go to the item it repeats
				int count = imageAdapter.getCount();
				// With 3 top news the adapter count is 5, so settling on position 0 jumps to 3 and
				// settling on 4 jumps to 1, without animation. Each jump fires onPageSelected,
				// which updates topIndex and the counter.
				if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
					if (topIndex == 0) {
						viewPager.setCurrentItem(count - 2, false);
					} else if (topIndex == count - 1) {
						viewPager.setCurrentItem(1, false);
					}
				}
			}
		});
		viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
			@Override
			public void onSingleTouch() {
				// topIndex follows every page change, so the news opened is the one on screen,
				// copies included.
				TemplateLogic.skipToDetail(getActivity(), imageAdapter.getItem(topIndex));
			}
		});
		newsAdapter = new NMNewsModleAdapter(getActivity(), R.layout.nm_news_txt_item_layout,
				new int[] { R.id.ivNewsImg, R.id.tvNewsTxt, R.id.videoPlay, R.id.tvNewssummary },
				NewsModel.class, new String[] { "imgUrl", "title" });
		setAdater(newsAdapter);

		topAction = new NewsModelAction(getActivity());
		topAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				ArrayList<NewsModel> top = (ArrayList<NewsModel>) topAction.getData();
				// The carousel is rebuilt from scratch on each top-news answer; a null answer
				// counts as no top news.
				imageAdapter.clear();
				topCount = top == null ? 0 : top.size();
				if (topCount > 0) {
					imageAdapter.addList(top);
				} else {
					// With no top news the adapter is only cleared, so the pager is told of the
					// change here.
					imageAdapter.notifyDataSetChanged();
				}
				rlAdv.setVisibility(topCount > 0 ? View.VISIBLE : View.GONE);
				// With more than one item the carousel starts at position 1, because position 0 is
				// the wrap-around copy; a single item sits at 0.
				topIndex = topCount > 1 ? 1 : 0;
				viewPager.setCurrentItem(topIndex, false);
				showNum(topIndex);
			}
		});
		newsAction = new NewsModelAction(getActivity());
		newsAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// The pull header is closed first, so it ends even when the answer is null.
				stopRefresh();
				ArrayList<NewsModel> news = (ArrayList<NewsModel>) newsAction.getData();
				if (news != null) {
					// A refresh replaces the list, while a later page is appended to it.
					if (isRefresh) {
						newsAdapter.clear();
					}
					newsAdapter.addAll(news, true);
				}
				// The notice reflects the adapter, not this answer, so a failed load-more keeps
				// the list and hides the notice.
				if (hasNoData(newsAdapter)) {
					uiNotDataView.show();
				} else {
					uiNotDataView.gone();
				}
				// The load-more footer stays only when this answer came back and hasNextPage
				// judges from its size that more pages exist.
				showLoadMore(news != null && newsAction.hasNextPage(news.size()));
			}
		});
		// Runs last, after both actions and their listeners exist, because onLoadData uses them.
		startRefresh();
	}

	/** "n/total" and the title of the top news at a pager position. */
	private void showNum(int position) {
		if (topCount > 0) {
			// The pager position is mapped back to 1..topCount. With 3 top news, position 1 gives
			// 1/3, position 0 gives (0+2)%3+1 = 3/3, and position 4 gives 1/3.
			tvCurrNum.setText(((position + topCount - 1) % topCount + 1) + "/" + topCount);
			tvTitle.setText(imageAdapter.getItem(position).getTitle());
		}
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", "News/getNewslist");
		params.put("mid", mid);
		newsAction.setRequestParams(params);
		// isRefresh is handed to the action and also picks between replace and append in
		// onPostExecute.
		newsAction.execute(isRefresh);
		// Top news are fetched only on a refresh, so loading further pages leaves the carousel
		// where it is.
		if (isRefresh) {
			HashMap<String, Object> topParams = new HashMap<String, Object>();
			topParams.put("action", "News/getTopNewslist");
			topParams.put("mid", mid);
			topAction.setRequestParams(topParams);
			topAction.execute(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition works through the header wrapper, so the position counts the carousel
		// header and still yields the right NewsModel.
		TemplateLogic.skipToDetail(getActivity(), (NewsModel) parent.getItemAtPosition(position));
	}
}
