package com.zenravex.zenravex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

public class PlayActivity extends Activity implements tv.danmaku.ijk.media.player.e, tv.danmaku.ijk.media.player.f {
	private static final String TAG = PlayActivity.class.getSimpleName();
	
	private boolean showController;
	private String url;
	private View bufferingIndicator;
	private tv.danmaku.ijk.media.widget.b mediaController;
	private VideoView videoView;

	@Override
	public void a(IMediaPlayer mp) {
		bufferingIndicator.setVisibility(View.GONE);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		
		// 初始化参数

		url = getIntent().getExtras().getString("url");
		showController  = getIntent().getExtras().getBoolean("visible", false);

		bufferingIndicator = findViewById(R.id.buffering_indicator);
		
		
		mediaController = new tv.danmaku.ijk.media.widget.b(this);
		videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setOnPreparedListener(this);
		videoView.setOnInfoListener(this);
		if (showController) {
			videoView.setMediaController(mediaController);
		}
		videoView.setMediaBufferingIndicator(bufferingIndicator);
		
		bufferingIndicator.setVisibility(View.VISIBLE);
		
		videoView.setVideoPath(url);
		videoView.requestFocus();
		videoView.a();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoView != null) {
			videoView.e();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null && videoView.c()) {
			videoView.b();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (videoView != null) {
			if (!videoView.c()) {
				videoView.f();
			} 
		}
	}


	@Override
	public boolean a(IMediaPlayer mp, int what, int extra) {
		tv.danmaku.ijk.media.widget.a_2.a(TAG, "onInfo: (%d, %d)", what, extra);
		if (what == 701) {
			tv.danmaku.ijk.media.widget.a_2.a(TAG, "onInfo: (MEDIA_INFO_BUFFERING_START)");
			bufferingIndicator.setVisibility(View.VISIBLE);
		} else if (what == 702) {
			tv.danmaku.ijk.media.widget.a_2.a(TAG, "onInfo: (MEDIA_INFO_BUFFERING_END)");		
			bufferingIndicator.setVisibility(View.GONE);
		}
		
		return true;
	}

}
