/*
 * Gives a BaseFragment a typed handle on its list: initMultiColumnImageListView first sets up the
 * inherited list from the layout, then casts it to MultiColumnListView.
 */
package net.dravator.temp.fragment;

import android.view.View;

import net.dravator.watherflow.MultiColumnListView;

/** A BaseFragment whose pull-to-refresh list (R.id.listView) is the two-column photo wall. */
public class BaseWatrerFlowFragment extends BaseFragment {
	public MultiColumnListView multiImageColumnListView;

	public void initMultiColumnImageListView(View root) {
		initXListView(root);
		multiImageColumnListView = (MultiColumnListView) listView;
	}
}
