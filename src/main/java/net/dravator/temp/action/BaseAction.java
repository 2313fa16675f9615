/*
 * Subclasses fill in their request state and then call execute. execute clears the last result,
 * calls onPreExecute on the calling thread, runs doInbackground on a new thread, and posts
 * onPostExecute to the main looper even when the work threw. The result travels only through the
 * volatile data field: the background step calls update, and the listener reads getData in
 * onPostExecute, where null means nothing was stored.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A background task that stores one result: doInbackground() runs off the main thread, then the
 * listener's onPostExecute() runs on it. One instance may be executed many times.
 */
public abstract class BaseAction {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Context context;
    /**
     * One-based page number that paging subclasses send with their request.
     */
    protected int pageIndex = 1;
    protected int pageSize = 15;
    private volatile Object data;
    private TaskListener taskListener;

    public BaseAction(Context context) {
        this.context = context;
    }

    protected abstract void doInbackground();

    protected void update(Object result) {
        data = result;
    }

    public Object getData() {
        return data;
    }

    public void setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
    }

    /** A refresh asks for the first page, any other call for the next one. */
    public void execute(boolean isRefresh) {
        // A refresh always restarts at page 1. Any other call steps on, so execute(false) after
        // page 1 asks for page 2.
        pageIndex = isRefresh ? 1 : pageIndex + 1;
        data = null;
        if (taskListener != null) {
            taskListener.onPreExecute();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    doInbackground();
                } catch (Exception e) {
                    // An exception leaves data null, so the listener still runs and sees no
                    // result.
                    e.printStackTrace();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (taskListener != null) {
                            taskListener.onPostExecute();
                        }
                    }
                });
            }
        }).start();
    }

    public boolean hasNextPage(int size) {
        // A full page hints that there is more. With pageSize 15, 15 items give true and 14 give
        // false.
        return size >= pageSize;
    }

    public boolean hasGirdViewNextPage(int size) {
        return hasNextPage(size);
    }

    public interface TaskListener {
        void onPreExecute();

        void onPostExecute();
    }
}
