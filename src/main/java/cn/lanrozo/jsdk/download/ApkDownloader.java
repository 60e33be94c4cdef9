package cn.lanrozo.jsdk.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;

import androidx.core.app.NotificationCompat;

import cn.lanrozo.jsdk.jy.mob.JyAd;
import cn.lanrozo.jsdk.util.StringUtil;
import cn.lanrozo.jsdk.util.ToastUtil2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 下载apk
 */
public class ApkDownloader {


    NotificationManager notificationManager;
    Context context;
    private static String downloadDir;
    String filePath;
    // cache of downloading urls to avoid re-click
    static HashMap<String, String> downloadingUrls = new HashMap<>();
    private static int downloadCount;
    public Handler handler = new InstallHandler(this);

    private JSONObject params;// url参数

    public ApkDownloader(Context context,

                         JSONObject params) {
        this.context = context;
        this.params = params;
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }
    }

    /**
     * 举报url
     */
    final void reportUrls(String name) {
        if (params != null && params.has(name)) {
            try {
                JSONArray arr = params.getJSONArray(name);
                int count = arr.length();

                for (int i = 0; i < count; i++) {
                    String url = arr.getString(i);
                    if (params.has("gdtclick_id")) {
                        String gdtclickId = params.getString("gdtclick_id");
                        if (gdtclickId != null) {
                            url = url.replace("__CLICK_ID__", gdtclickId).replace("__gdt_click_id__",gdtclickId);
                        }
                    }
                    JyAd.loadUrl(url, null);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public static void setDownloadDir(String downloadDir) {
        ApkDownloader.downloadDir = downloadDir;
    }

    public void download(String url) {
        String filePath = getDownloadDir();
        InputStream io = null;
        long totalSize = -1;
        Logger.logFormat("", url, filePath);
        if (downloadingUrls.get(url) != null) {
            ToastUtil2.show(context,
                    String.format("", url));
            return;
        }
        String fileName = null;
        try {
            URL urlConn = null;
            try {
                urlConn = new URL(url);
            } catch (MalformedURLException e) {
                Logger.logError(e);
            }
            HttpURLConnection conn = (HttpURLConnection) urlConn
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            io = conn.getInputStream();
            totalSize = conn.getContentLength();
            fileName = conn.getHeaderField("Content-Disposition");
            if (fileName != null && fileName.length() >= 1) {

                fileName = fileName.substring(fileName.indexOf("filename=") + 9);
                fileName = URLDecoder.decode(fileName, "UTF-8");
                if (fileName.indexOf("\"") == 0) {
                    fileName = StringUtil.substringBetween(fileName, "\"", "\"");
                }
            } else {
                urlConn = conn.getURL();
                String host = urlConn.getHost();
                if (host.contains("")) {
                    String respStr = JyAd.loadUrl(urlConn.toString(), null);
                    try {
                        JSONObject json = new JSONObject(respStr);
                        if (json.has("data")) {
                            JSONObject respData = json.getJSONObject("data");
                            if (respData.has("clickid")
                                    && respData.has("dstlink")) {
                                params.put("gdtclick_id", respData.getString("clickid"));
                                String dstlink = respData.getString("dstlink");
                                conn = (HttpURLConnection) new URL(dstlink)
                                        .openConnection();
                                conn.setDoInput(true);
                                conn.connect();
                                io = conn.getInputStream();
                                totalSize = conn.getContentLength();
                                fileName = StringUtil.substringBetween(dstlink,
                                        "fsname=", "&");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (fileName == null) {
                    int slash = urlConn.getFile().lastIndexOf("/");
                    fileName = urlConn.getFile().substring(slash + 1);
                }
            }
            if (fileName != null) {
                fileName = new File(fileName).getName();
            }

            ToastUtil2
                    .show(context,
                            String.format("",
                                    fileName));

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        downloadingUrls.put(url, url);
        downloadCount++;
        // Create a notification progress
        Intent notificationIntent = new Intent();

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);
        int priority = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_NONE;
        if( android.os.Build.VERSION.SDK_INT >= 26){
            createChannel("jsdk_apk_download", "", priority);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context, "jsdk_apk_download");
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker("")
                .setContentInfo("")
                .setOngoing(true)
                .setContentTitle("")
                .setContentText(url).setNumber(downloadCount);
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager
                    .getApplicationInfo(context.getPackageName(), 0);

            Bitmap icon = ((BitmapDrawable) (applicationInfo
                    .loadIcon(packageManager))).getBitmap();
            builder.setLargeIcon(icon);
        } catch (Exception e) {
            Logger.logError(e);
        }
        Notification notification = builder.build();
        notification.contentIntent = contentIntent;
        notificationManager.notify(downloadCount, notification);
        DownloadTask2 downloadTask = new DownloadTask2(url, notification,
                builder, io, fileName, totalSize);
        new Thread(downloadTask).start();
    }

    /***
     * 获取下载目录
     */
    public static String getDownloadDir() {
        if (downloadDir == null) {
            downloadDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }
        if (!"/".equals(downloadDir.substring(downloadDir.length() - 1))) {
            downloadDir = downloadDir + "/";
        }
        return downloadDir;
    }

    /***
     * 下载任务
     *
     */
    class DownloadTask2 implements Runnable {
        final ApkDownloader downloader = ApkDownloader.this;
        Timer timer;
        String url;
        int progress;
        Notification notification;
        NotificationCompat.Builder builder;
        private InputStream input;
        private String fileName;
        private long totalSize;

        DownloadTask2(String url, Notification notification,
                      NotificationCompat.Builder builder, InputStream input,
                      String fileName, long totalSize) {
            this.timer = new Timer();
            this.url = url;
            this.notification = notification;
            this.progress = 0;
            this.builder = builder;
            this.input = input;
            this.fileName = fileName;
            this.totalSize = totalSize;
        }

        @Override
        public void run() {
            try {
                if (input != null) {
                    reportUrls("startdownloadmonitorUrls");
                    filePath = downloadDir + fileName;
                    File file = new File(filePath);
                    if (!file.exists()) {
                        if (!file.createNewFile()) {
                            Logger.logFormat("",
                                    filePath);
                        }
                    }
                    builder.setContentText(fileName);
                    FileOutputStream output = new FileOutputStream(filePath);
                    byte[] buffer = new byte[512];
                    int downloadSize = 0;
                    progress = 0;
                    timer.schedule(new ProgressTask(this), 0, 1000);
                    int len;
                    while ((len = input.read(buffer)) > 0) {
                        output.write(buffer, 0, len);
                        downloadSize += len;
                        if (totalSize > 0) {
                            progress = (int) (downloadSize * 100L / totalSize);
                        }
                    }
                    progress = 100;
                    input.close();
                    output.close();
                    reportUrls("finishdownloadmonitorUrls");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void createChannel(String id, String name, int importance) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if( android.os.Build.VERSION.SDK_INT >= 26){
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            nm.createNotificationChannel(channel);
        }

    }
}
