/*
 * Downloads a file over HTTP GET on a background thread into appPath/appName on external storage,
 * and reports to the app through broadcasts tagged with mPID. The constructor fills the public
 * fields, startDownLoad launches the thread, and run connects, copies the body in 4 KB chunks and
 * sends progress broadcasts at most every 500 ms. On success it sets mFile, broadcasts the saved
 * path and asks the media scanner to index the file. A failed copy removes the partial file and
 * sends no end broadcast.
 */
package gov.valletro.edulive.util.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadFile {

    /**
     * Sent with every progress and end broadcast so receivers can tell concurrent downloads apart.
     */
    public int mPID;
    public String downLoadurl;
    /**
     * Bytes written so far, reset to zero at the start of each copy and updated on the download
     * thread.
     */
    public long progress;
    public Context context;
    /**
     * Assigned only once the whole body has been written, so it stays null during a download and
     * after a failure.
     */
    public File mFile;

    public String appPath;
    public String appName;

    /**
     * Leaves every field unset; they must be assigned before startDownLoad is called.
     */
    public DownLoadFile() {

    }

    public DownLoadFile(int pid, String downLoadurl, String appPath,
                        String appName, Context context) {

        this.downLoadurl = downLoadurl;
        this.appPath = appPath;
        this.appName = appName;
        this.context = context;
        mPID = pid;
    }

    /**
     * Returns at once. Each call starts a new thread, and calls on one instance share progress,
     * mFile and the target file.
     */
    public void startDownLoad() {
        DownLoadThread downLoadThread = new DownLoadThread();
        downLoadThread.start();
    }

    class DownLoadThread extends Thread {

        @Override
        public void run() {
            super.run();

            // 先准备判断sd卡是否存在
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在

                BufferedInputStream bqj = null;
                FileOutputStream fout = null;
                InputStream in = null;
                HttpURLConnection httpUrlConnection = null;
                try {
                    URL url = new URL(downLoadurl);
                    httpUrlConnection = (HttpURLConnection) url
                            .openConnection();
                    // The 5000 ms limit applies to connecting and to each read.
                    httpUrlConnection.setConnectTimeout(5 * 1000);
                    httpUrlConnection.setReadTimeout(5 * 1000);
                    httpUrlConnection.setRequestMethod("GET");
                    // Any status other than 200 skips the copy and reaches the cleanup with no
                    // broadcast and no file created.
                    if (httpUrlConnection.getResponseCode() == 200) {
                        long filesize = httpUrlConnection.getContentLength();
                        // getContentLength gives -1 when the server sends no length. Returning
                        // here happens before the output file is opened, and the finally block
                        // still disconnects.
                        if (filesize <= 0) {

                            return;
                        }
                        File dir = new File(appPath);

                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        final File file = new File(appPath, appName);
                        final Intent intent = new Intent(
                                "com.xjdx.edulive.presentation.ui.main.week.ACTION_UPDATA");
                        in = httpUrlConnection.getInputStream();
                        // This replaces the action given to the constructor, so progress
                        // broadcasts carry the start action.
                        intent.setAction("com.xjdx.edulive.presentation.ui.main.week.ACTION_START");
                        // 将下载的文件读入到缓存
                        byte[] buffer = new byte[1024 * 4];
                        int len;
                        // Time of the last progress broadcast, which sets the 500 ms spacing.
                        long ctime = System.currentTimeMillis();
                        fout = new FileOutputStream(file);
                        bqj = new BufferedInputStream(in);
                        progress = 0;

                        while ((len = bqj.read(buffer)) != -1) {
                            fout.write(buffer, 0, len);
                            progress += len;
                            // A download that finishes within 500 ms sends no progress broadcast,
                            // only the end broadcast.
                            if (System.currentTimeMillis() - ctime > 500) {
                                ctime = System.currentTimeMillis();
                                // Whole percent by integer division: 2048 of 8192 bytes gives
                                // 2048*100/8192 = 25. The same intent is reused, and each put
                                // overwrites the previous value.
                                intent.putExtra(
                                        "com.xjdx.edulive.presentation.ui.main.week.SEND_PROGRESS",
                                        progress * 100 / filesize);
                                intent.putExtra(
                                        "com.xjdx.edulive.presentation.ui.main.week.ACTION_ID",
                                        mPID);

                                context.sendBroadcast(intent);
                            }
                        }
                        mFile = file;
                        // The saved path is stored under the same key as the end action.
                        final Intent localIntent1 = new Intent(
                                "com.xjdx.edulive.presentation.ui.main.week.ACTION_END");
                        localIntent1
                                .putExtra(
                                        "com.xjdx.edulive.presentation.ui.main.week.ACTION_END",
                                        file.getPath());
                        localIntent1
                                .putExtra(
                                        "com.xjdx.edulive.presentation.ui.main.week.ACTION_ID",
                                        mPID);
                        localIntent1
                                .setAction("com.xjdx.edulive.presentation.ui.main.week.ACTION_END");

                        context.sendBroadcast(localIntent1);

                        // Asks the media scanner to index the new file.
                        context.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                .fromFile(file)));
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A file opened for writing holds only part of the download, so it is removed.
                    if (fout != null) {
                        // A non-null fout means the file was created, so it holds only the part
                        // copied before the error.
                        new File(appPath, appName).delete();
                    }
                } finally {
                    // Closes whichever streams were opened before the failure or success, then
                    // releases the connection.
                    try {
                        if (fout != null) {
                            fout.close();
                        }
                        if (bqj != null) {
                            bqj.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                        if (httpUrlConnection != null) {
                            httpUrlConnection.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

}
