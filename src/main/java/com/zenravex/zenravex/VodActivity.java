/*
 * Recorded-video tab with two lists. The first list, filled through a login request handled by
 * VodCameraListCallback, shows the devices. requestVodList fills the second list with one device's
 * recordings through VodListCallback. Swapping the visibility of the two ListViews and the back
 * button moves between them, and do_back returns to the first list without reloading. Categories
 * are requested again on every resume after the earlier request is cancelled.
 */
package com.zenravex.zenravex;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.http.AsyncHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class VodActivity extends Activity {

	/**
	 * Each client keeps its own request map, so cancelRequests on client never touches a detail
	 * request made through detailClient.
	 */
	private AsyncHttpClient client;	
	private AsyncHttpClient detailClient;
	
	CameraListAdapter listAdapter;
	CameraListAdapter detailAdapter;

	List<CameraItem> items = new ArrayList<CameraItem>();
	List<CameraItem> detailItems = new ArrayList<CameraItem>();
	ListView listView;
	ListView detailListView;
	private Button backButton; 
	private App app;
	
	ProgressBar progressBar;
	private TextView tvSchool;
	
	private void initAppData() {
		app = (App) getApplicationContext();

		progressBar = (ProgressBar) findViewById(R.id.pbLoding);
		tvSchool = (TextView) findViewById(R.id.tvSchool);
		listView = (ListView) findViewById(R.id.lvVod);
		detailListView = (ListView) findViewById(R.id.lvVod2);
		backButton = (Button) findViewById(R.id.btnBack);

		tvSchool.setText(app.schoolName);
		listView.setVisibility( View.VISIBLE );
		detailListView.setVisibility( View.GONE );
		// At start the device list is shown, while the detail list and back button are hidden.
		backButton.setVisibility(View.GONE);
	}

	public void do_exit(View view) {
		System.exit(0);
	}
	
	private void requestVodCategories() {

		client = new AsyncHttpClient();
							
		String url = "http://www.kidcam.example/" +
				"api.php?op=app_a&a=login&u=" + URLEncoder.encode(app.account) + "&p=" + URLEncoder.encode(app.password );
		client.get(this,url, new VodCameraListCallback(this));
	}

	/**
	 * The view switches to the detail list at once. detailItems is emptied and bound to a fresh
	 * adapter before the request, so entries from an earlier device are not shown while waiting.
	 */
	final void requestVodList(int deviceId) {
		listView.setVisibility( View.GONE );
		detailListView.setVisibility( View.VISIBLE );
		backButton.setVisibility(View.VISIBLE);
		
		detailItems.clear();
		detailAdapter = new CameraListAdapter(this, detailItems, 1);
		detailListView.setAdapter(detailAdapter);
		detailAdapter.notifyDataSetChanged();
		
		detailClient = new AsyncHttpClient();
							
		String url = "http://www.kidcam.example/" +
				"api.php?op=app_a&a=vodlist&u=" + URLEncoder.encode(app.account) + "&p=" + URLEncoder.encode(app.password ) + "&id=" + String.valueOf(deviceId);
		detailClient.get(this,url, new VodListCallback(this));
	}

	
	/**
	 * Only the visibility changes. detailItems and any pending detail request are left as they
	 * are, and the next requestVodList clears them.
	 */
	public void do_back(View v){
		listView.setVisibility( View.VISIBLE );
		detailListView.setVisibility( View.GONE );
		backButton.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vod);

		initAppData();
		// As in LiveActivity, the onResume that follows cancels this first request and sends
		// another.
		requestVodCategories();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
	
	// Swallow the back key
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cancels the earlier category request before a new client replaces this field.
		if (null != client) {
			client.cancelRequests(this, false);
		}
		requestVodCategories();
	}
	
}
