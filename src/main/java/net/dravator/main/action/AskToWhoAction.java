/*
 * Fetches the type list with a POST that carries no parameters, parses the JSON into an
 * AskPeopleTreeList and passes it to update.
 */
package net.dravator.main.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import net.dravator.temp.data.GsonTools;

import java.util.ArrayList;

import net.dravator.temp.action.BaseAction;
import net.dravator.temp.bean.AskPeopleTreeList;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;

import org.apache.http.message.BasicNameValuePair;

public class AskToWhoAction extends BaseAction {

    public AskToWhoAction(Context context) {
        super(context);
    }
    
    @Override
    protected void doInbackground() {
        String url = TempHttpParams.appConfing[0] + "NetWork/GetTypeList";
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String result = HttpPostHeader.getInstance().doPost(params, url);
        // A null or empty response skips both parsing and update, so listeners get no callback in
        // that case.
        if(!TextUtils.isEmpty(result)){
            AskPeopleTreeList askPeopleTreeList = GsonTools.getObject(result, AskPeopleTreeList.class);
            update(askPeopleTreeList);
            Log.e("result = ", result);
        }
    }
}
