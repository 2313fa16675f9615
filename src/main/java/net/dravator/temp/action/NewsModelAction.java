/*
 * Loads one page of news with caller-supplied parameters. setRequestParams must be called before
 * execute. Each run writes the current pageIndex and pageSize into that same map before the
 * request.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;

import net.dravator.temp.data.HttpRequestHelper;

public class NewsModelAction extends BaseAction {
    private HashMap<String, Object> requestParams;

    public NewsModelAction(Context context) {
        super(context);
    }

    public void setRequestParams(HashMap<String, Object> requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    protected void doInbackground() {
        requestParams.put("pageIndex", pageIndex);
        requestParams.put("pageSize", pageSize);
        update(HttpRequestHelper.getNewsModleList(requestParams));
    }
}
