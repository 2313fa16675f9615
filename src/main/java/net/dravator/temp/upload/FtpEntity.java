/*
 * Carries the server, port, login and directory settings that UploadThreadManager reads for each
 * upload.
 */
package net.dravator.temp.upload;

/** Where and as whom pictures are uploaded over FTP. */
public class FtpEntity {
    private String ftpCreateNewDir;
    /**
     * Host name or address, passed with port to the FTP client's connect call.
     */
    private String ftpUploadIp;
    private int port;
    /**
     * User name, sent with the password in the FTP login; a refused login makes that upload return
     * false.
     */
    private String ftpLoginUid;
    private String ftpLoginPwd;

    public String getFtpCreateNewDir() {
        return ftpCreateNewDir;
    }

    public void setFtpCreateNewDir(String ftpCreateNewDir) {
        this.ftpCreateNewDir = ftpCreateNewDir;
    }

    public String getFtpUploadIp() {
        return ftpUploadIp;
    }

    public void setFtpUploadIp(String ftpUploadIp) {
        this.ftpUploadIp = ftpUploadIp;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getFtpLoginUid() {
        return ftpLoginUid;
    }

    public void setFtpLoginUid(String ftpLoginUid) {
        this.ftpLoginUid = ftpLoginUid;
    }

    public String getFtpLoginPwd() {
        return ftpLoginPwd;
    }

    public void setFtpLoginPwd(String ftpLoginPwd) {
        this.ftpLoginPwd = ftpLoginPwd;
    }
}
