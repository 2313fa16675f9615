/*
 * Read-only connection details for an upload server: an id, an address, a port kept as text, a
 * remote path, a user name and a password.
 */
package net.dravator.temp.bean;

public class FtpUploadInfo {
    private int id;
    private String ip;
    private String port;
    private String path;
    private String userName;
    private String userPwd;

    public int getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPwd() {
        return userPwd;
    }
}
