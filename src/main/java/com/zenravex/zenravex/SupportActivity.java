/*
 * Shows a static support layout with an exit handler that ends the whole process, and shows no
 * options menu.
 */
package com.zenravex.zenravex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

public class SupportActivity extends Activity {

	public void do_exit(View view){
		System.exit(0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_support);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
	
}
