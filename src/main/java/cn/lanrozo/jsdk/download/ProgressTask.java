package cn.lanrozo.jsdk.download;

import android.os.Message;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
    final ApkDownloader.DownloadTask2 task;

    ProgressTask(ApkDownloader.DownloadTask2 downloadTask2) {
        task = downloadTask2;
    }

    @Override
    public void run() {
        task.builder.setProgress(100, task.progress, false);
        if (100 == task.progress) {
            task.builder.setContentTitle("");
            task.builder.setOngoing(false);
            task.builder.setAutoCancel(true);
            ApkDownloader.downloadingUrls.remove(task.url);
        } else {
            task.builder.setContentTitle(String.format("",
                    task.progress));
        }
        task.builder.setContentInfo(String.format("", task.progress));
        task.downloader.notificationManager.notify(task.notification.number,
                task.builder.build());
        if (100 == task.progress) {
            task.timer.cancel();

            Message msg = task.downloader.handler.obtainMessage();
            msg.arg1 = 102;
            task.downloader.handler.sendMessage(msg);
        }
    }
}
