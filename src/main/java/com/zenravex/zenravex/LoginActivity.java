/*
 * Startup screen that shows a loading layout and posts LoginFormRunnable to run after
 * splashDelayMillis. Meanwhile it fills the login fields from the "userinfo" preferences and sends
 * an update check that UpgradeCheckCallback handles. showUpdateDialog is the dialog that callbacks
 * can call with a message and an APK URL. do_login sends the typed credentials as a GET request,
 * and LoginCallback receives the result.
 */
package com.zenravex.zenravex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.loopj.http.AsyncHttpClient;
import com.loopj.http.RequestParams;

import java.net.URLEncoder;

public class LoginActivity extends Activity {

	FrameLayout loadingLayout;
	FrameLayout loginLayout;
	ProgressDialog progressDialog;
	

	// 启动界面的停留时间为2s
	private final long splashDelayMillis = 2000;
	EditText userNameEdit;
	EditText passwordEdit;
	App app;

	private void checkUpdate(){
		// With no parameters and no files, getEntity yields an empty url-encoded body.
		RequestParams requestParams = new RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();
		String url = "http://www.kidcam.example/apk/" +
				"kidcam.ver.php";
		Log.d("",url);
		// post without a Context leaves this request untracked, so it cannot be cancelled.
		client.post(url,requestParams, new UpgradeCheckCallback(this));
	}
	
	
	/**
	 * The positive button gets a DownloadConfirmListener that holds apkUrl; the negative button
	 * gets a CancelDialogListener. The dialog is shown at once, so this must run on the UI thread.
	 */
	final void showUpdateDialog(String message, final String apkUrl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.newUpdateAvailable));
		builder.setMessage(message);
		DialogInterface.OnClickListener listener = new DownloadConfirmListener(
				this, apkUrl);
		builder.setPositiveButton(getString(R.string.dialogPositiveButton),
				listener);
		builder.setNegativeButton(getString(R.string.dialogNegativeButton),
				new CancelDialogListener(this));
		builder.create().show();
	}
	
	

	public void do_login(View view) {
		
		AsyncHttpClient client = new AsyncHttpClient();
		// The user name is trimmed but the password is not, so spaces around the password are sent
		// as typed.
		String url = "http://www.kidcam.example/" +
				"api.php?op=app_a&a=login&u=" + URLEncoder.encode(userNameEdit.getText().toString().trim()) + "&p=" + URLEncoder.encode(passwordEdit.getText().toString());
		client.get(this, url,
				new LoginCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		app = (App) getApplicationContext();
		loadingLayout = (FrameLayout) findViewById(R.id.flLoading);
		loginLayout = (FrameLayout) findViewById(R.id.flLogin);
		userNameEdit = (EditText) findViewById(R.id.etUser);
		passwordEdit = (EditText) findViewById(R.id.etPassword);

		// The loading layout stays visible and the login form stays hidden until the delayed
		// runnable runs.
		loadingLayout.setVisibility(View.VISIBLE);
		loginLayout.setVisibility(View.GONE);
		// The Handler is bound to the main thread's looper, so the runnable runs on the UI thread
		// after 2000 ms.
		new Handler().postDelayed(new LoginFormRunnable(this),
				splashDelayMillis);
		progressDialog = new ProgressDialog(this);
		// The dialog is only configured here and is not shown. setCancelable(false) keeps Back
		// from dismissing it once it is shown.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("登录中...");
		
		// Missing keys give "", which leaves the fields blank on first launch.
		SharedPreferences preferences = getSharedPreferences("userinfo",
				MODE_PRIVATE);
		userNameEdit.setText(preferences.getString("USERNAME", ""));
		passwordEdit.setText(preferences.getString("USERPASS", ""));
		
		// The update check starts on every onCreate and runs alongside the splash delay.
		checkUpdate();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
	
}
