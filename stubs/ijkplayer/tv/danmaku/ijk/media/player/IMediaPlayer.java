// Stand-in for ijkplayer, which no registry here serves: only the members PlayActivity calls,
// handing on to Android's own player (android.widget.VideoView). Not the real library.
package tv.danmaku.ijk.media.player;

/**
 * ijkplayer's IMediaPlayer also declares the player's methods; this one keeps only two listeners.
 */
public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
