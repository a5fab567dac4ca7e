/*
 * Shows the account's profile (baby name, account, school and class) by copying fields from the
 * App object into four TextViews once, during onCreate. Later changes to those App fields appear
 * only after the activity is created again.
 */
package com.zenravex.zenravex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

public class InfoActivity extends Activity {
	
	
	private App app;
	private TextView tvName; 
	private TextView tvSchool;
	private TextView tvClass;
	private TextView tvAccount;
	

	private void initAppData(){
		app = (App) getApplicationContext();
		tvName = (TextView) findViewById(R.id.tvName);
		tvAccount = (TextView) findViewById(R.id.tvAccount);
		tvSchool = (TextView) findViewById(R.id.tvSchool);
		tvClass = (TextView) findViewById(R.id.tvClass);
		
		tvName.setText(app.babyName);
		tvAccount.setText(app.account);
		tvSchool.setText(app.schoolName);
		tvClass.setText(app.className);
	}
	
	/**
	 * System.exit ends the whole process, not just this screen. The public (View) signature fits
	 * an android:onClick handler set in the layout.
	 */
	public void do_exit(View view){
		System.exit(0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		
		initAppData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}
	
}
