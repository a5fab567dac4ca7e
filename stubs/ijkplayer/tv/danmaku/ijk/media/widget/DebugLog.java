// Stand-in for ijkplayer, which no registry here serves: only the members PlayActivity calls,
// handing on to Android's own player (android.widget.VideoView). Not the real library.
package tv.danmaku.ijk.media.widget;

import android.util.Log;

/** The player's debug log. */
public class DebugLog {
    public static void dfmt(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
