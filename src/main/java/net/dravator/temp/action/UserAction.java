/*
 * Logs a user in. login puts account and password into a new map and runs the action at once, and
 * the background step posts them to User/Login. The parsed UserModelList is stored as the result
 * whatever its status, so listeners check getStatus themselves. A null result means no answer
 * could be parsed.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.bean.UserModelList;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.file.SharedPreferencesDao;

public class UserAction extends BaseAction {
    private HashMap<String, Object> requestParams;

    public UserAction(Context context) {
        super(context);
    }

    public void login(String account, String pwd) {
        requestParams = new HashMap<String, Object>();
        requestParams.put("account", account);
        requestParams.put("pwd", pwd);
        execute(true);
    }

    /** A user who logs in is kept in the application and the preferences, and announced. */
    @Override
    protected void doInbackground() {
        UserModelList result = GsonTools.getObject(HttpRequestHelper.post("User/Login", requestParams), UserModelList.class);
        // 2002 is the success status that the other screens also test. On any other status nothing
        // is saved or announced.
        if (result != null && result.getStatus() == 2002) {
            UserModel user = result.getData();
            UIApplication.application.setUserModel(user);
            SharedPreferencesDao.saveUserId(context, user.getUserId());
            SharedPreferencesDao.saveUserName(context, user.getUserName());
            SharedPreferencesDao.saveUserEmail(context, user.getEmail());
            SharedPreferencesDao.saveUserLevel(context, user.getLevel());
            SharedPreferencesDao.saveUserPhone(context, user.getMobile());
            // The app sign is appended to the action name, and an intent filter matches the action
            // exactly, so only receivers registered with the same suffixed name hear the change.
            context.sendBroadcast(new Intent("userChange" + UIApplication.getAppSign()));
        }
        update(result);
    }
}
