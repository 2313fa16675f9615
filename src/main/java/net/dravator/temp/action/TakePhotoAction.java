/*
 * Loads pages of a member's photos from General/GetShootList as a list of ImgModel.
 * getConventientlyShoot sets the endpoint and mid once in the kept map. Every execute then
 * overwrites the page fields in that map, so paging needs no new setup.
 */
package net.dravator.temp.action;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.temp.bean.ImgModel;
import net.dravator.temp.data.HttpRequestHelper;

public class TakePhotoAction extends BaseAction {
    private HashMap<String, Object> requestParams = new HashMap<String, Object>();

    public TakePhotoAction(Context context) {
        super(context);
    }

    public void getConventientlyShoot(String mid) {
        requestParams.put("action", "General/GetShootList");
        requestParams.put("mid", mid);
    }

    @Override
    protected void doInbackground() {
        requestParams.put("pageIndex", pageIndex);
        requestParams.put("pageSize", pageSize);
        // The anonymous TypeToken subclass keeps the generic ArrayList<ImgModel> type, so the
        // elements are parsed as ImgModel rather than left generic.
        update(HttpRequestHelper.getData(requestParams, new TypeToken<ArrayList<ImgModel>>() {}.getType()));
    }
}
