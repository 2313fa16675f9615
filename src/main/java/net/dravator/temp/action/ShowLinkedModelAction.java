package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;

import net.dravator.temp.data.HttpRequestHelper;

public class ShowLinkedModelAction extends BaseAction {
    private HashMap<String, Object> requestParams;

    public ShowLinkedModelAction(Context context) {
        super(context);
    }

    public void setRequestParams(HashMap<String, Object> requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    protected void doInbackground() {
        update(HttpRequestHelper.getShowLinkedModelList(requestParams));
    }
}
