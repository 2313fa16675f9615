/*
 * A single static holder for the server config strings, null until start-up fills it.
 */
package net.dravator.temp.data;

public class TempHttpParams {
    /** The app_config array of res/values/config.xml, read by UIApplication. */
    public static String[] appConfing;
}
