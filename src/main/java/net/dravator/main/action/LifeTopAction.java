/*
 * Loads a list of NewsModel items using the map set through setRequestParams and hands the list to
 * update.
 */
package net.dravator.main.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.data.HttpRequestHelper;

public class LifeTopAction extends BaseAction {
    private HashMap<String,Object> requestParams ;

    public LifeTopAction(Context context) {
        super(context);
    }
    
    @Override
    protected void doInbackground() {
        List<NewsModel> arrayList = HttpRequestHelper.getNewsModleList(requestParams);
        update(arrayList);
    }

    /**
     * Set this before the action runs, or the helper receives null.
     */
    public void setRequestParams(HashMap<String,Object> valueMap) {
        this.requestParams = valueMap;
    }

}
