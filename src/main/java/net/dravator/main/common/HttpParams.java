/*
 * Holds static server settings that stay null until assigned elsewhere.
 */
package net.dravator.main.common;

public class HttpParams {
    /** The server base without its trailing slash. */
    public static String ACTION_CONFIG_INIT;
    /** The same array as TempHttpParams.appConfing. */
    public static String[] appConfing;
}
