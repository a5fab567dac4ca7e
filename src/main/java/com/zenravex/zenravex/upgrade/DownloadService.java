/*
 * Started service that downloads the APK at the "url" extra into the app's external files
 * directory. DownloadCallback posts every state under one fixed id, so each notification replaces
 * the last.
 */
package com.zenravex.zenravex.upgrade;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.http.AsyncHttpClient;
import com.zenravex.zenravex.R;

import java.io.File;

import app.notification.NotificationBuilder;

public class DownloadService extends Service {
	static final int NOTIFICATION_ID = 1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent.getStringExtra("url");
		// The file takes the name after the last '/', so .../apk/a.apk saves as a.apk.
		File apkFile = new File(getExternalFilesDir(null), url.substring(url.lastIndexOf('/') + 1));
		new AsyncHttpClient().get(this, url, new DownloadCallback(this, apkFile));
		// The system does not restart the service if it kills it mid-download.
		return START_NOT_STICKY;
	}

	// 通知栏显示下载状态
	final void showNotification(NotificationBuilder builder) {
		builder.setContentTitle(getString(R.string.app_name));
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
