/*
 * Plays the stream at the intent's "url" extra in an ijk VideoView. A MediaController is attached
 * only when the "visible" extra is true. The buffering indicator is shown from the start until
 * onPrepared. After that, onInfo shows or hides it as buffering starts or ends. Playback is paused
 * in onPause, resumed in onResume and stopped in onDestroy.
 */
package com.zenravex.zenravex;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;
import tv.danmaku.ijk.media.widget.MediaController;
import tv.danmaku.ijk.media.widget.VideoView;

public class PlayActivity extends Activity implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener {
	private static final String TAG = PlayActivity.class.getSimpleName();
	
	private boolean showController;
	private String url;
	private View bufferingIndicator;
	private MediaController mediaController;
	private VideoView videoView;

	@Override
	public void onPrepared(IMediaPlayer mp) {
		bufferingIndicator.setVisibility(View.GONE);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		
		// 初始化参数

		url = getIntent().getExtras().getString("url");
		// A missing "visible" extra defaults to false, which means no controller.
		showController  = getIntent().getExtras().getBoolean("visible", false);

		bufferingIndicator = findViewById(R.id.buffering_indicator);
		
		
		// The controller is always created but attached only when showController is true.
		mediaController = new MediaController(this);
		videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setOnPreparedListener(this);
		videoView.setOnInfoListener(this);
		if (showController) {
			videoView.setMediaController(mediaController);
		}
		videoView.setMediaBufferingIndicator(bufferingIndicator);
		
		// The indicator is shown before playback starts so it covers the wait until onPrepared
		// hides it.
		bufferingIndicator.setVisibility(View.VISIBLE);
		
		videoView.setVideoPath(url);
		videoView.requestFocus();
		videoView.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoView != null) {
			videoView.stopPlayback();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// pause() is called only while the video is playing.
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (videoView != null) {
			// resume() is called whenever the view is not playing, including the first onResume
			// that follows onCreate.
			if (!videoView.isPlaying()) {
				videoView.resume();
			} 
		}
	}


	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		DebugLog.dfmt(TAG, "onInfo: (%d, %d)", what, extra);
		// The what code is compared with the framework MediaPlayer buffering constants; other
		// codes are only logged.
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			DebugLog.dfmt(TAG, "onInfo: (MEDIA_INFO_BUFFERING_START)");
			bufferingIndicator.setVisibility(View.VISIBLE);
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			DebugLog.dfmt(TAG, "onInfo: (MEDIA_INFO_BUFFERING_END)");		
			bufferingIndicator.setVisibility(View.GONE);
		}
		
		// Returning true reports every info event as handled.
		return true;
	}

}
