/*
 * Logs in as parent1 before each test, then checks MainActivity's four tabs and the screens they
 * hold. These are the live camera list with its open and closed states, the expired-password
 * toast, the two-level recording list and the profile screen.
 */
package com.zenravex.zenravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

public class TabsTest extends ServerTest {

    @Before
    public void logIn() throws Exception {
        // Login fills the App fields that the tab screens read; getNextStartedActivity takes the
        // MainActivity intent that login started off the queue.
        shadowOf(login("parent1", "secret1")).getNextStartedActivity(); // MainActivity
    }

    @Test
    public void mainActivityHoldsTheFourTabs() {
        TabHost tabHost = Robolectric.buildActivity(MainActivity.class).setup().get().getTabHost();
        // Each row holds a tab's tag, its label and the activity it shows.
        String[][] tabs = {{"MENU", "视频点播", LiveActivity.class.getName()}, {"HOME", "录像点播", VodActivity.class.getName()},
                {"MAP", "宝宝资料", InfoActivity.class.getName()}, {"CALL", "客服信息", SupportActivity.class.getName()}};
        for (String[] tab : tabs) {
            TabHost.TabSpec spec = ((ShadowTabHost) shadowOf(tabHost)).getSpecByTag(tab[0]);
            IconTabView indicator = (IconTabView) shadowOf(spec).getIndicatorAsView();
            // The label is the IconTabView's second child.
            assertEquals(tab[1], ((TextView) indicator.getChildAt(1)).getText().toString());
            assertEquals(tab[2], shadowOf(spec).getContentAsIntent().getComponent().getClassName());
        }
    }

    @Test
    public void liveListsTheCamerasAndPlaysTheOpenOne() throws Exception {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        assertEquals("阳光幼儿园", ((TextView) live.findViewById(R.id.tvSchool)).getText().toString());
        // The camera list fills only once the server reply is handled, so the test waits for both
        // rows.
        waitFor(() -> live.listView.getAdapter() != null && live.listView.getAdapter().getCount() == 2);
        assertEquals("教室", name(live.listView, 0));
        // An open camera row shows no icon; a closed one shows the board drawable.
        assertNull(icon(live.listView, 0).getDrawable());
        assertEquals("操场", name(live.listView, 1));
        assertEquals(R.drawable.board, shadowOf(icon(live.listView, 1).getDrawable()).getCreatedFromResId());
        // Reuses row 1's view for row 0, so the adapter must clear the board icon, or the open
        // camera would show it.
        View reused = live.listView.getAdapter().getView(0, item(live.listView, 1), live.listView); // the closed row's view
        assertNull(((ImageView) reused.findViewById(R.id.ivOpen)).getDrawable());

        // The open camera starts PlayActivity with its live URL and "visible" false, so no
        // controller appears.
        click(live.listView, 0);
        waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        Intent play = shadowOf(live).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("rtmp://www.camera-service.example/live/1", play.getStringExtra("url"));
        assertFalse(play.getExtras().getBoolean("visible", false));

        // The closed camera shows the not-yet-open toast instead of playing.
        click(live.listView, 1);
        waitFor(() -> "摄像头未到开放时间".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void liveWithAnExpiredPasswordShowsItsToast() throws Exception {
        // A password the server no longer accepts makes the live list report an expired login.
        app().password = "changed";
        Robolectric.buildActivity(LiveActivity.class).setup();
        waitFor(() -> "密码已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void vodListsTheRecordingsOfACameraAndPlaysOne() throws Exception {
        VodActivity vod = Robolectric.buildActivity(VodActivity.class).setup().get();
        waitFor(() -> vod.listView.getAdapter() != null && vod.listView.getAdapter().getCount() == 2);
        assertEquals("教室", name(vod.listView, 0));

        // The click shows the detail list and the Back button at once; its recordings arrive later
        // from the server.
        click(vod.listView, 0);
        assertEquals(View.VISIBLE, vod.detailListView.getVisibility());
        assertEquals(View.VISIBLE, vod.findViewById(R.id.btnBack).getVisibility());
        waitFor(() -> vod.detailListView.getAdapter().getCount() == 2);
        assertEquals("早操", name(vod.detailListView, 0));
        assertEquals("午餐", name(vod.detailListView, 1));

        // A recording starts PlayActivity at once, with "visible" true so the controller shows.
        click(vod.detailListView, 1);
        Intent play = shadowOf(vod).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://www.camera-service.example/vod/12.mp4", play.getStringExtra("url"));
        assertEquals(true, play.getBooleanExtra("visible", false));

        // Back returns from the recordings to the camera list.
        vod.findViewById(R.id.btnBack).performClick();
        assertEquals(View.VISIBLE, vod.listView.getVisibility());
        assertEquals(View.GONE, vod.detailListView.getVisibility());
    }

    @Test
    public void infoShowsTheLogin() {
        // Shows the profile that login left in App.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals("小明", ((TextView) info.findViewById(R.id.tvName)).getText().toString());
        assertEquals("parent1", ((TextView) info.findViewById(R.id.tvAccount)).getText().toString());
        assertEquals("阳光幼儿园", ((TextView) info.findViewById(R.id.tvSchool)).getText().toString());
        assertEquals("大一班", ((TextView) info.findViewById(R.id.tvClass)).getText().toString());
    }

    /**
     * Builds a fresh row view with no view to reuse, so each read sees the adapter's current data.
     */
    private static View item(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String name(ListView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.tvName)).getText().toString();
    }

    private static ImageView icon(ListView list, int position) {
        return (ImageView) item(list, position).findViewById(R.id.ivOpen);
    }

    private static void click(ListView list, int position) {
        // Passes the position as the item id too.
        list.performItemClick(item(list, position), position, position);
    }
}
