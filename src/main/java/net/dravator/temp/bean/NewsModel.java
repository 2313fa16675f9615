/*
 * A news item that can be serialized: id, title, description, a main image address and more image
 * addresses, a type, a tag, a video address, an isLink int and a link address. Only imgUrl and
 * newsType can be changed after creation.
 */
package net.dravator.temp.bean;

import java.io.Serializable;

public class NewsModel implements Serializable {
    /**
     * Kept fixed so serialized instances read back while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String title;
    private String description;
    private String imgUrl;
    private String[] imgList;
    private int newsType;
    private String newsTag;
    private String videoUrl;
    private int isLink;
    private String linkUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Returns the array itself, so changes made to it change this item.
     */
    public String[] getImgList() {
        return imgList;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getNewsTag() {
        return newsTag;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getIsLink() {
        return isLink;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
