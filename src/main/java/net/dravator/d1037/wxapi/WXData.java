/*
 * Holds one lazily created instance for the whole process, carrying a news id between the code
 * that sets it and WXEntryActivity, which reads it.
 */
package net.dravator.d1037.wxapi;

public class WXData {
    private String newsId;
    private static WXData wx;
    private WXData() {
        
    }
    
    public static  WXData getInstance(){
        if(wx == null){
            wx = new WXData ();
        }
        return wx;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

}
