/*
 * Holds app-wide state for the process. onCreate publishes the instance in a static field, starts
 * the image loader and copies the app_config string array into TempHttpParams and HttpParams.
 * Static helpers elsewhere then reach the logged-in user, the start-up info and a key-value
 * parameter store through it.
 */
package net.dravator.temp.application;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

import net.dravator.main.common.HttpParams;
import net.dravator.temp.bean.InitEntity;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.w0009.R;

public class UIApplication extends Application {
    /**
     * Null until onCreate runs, and every static helper that reads it depends on that.
     */
    public static UIApplication application;
    /** The skin in use; the app has one. */
    public static int skinIndex = 0;
    private UserModel userModel;
    private InitEntity initInfo;
    /**
     * Scratch map shared by all callers: putParam overwrites an existing key, and getParam returns
     * null for a missing one.
     */
    private HashMap<String, Object> params = new HashMap<String, Object>();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Must run before any ImageLoader display call, such as the one in the photo wall adapter.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        String[] config = getResources().getStringArray(R.array.app_config);
        TempHttpParams.appConfing = config;
        HttpParams.appConfing = config;
        // Drops the last character of the first entry, so "a/b/" becomes "a/b". An empty array or
        // an empty first entry throws here and stops start-up.
        HttpParams.ACTION_CONFIG_INIT = config[0].substring(0, config[0].length() - 1);
    }

    public static UIApplication getInstance() {
        return application;
    }

    /** The last segment of the package name, e.g. "w0009". */
    public static String getAppSign() {
        String packs = application.getPackageName();
        // With no dot in the name, lastIndexOf gives -1 and the whole name is returned.
        return packs.substring(packs.lastIndexOf(".") + 1);
    }

    public boolean isHasNetWork() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // False when no network is active, and also when one exists but is not yet connected.
        return info != null && info.isConnected();
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public InitEntity getInitInfo() {
        return initInfo;
    }

    public void setInitInfo(InitEntity initInfo) {
        this.initInfo = initInfo;
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    public void removeParam(String key) {
        params.remove(key);
    }
}
