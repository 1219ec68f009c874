/*
 * startDownLoad runs downLoad on a new thread. It streams the HTTP response into
 * appPath/appName.apk, sending a percentage broadcast at most every half second. It always ends
 * with one end broadcast carrying the file path, whether the download succeeded or not. Broadcasts
 * go only to receivers in this app's package.
 */
package gov.valletro.edulive.util;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import gov.valletro.edulive.ui.Service.DownLoadService;

/**
 * Downloads the update into appPath/appName.apk on a background thread. Progress goes out as
 * DownLoadService.ACTION_START broadcasts with the percentage in SEND_PROGRESS, and the end as
 * DownLoadService.ACTION_END, which the service (closing its popup) and the screen that started it
 * (installing the file) receive. A failed download leaves no file, so nothing is installed.
 */
public class DownLoadUp {
    private final String downLoadurl;
    private final String appPath;
    private final String appName;
    private final Context context;

    public DownLoadUp(String downLoadurl, String appPath, String appName, Context context) {
        this.downLoadurl = downLoadurl;
        this.appPath = appPath;
        this.appName = appName;
        this.context = context;
    }

    public void startDownLoad() {
        // Network and file work stay off the calling thread.
        new Thread(this::downLoad).start();
    }

    private void downLoad() {
        HttpURLConnection connection = null;
        File file = new File(appPath, appName + ".apk");
        try {
            connection = (HttpURLConnection) new URL(downLoadurl).openConnection();
            // Gives up on connecting after 5 seconds.
            connection.setConnectTimeout(5 * 1000);
            // Any status other than 200 takes the same path as a network error: the catch block
            // deletes the file.
            if (connection.getResponseCode() != 200)
                throw new IOException("HTTP " + connection.getResponseCode());
            // This is -1 when the server sends no length. The fileSize > 0 test then skips
            // progress broadcasts, but the download goes on.
            long fileSize = connection.getContentLength();
            new File(appPath).mkdirs();
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                long progress = 0;
                long time = System.currentTimeMillis();
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    progress += len;
                    // Integer percent, for example 2 000 000 of 8 000 000 bytes gives 25. The 500
                    // ms gap means 100 may never be sent, and ACTION_END marks the finish instead.
                    if (fileSize > 0 && System.currentTimeMillis() - time > 500) {
                        time = System.currentTimeMillis();
                        send(new Intent(DownLoadService.ACTION_START)
                                .putExtra(DownLoadService.SEND_PROGRESS, progress * 100 / fileSize));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written file.
            file.delete();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        // On failure the path names a file that was deleted. The extra's key is ACTION_END itself.
        send(new Intent(DownLoadService.ACTION_END).putExtra(DownLoadService.ACTION_END, file.getPath()));
    }

    private void send(Intent intent) {
        // setPackage limits delivery to this app's own receivers.
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
