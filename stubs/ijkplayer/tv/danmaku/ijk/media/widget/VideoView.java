// Stand-in for ijkplayer, which no registry here serves: only the members PlayActivity calls,
// handing on to Android's own player (android.widget.VideoView). Not the real library.
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** The video view; it is its own IMediaPlayer, handed to the listeners. */
public class VideoView extends android.widget.VideoView implements IMediaPlayer {
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(final IMediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(mp -> listener.onPrepared(this));
    }

    public void setOnInfoListener(final IMediaPlayer.OnInfoListener listener) {
        super.setOnInfoListener((mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    /** The caller shows and hides the indicator from its own listeners; nothing to do here. */
    public void setMediaBufferingIndicator(View indicator) {
    }
}
