/*
 * A read-only picture entry: address, pixel width and height, title and nickName.
 * WatherFlowAdapter sizes its cells from the width and height.
 */
package net.dravator.temp.bean;

public class ImgModel {
    private String imgUrl;
    private int width;
    private int height;
    private String title;
    private String nickName;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }
}
