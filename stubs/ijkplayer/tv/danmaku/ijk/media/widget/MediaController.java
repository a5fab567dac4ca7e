// Stand-in for ijkplayer, which no registry here serves: only the members PlayActivity calls,
// handing on to Android's own player (android.widget.VideoView). Not the real library.
package tv.danmaku.ijk.media.widget;

import android.content.Context;

/** The player's media controller. */
public class MediaController extends android.widget.MediaController {
    public MediaController(Context context) {
        super(context);
    }
}
