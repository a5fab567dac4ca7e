/*
 * Shows an APK download's state on DownloadService's notification: progress while bytes arrive,
 * then a tap-to-install notice on success or an error notice on failure. After either outcome the
 * service stops itself.
 */
package com.zenravex.zenravex.upgrade;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;

import app.notification.NotificationBuilder;

class DownloadCallback extends FileAsyncHttpResponseHandler {
    DownloadService downloadService;
    /**
     * Starts at -2, a value onProgress never computes, so the first call always posts a
     * notification.
     */
    private int shownPercent = -2;

    DownloadCallback(DownloadService service, File file) {
        super(file);
        downloadService = service;
    }

    @Override
    public void onStart() {
        // A total of 0 yields percent -1, so the download opens with an indeterminate bar.
        onProgress(0, 0);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        // 进度变化了才更新通知；大小未知时显示不确定进度
        int percent = totalSize > 0 ? (int) (100L * bytesWritten / totalSize) : -1;
        // Skips calls that round to the percent already shown: 512 of 2048 bytes gives 25, and
        // later calls still at 25 return here. The 100L keeps the product in long, because 100
        // times an int byte count overflows past about 21 MB.
        if (percent == shownPercent) {
            return;
        }
        shownPercent = percent;
        downloadService.showNotification(new NotificationBuilder(downloadService)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentText("正在下载更新")
                .setProgress(100, Math.max(percent, 0), percent < 0));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        // 下载完成，点击通知安装
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        downloadService.showNotification(new NotificationBuilder(downloadService)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentText("下载完成，点击安装")
                .setContentIntent(PendingIntent.getActivity(downloadService, 0, installIntent, 0)));
        downloadService.stopSelf();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        downloadService.showNotification(new NotificationBuilder(downloadService)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentText("下载失败"));
        downloadService.stopSelf();
    }
}
