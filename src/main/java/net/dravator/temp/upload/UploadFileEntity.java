/*
 * Pairs a local file with its path on the FTP server. The upload reads the directory part of the
 * remote path to create folders, and its last segment as the stored file name.
 */
package net.dravator.temp.upload;

public class UploadFileEntity {
    private String localFilePath;
    private String remoteFilePath;

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getRemoteFilePath() {
        return remoteFilePath;
    }

    public void setRemoteFilePath(String remoteFilePath) {
        this.remoteFilePath = remoteFilePath;
    }
}
