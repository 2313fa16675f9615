/*
 * A base page that wires a pull-to-refresh list to one load hook. After the view exists,
 * onViewCreated finds or adds the alert view. A subclass then calls initXListView and
 * initNotDataView on its root, and list pulls go through startRefresh or loadMore, which set
 * isRefresh and call onLoadData.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.chinainternetthings.listviewrefresh.XListView;

import net.dravator.temp.view.UIAlertView;
import net.dravator.temp.view.UINotDataView;
import net.dravator.w0009.R;

/**
 * A page with a pull-to-refresh list (R.id.listView), a no-data notice (R.id.notDataView) and an
 * alert view (R.id.alertView, or one laid over the page when its layout has none). Subclasses load
 * in onLoadData(): isRefresh is true for the first page, false for the next one.
 */
public class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {
	public XListView listView;
	public UINotDataView uiNotDataView;
	public UIAlertView alertView;
	/**
	 * Starts true, so a first load triggered without any pull is treated as a refresh.
	 */
	public boolean isRefresh = true;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView, so the alert view is in place before any code a subclass runs
		// after calling super here.
		alertView = (UIAlertView) view.findViewById(R.id.alertView);
		if (alertView == null) {
			// the view handed here is the fragment manager's frame around the page
			alertView = new UIAlertView(getActivity(), null);
			((ViewGroup) view).addView(alertView);
		}
	}

	/**
	 * Must be called before setAdater, stopRefresh or showLoadMore, which all use listView and
	 * throw while it is null.
	 */
	public void initXListView(View root) {
		listView = (XListView) root.findViewById(R.id.listView);
		// Row clicks reach onItemClick, which does nothing until a subclass overrides it.
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				startRefresh();
			}

			@Override
			public void onLoadMore() {
				loadMore();
			}
		});
	}

	public void initNotDataView(View root) {
		uiNotDataView = (UINotDataView) root.findViewById(R.id.notDataView);
	}

	public void setAdater(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/** True when the adapter has no rows. */
	public boolean hasNoData(Adapter adapter) {
		return adapter.getCount() == 0;
	}

	public void startRefresh() {
		isRefresh = true;
		onLoadData();
	}

	public void loadMore() {
		isRefresh = false;
		onLoadData();
	}

	public void stopRefresh() {
		listView.stopRefresh();
	}

	/**
	 * Passing false stops the list from offering the pull-up that leads to loadMore.
	 */
	public void showLoadMore(boolean show) {
		listView.setPullLoadEnable(show);
	}

	/**
	 * Empty here; a subclass loads its data and reads isRefresh to choose between replacing the
	 * rows and appending to them.
	 */
	public void onLoadData() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
