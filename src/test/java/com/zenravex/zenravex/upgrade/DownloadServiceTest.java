/*
 * Starts DownloadService with the stub server's APK URL and waits until its one notification
 * carries a tap intent, which only the success notice sets. It then checks the text, the install
 * intent, that the saved file matches the server's copy byte for byte, and that the service
 * stopped itself.
 */
package com.zenravex.zenravex.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zenravex.zenravex.ServerTest;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DownloadServiceTest extends ServerTest {

    @Test
    public void downloadsTheApkAndOffersToInstallIt() throws Exception {
        Intent start = new Intent().putExtra("url", "http://www.kidcam.example/apk/kidcam-2.apk");
        // Runs onCreate and then onStartCommand with flags 0 and startId 1, which begins the
        // download.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Progress notices share one id, so the count stays at 1 while each replaces the last.
        waitFor(() -> manager.getActiveNotifications().length == 1
                && manager.getActiveNotifications()[0].getNotification().contentIntent != null);

        Notification done = manager.getActiveNotifications()[0].getNotification();
        assertEquals("下载完成，点击安装", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The path is relative to the working directory the tests run in.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/kidcam-2.apk")),
                Files.readAllBytes(Path.of(install.getData().getPath())));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
