/*
 * Drives LoginActivity against the stub server. The splash screen gives way to a form filled from
 * saved credentials, and a good login fills App, saves the credentials and opens MainActivity. A
 * wrong password shows its toast, and a newer version offers an update dialog whose buttons either
 * close it or start DownloadService.
 */
package com.zenravex.zenravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.zenravex.zenravex.upgrade.DownloadService;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTest {

    @Test
    public void splashGivesWayToTheFormWithTheSavedLogin() {
        // commit writes synchronously, so the preferences are saved before the activity reads
        // them.
        app().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("USERNAME", "parent1").putString("USERPASS", "secret1").commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.loadingLayout.getVisibility());
        assertEquals(View.GONE, activity.loginLayout.getVisibility());

        // Runs two seconds of the main looper's virtual clock, letting the delayed switch from
        // splash to form happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.loginLayout.getVisibility());
        assertEquals("parent1", activity.userNameEdit.getText().toString());
        assertEquals("secret1", activity.passwordEdit.getText().toString());
    }

    @Test
    public void goodLoginKeepsTheProfileSavesTheCredentialsAndOpensTheTabs() throws Exception {
        LoginActivity activity = login("parent1", "secret1");
        assertEquals("parent1", app().account);
        assertEquals("secret1", app().password);
        // These profile values are the ones the stub server returns for parent1.
        assertEquals("小明", app().babyName);
        assertEquals("大一班", app().className);
        assertEquals("阳光幼儿园", app().schoolName);
        SharedPreferences saved = app().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        assertEquals("parent1", saved.getString("USERNAME", ""));
        assertEquals("secret1", saved.getString("USERPASS", ""));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Finishing takes the login screen off the back stack.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsItsToastAndStays() throws Exception {
        LoginActivity activity = login("parent1", "wrong");
        assertEquals("登录失败，用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newerVersionOpensTheUpdateDialog() throws Exception {
        // The first dialog checks that the negative button only dismisses it.
        AlertDialog dialog = updateDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // A fresh activity brings a fresh dialog, since the first one was dismissed.
        updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button must start DownloadService with the new APK's URL as the "url"
        // extra.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://www.kidcam.example/apk/kidcam-2.apk", service.getStringExtra("url"));
    }

    private static AlertDialog updateDialog() throws InterruptedException {
        // Cleared so that the dialog found below is the one this activity shows, not one from an
        // earlier test.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The dialog appears only after the version reply is handled on the main looper, so the
        // test waits for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        return dialog;
    }
}
