/*
 * The base answer: an integer status code and a message text.
 */
package net.dravator.temp.bean;

public class StatusModel {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
