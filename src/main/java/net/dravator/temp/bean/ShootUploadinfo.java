/*
 * One upload's details: server id, nickname, user id, title, content and a list of Img entries; it
 * has setters only.
 */
package net.dravator.temp.bean;

import java.util.ArrayList;

public class ShootUploadinfo {
    private int serverId;
    private String nickName;
    private int userId;
    private String title;
    private String content;
    private ArrayList<Img> img;

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list appear here.
     */
    public void setImg(ArrayList<Img> img) {
        this.img = img;
    }
}
