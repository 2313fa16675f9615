/*
 * A serializable entry with an id, a title, image and link addresses, showModuleType and
 * linkedDataId as text, isDefault and vip ints and free text in other, exposed through getters
 * only. Reflection.callSkipToTemplate passes one of these to the method it calls.
 */
package net.dravator.temp.bean;

import java.io.Serializable;

public class ShowLinkedModel implements Serializable {
    /**
     * Kept fixed so serialized instances read back while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String title;
    private String imgUrl;
    private String linkUrl;
    private String showModuleType;
    private String linkedDataId;
    private int isDefault;
    private int vip;
    private String other;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getShowModuleType() {
        return showModuleType;
    }

    public String getLinkedDataId() {
        return linkedDataId;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getVip() {
        return vip;
    }

    public String getOther() {
        return other;
    }
}
