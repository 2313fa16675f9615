/*
 * A read-only question entry: a title, an integer state and a page address.
 */
package net.dravator.temp.bean;

public class QuestionModel {
    private String title;
    private int stateValue;
    private String wapUrl;

    public String getTitle() {
        return title;
    }

    public int getStateValue() {
        return stateValue;
    }

    public String getWapUrl() {
        return wapUrl;
    }
}
