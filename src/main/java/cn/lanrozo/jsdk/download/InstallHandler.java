package cn.lanrozo.jsdk.download;

import android.os.Handler;
import android.os.Message;

import cn.lanrozo.jsdk.util.ApkInstaller;
import cn.lanrozo.jsdk.util.ToastUtil2;

class InstallHandler extends Handler {
    final ApkDownloader downloader;

    InstallHandler(ApkDownloader downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        if (101 == msg.arg1) {
            if (100 == msg.what) {
                ToastUtil2.show(downloader.context,
                        "下载完成, 准备安装");
                // 安装前条件: 直接安装
                downloader.reportUrls("startInstallmonitorUrls");
                ApkInstaller.install(downloader.context, downloader.filePath);
                downloader.reportUrls("finishInstallmonitorUrls");
            }
        } else if (102 == msg.arg1) {
            ToastUtil2.show(downloader.context,
                    "下载完成, 准备安装");
            // 安装前条件: 直接安装
            downloader.reportUrls("startInstallmonitorUrls");
            ApkInstaller.install(downloader.context, downloader.filePath);
            downloader.reportUrls("finishInstallmonitorUrls");
        }
    }
}
