/*
 * Dialog button handler that confirms an app update. It closes the dialog and starts
 * DownloadService with the APK address under the extra key "url". It then shows a long toast
 * saying the download runs in the background and that the notification bar will report when it is
 * done.
 */
package com.zenravex.zenravex;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.zenravex.zenravex.upgrade.DownloadService;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private final String apkUrl;
    LoginActivity loginActivity;

    DownloadConfirmListener(LoginActivity activity, String url) {
        loginActivity = activity;
        apkUrl = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 启动后台更新服务
        Intent updateIntent = new Intent(loginActivity.getApplicationContext(), DownloadService.class);
        Log.d("", "url" + apkUrl);
        updateIntent.putExtra("url", apkUrl);
        loginActivity.startService(updateIntent);

        Toast.makeText(loginActivity, "后台下载更新，下载完在手机通知栏有下载完成提示。", Toast.LENGTH_LONG).show();
    }
}
