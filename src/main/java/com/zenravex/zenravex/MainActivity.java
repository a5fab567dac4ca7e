/*
 * Builds a four-tab screen in which every tab runs an activity as its content: live video,
 * recorded video, profile info and support. Each tab uses an IconTabView as its indicator. The
 * tags are the strings that setCurrentTabByTag and getCurrentTabTag work with. The order of the
 * addTab calls sets the tab order.
 */
package com.zenravex.zenravex;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

public class MainActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 获取 TabHost对象
		TabHost tabHost = getTabHost();

		// 为TabHost添加标签

		TabSpec ts = tabHost.newTabSpec("MENU");
		IconTabView iv1 = new IconTabView(this, "视频点播", R.drawable.tab1);
		Intent i1 = new Intent(this, LiveActivity.class);
		ts.setIndicator(iv1);
		ts.setContent(i1);
		// TabHost shows the first tab it is given, so LiveActivity is the one that opens at start.
		tabHost.addTab(ts);

		// 为TabHost添加标签
		ts = tabHost.newTabSpec("HOME");
		IconTabView iv2 = new IconTabView(this, "录像点播", R.drawable.tab2);
		Intent i2 = new Intent(this, VodActivity.class);
		ts.setIndicator(iv2);
		ts.setContent(i2);
		tabHost.addTab(ts);
		
		// 为TabHost添加标签
		ts = tabHost.newTabSpec("MAP");
		IconTabView iv3 = new IconTabView(this, "宝宝资料", R.drawable.tab3);
		Intent i3 = new Intent(this, InfoActivity.class);
		ts.setIndicator(iv3);
		ts.setContent(i3);
		tabHost.addTab(ts);
		
		// 为TabHost添加标签
		ts = tabHost.newTabSpec("CALL");
		IconTabView iv4 = new IconTabView(this, "客服信息", R.drawable.tab4);
		Intent i4 = new Intent(this, SupportActivity.class);
		ts.setIndicator(iv4);
		ts.setContent(i4);
		tabHost.addTab(ts);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}


}
