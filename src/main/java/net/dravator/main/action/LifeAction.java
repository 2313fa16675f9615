/*
 * Loads a list of ShowLinkedModel items for the map given to setRequestParams and passes the list
 * to update.
 */
package net.dravator.main.action;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.HttpRequestHelper;

public class LifeAction extends BaseAction {
    private HashMap<String,Object> requestParams ;

    public LifeAction(Context context) {
        super(context);
    }
    
    /**
     * Call this before the action runs; until then the field is null, and null is what reaches the
     * helper.
     */
    public void setRequestParams(HashMap<String,Object> valueMap) {
        this.requestParams = valueMap;
    }

    @Override
    public void doInbackground() {
        List<ShowLinkedModel> arrayList = HttpRequestHelper.getShowLinkedModelList(requestParams);
        update(arrayList);
    }

}
