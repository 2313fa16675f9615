/*
 * Each addUploadTask counts one more pending upload and runs it on a cached thread pool. Each
 * successful upload raises the batch's finished count and posts it to the main thread. pending and
 * finished are shared between the caller and the workers and are read and written only while
 * holding this object's lock. A batch lasts from an add made with nothing pending until all of its
 * uploads end.
 */
package net.dravator.temp.upload.pool;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.dravator.temp.upload.FtpEntity;
import net.dravator.temp.upload.UploadFileEntity;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/** Uploads files over FTP on worker threads and reports, on the main thread, how many of the current batch are done. */
public class UploadThreadManager {
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private UploadCountListener uploadCountListener;
    /**
     * Uploads added but not yet ended, whether they succeed or fail.
     */
    private int pending;
    /**
     * Successful uploads in the current batch; reset when a task is added while pending is 0.
     */
    private int finished;

    public void setUploadCountListener(UploadCountListener uploadCountListener) {
        this.uploadCountListener = uploadCountListener;
    }

    public void addUploadTask(final UploadFileEntity file, Context context, final FtpEntity ftp) {
        // The handler is bound to the main looper, so the listener always runs on the main thread.
        final Handler handler = new Handler(context.getMainLooper());
        synchronized (this) {
            // a task added when none is running starts a new batch
            if (pending == 0) {
                // Add 3 files, of which 2 succeed: the listener hears 1, then 2. Once all 3 have
                // ended, the next add starts again from 0.
                finished = 0;
            }
            pending++;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                boolean done = upload(file, ftp);
                final int count;
                synchronized (UploadThreadManager.this) {
                    pending--;
                    // count is taken inside the lock, so each success posts a different number. A
                    // failure only lowers pending and is never reported.
                    count = done ? ++finished : finished;
                }
                if (done) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is read when the post runs, so setting a new one
                            // affects counts not yet delivered.
                            if (uploadCountListener != null) {
                                uploadCountListener.count(count);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true only when the file was stored. Connect errors, a refused login and I/O errors
     * all give false.
     */
    private static boolean upload(UploadFileEntity file, FtpEntity ftp) {
        FTPClient client = new FTPClient();
        try {
            client.connect(ftp.getFtpUploadIp(), ftp.getPort());
            if (!client.login(ftp.getFtpLoginUid(), ftp.getFtpLoginPwd())) {
                return false;
            }
            // Passive mode makes the client open the data connection to the server.
            client.enterLocalPassiveMode();
            // Binary mode sends the file bytes unchanged.
            client.setFileType(FTP.BINARY_FILE_TYPE);
            String remote = file.getRemoteFilePath();
            // The remote path is walked from the root, whatever directory the login lands in.
            client.changeWorkingDirectory("/");
            // For "/upload/day/ab.jpg", the part before the last '/' splits into "", "upload" and
            // "day". The empty part is skipped, and each missing folder is made and then entered.
            for (String dir : remote.substring(0, remote.lastIndexOf('/')).split("/")) {
                if (dir.length() > 0 && !client.changeWorkingDirectory(dir)) {
                    client.makeDirectory(dir);
                    client.changeWorkingDirectory(dir);
                }
            }
            InputStream in = new FileInputStream(file.getLocalFilePath());
            try {
                // The file is stored under the last path segment, inside the directory entered
                // above.
                return client.storeFile(remote.substring(remote.lastIndexOf('/') + 1), in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e("UploadThreadManager", "upload failed: " + file.getLocalFilePath(), e);
            return false;
        } finally {
            // Logout and disconnect run whatever the outcome, and their errors are swallowed so
            // they cannot change the result.
            try {
                if (client.isConnected()) {
                    client.logout();
                    client.disconnect();
                }
            } catch (Exception e) {
                // closing only
            }
        }
    }

    public interface UploadCountListener {
        void count(int size);
    }
}
