// Stand-in for ijkplayer, which no registry here serves: only the members PlayActivity calls,
// handing on to Android's own player (android.widget.VideoView). Not the real library.
package tv.danmaku.ijk.media.player;

/** The player's info listener (what: 701 buffering starts, 702 buffering ends). */
public interface f {
    boolean a(IMediaPlayer mp, int what, int extra);
}
