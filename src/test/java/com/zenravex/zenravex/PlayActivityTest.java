/*
 * Checks PlayActivity on Robolectric's ShadowVideoView. It plays the "url" extra and shows the
 * buffering indicator until the player is prepared, then again while buffering. It follows pause,
 * resume and stop with the activity lifecycle, and attaches a media controller only when the
 * "visible" extra is true.
 */
package com.zenravex.zenravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import tv.danmaku.ijk.media.widget.VideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    private static final String URL = "http://www.camera-service.example/vod/11.mp4";

    @Test
    public void playsTheUrlWithTheBufferingIndicatorAndController() {
        ActivityController<PlayActivity> controller = play(true);
        PlayActivity activity = controller.get();
        VideoView videoView = activity.findViewById(R.id.video_view);
        View indicator = activity.findViewById(R.id.buffering_indicator);
        ShadowVideoView video = shadowOf(videoView);
        assertEquals(URL, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // mMediaController is a private VideoView field read by reflection; non-null means a
        // controller was attached.
        assertNotNull(ReflectionHelpers.getField(videoView, "mMediaController"));

        // Fires the prepared callback by hand, with no player, to mark playback as ready.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, indicator.getVisibility());
        // Read from VideoView's private field by reflection.
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(videoView, "mOnInfoListener");
        // Buffering start shows the indicator again, and buffering end hides it.
        info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(View.GONE, indicator.getVisibility());

        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.RESUME, video.getCurrentVideoState());
        // Destroying after stop leaves the video in the STOP state.
        controller.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }

    @Test
    public void liveHasNoController() {
        VideoView videoView = play(false).get().findViewById(R.id.video_view);
        // A "visible" of false, as for live streams, must leave no controller.
        assertNull(ReflectionHelpers.getField(videoView, "mMediaController"));
    }

    /**
     * Starts the activity through create, start and resume, with the URL and the "visible" flag in
     * its intent.
     */
    private static ActivityController<PlayActivity> play(boolean visible) {
        Intent intent = new Intent().putExtra("url", URL).putExtra("visible", visible);
        return Robolectric.buildActivity(PlayActivity.class, intent).setup();
    }
}
