package net.dravator.temp.bean;

public class ImgModel {
    private String imgUrl;
    private int width;
    private int height;
    private String title;
    private String nickName;
}
