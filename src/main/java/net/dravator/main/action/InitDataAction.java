/*
 * Asks the config server for this app's server parameters, keyed by the last segment of the
 * package name, and passes the parsed data object to update.
 */
package net.dravator.main.action;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import net.dravator.main.common.HttpParams;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.bean.InitEntity;
import net.dravator.temp.bean.InitListEntity;
import net.dravator.temp.common.PackageUtil;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;

import org.apache.http.message.BasicNameValuePair;

public class InitDataAction extends BaseAction {

    public InitDataAction(Context context) {
        super(context);
    }

    @Override
    protected void doInbackground() {
        String packs = PackageUtil.getPackageInfo().packageName;
        // For a package named a.b.w0009 the appSign is w0009; with no dot, lastIndexOf gives -1,
        // the substring starts at 0 and the whole name is used.
        String url = HttpParams.ACTION_CONFIG_INIT +"/Main/GetServerParam?appSign=" +packs.substring(packs.lastIndexOf(".")+1, packs.length());
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String result = HttpPostHeader.getInstance().doPost(params, url);
        // No update happens on an empty response.
        if(!TextUtils.isEmpty(result)){
            InitListEntity entitys = GsonTools.getObject(result, InitListEntity.class);
           InitEntity init = entitys.getData();
            update(init);
        }
    }


}
