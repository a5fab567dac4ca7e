/*
 * Live-camera tab that shows the school name, then sends a login request built from the stored
 * account and password. LiveListCallback, which receives this activity, handles the response. The
 * request is sent again on every resume after the earlier one is cancelled, and the back key is
 * consumed.
 */
package com.zenravex.zenravex;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.http.AsyncHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends Activity {

/**
 * requestLogin replaces this field on each call, so cancelRequests only reaches requests made
 * through the newest client.
 */
private AsyncHttpClient client;	
	AsyncHttpClient playClient;
	
	CameraListAdapter adapter;
	List<CameraItem> items = new ArrayList<CameraItem>();
	ListView listView;
	App app;
	
	ProgressBar progressBar;
	private TextView tvSchool;
	
	private void initAppData(){
		app = (App) getApplicationContext();
							
		progressBar = (ProgressBar) findViewById(R.id.pbLoding);
		tvSchool = (TextView) findViewById(R.id.tvSchool);
		listView = (ListView) findViewById(R.id.lvLive);
		
		tvSchool.setText(app.schoolName);
	}
	
	public void do_exit(View view){
		System.exit(0);
	}
	
	private void requestLogin() {

		client = new AsyncHttpClient();
							
		// The account and password are URL-encoded, so characters such as "&" or spaces cannot
		// break the query.
		String url = "http://www.kidcam.example/" +
				"api.php?op=app_a&a=login&u=" + URLEncoder.encode(app.account) + "&p=" + URLEncoder.encode(app.password);
		// Passing this as the Context records the request under this activity, which lets onResume
		// cancel it.
		client.get(this,url, new LiveListCallback(this));
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live);
				
		initAppData();
		// onResume runs right after onCreate. So at startup this first request is cancelled,
		// without interrupting its thread, and a second one is sent.
		requestLogin();
	}
	
	// 监听back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press is reported as handled, so Back never closes this tab; other keys go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    	if (null != client) {
    		client.cancelRequests(this, false);
    	}
    	requestLogin();
    }
	
}
