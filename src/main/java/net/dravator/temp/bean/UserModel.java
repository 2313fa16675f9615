/*
 * The logged-in user's details as UIApplication keeps them: id, name, email, mobile, level,
 * pushTagName and a thirdLog flag. Mobile and pushTagName have no setters, and thirdLog has no
 * getter.
 */
package net.dravator.temp.bean;

public class UserModel {
    private int userId;
    private String userName;
    private String email;
    private String mobile;
    private int level;
    private String pushTagName;
    private boolean thirdLog;

    public int getUserId() {
        return userId;
    }

    /**
     * HttpPostHeader.getUrlWithParams appends this id to page addresses.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPushTagName() {
        return pushTagName;
    }

    public void setThirdLog(boolean thirdLog) {
        this.thirdLog = thirdLog;
    }
}
