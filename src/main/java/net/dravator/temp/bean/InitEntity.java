/*
 * Two page addresses, read-only; UIApplication keeps one instance as its init info.
 */
package net.dravator.temp.bean;

public class InitEntity {
    private String urlWeather;
    private String urlWeiXin;

    public String getUrlWeather() {
        return urlWeather;
    }

    public String getUrlWeiXin() {
        return urlWeiXin;
    }
}
