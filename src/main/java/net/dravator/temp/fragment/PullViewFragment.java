/*
 * Runs one pull-to-refresh grid page for subclasses. onCreateView takes the subclass layout and
 * finds the grid, the pull container and the alert view by id. onActivityCreated makes the adapter
 * and a RequestAction, then refreshes once. Each refresh, from the pull header or that first
 * start, sets isRefresh, lets onloadData prepare the request and lets requestData send it. When
 * the action ends, the header is closed and any non-String result goes to BindData.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ab.base.adapter.PowerAdapter;
import com.ab.view.pullview.AbPullToRefreshView;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.view.UIAlertView;
import net.dravator.w0009.R;

/**
 * A grid inside a pull-to-refresh container, filled by one RequestAction. Subclasses set up the
 * adapter, the request (onloadData) and how it is sent (requestData); an answer of the target
 * class goes to BindData.
 */
public abstract class PullViewFragment extends Fragment {
    protected String mid;
    protected PowerAdapter<ShowLinkedModel> baseAdapter;
    protected GridView gridView;
    protected AbPullToRefreshView abPullToRefreshView;
    protected UIAlertView alertView;
    /**
     * Request parameters, set up by the subclass in onloadData and read by it in requestData.
     */
    protected RequestpPara para;
    protected RequestAction requestAction;
    /**
     * Set true at the start of each refresh in this class and never cleared here.
     */
    protected boolean isRefresh;

    public PullViewFragment(String mid) {
        this.mid = mid;
    }

    public abstract View setContentView(LayoutInflater inflater);

    protected abstract void initAdapter();

    protected abstract void BindData(Object result);

    protected abstract void onloadData();

    protected abstract void requestData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater);
        // The subclass layout must hold the ids gridView, abPullToRefreshView and alertView;
        // without the pull container, setting its listener below throws.
        gridView = (GridView) view.findViewById(R.id.gridView);
        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        alertView = (UIAlertView) view.findViewById(R.id.alertView);
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                refresh();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is made before the first refresh, so BindData always has it when a result
        // comes in.
        initAdapter();
        requestAction = new RequestAction(getActivity());
        requestAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
                stopRefresh();
                Object result = requestAction.getData();
                // A null or String result skips binding and leaves the grid as it was; the header
                // is closed either way.
                if (result != null && !(result instanceof String)) {
                    BindData(result);
                }
            }
        });
        refresh();
    }

    private void refresh() {
        // The flag is set before onloadData and requestData, so both see a refresh, and onloadData
        // runs before requestData sends.
        isRefresh = true;
        onloadData();
        requestData();
    }

    /**
     * Closes the pull header; it is called on every finished request, whatever the result.
     */
    public void stopRefresh() {
        abPullToRefreshView.onHeaderRefreshFinish();
    }
}
