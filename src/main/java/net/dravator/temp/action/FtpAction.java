/*
 * Fetches upload server details, parsed as FtpUploadInfo, from the endpoint named under the
 * "action" key. getPODCAST_FTP only sets that key and starts nothing, so execute must follow it.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;

import net.dravator.temp.bean.FtpUploadInfo;
import net.dravator.temp.data.HttpRequestHelper;

public class FtpAction extends BaseAction {
    private HashMap<String, Object> requestParams = new HashMap<String, Object>();

    public FtpAction(Context context) {
        super(context);
    }

    public void getPODCAST_FTP(String apiPath) {
        requestParams.put("action", apiPath);
    }

    @Override
    protected void doInbackground() {
        update(HttpRequestHelper.getData(requestParams, FtpUploadInfo.class));
    }
}
