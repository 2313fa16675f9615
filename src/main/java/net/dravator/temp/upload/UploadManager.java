/*
 * Builds a server path for an upload that cannot clash with others: a directory per day, and a
 * random UUID name without hyphens.
 */
package net.dravator.temp.upload;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class UploadManager {

    /** remoteDir/yyyyMMdd/unique name with the local file's extension, e.g. /upload/20261215/ab12.jpg. */
    public static String getFtpRemotePath(String localPath, String remoteDir) {
        // When the path has no '/', lastIndexOf gives -1, so the whole string is taken as the
        // name.
        String name = localPath.substring(localPath.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // Only the last dot counts, so "a.b.jpg" keeps ".jpg"; a name with no dot gets no
        // extension.
        String ext = dot < 0 ? "" : name.substring(dot);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return remoteDir + "/" + day + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
    }
}
