/*
 * Base for tests that talk to the stub server. One server starts before a subclass's first test
 * and stops after its last. The helpers let tests wait for replies, log in through the real login
 * screen and reach the App instance.
 */
package com.zenravex.zenravex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** Runs its tests against the stand-in server, with helpers to wait for replies and to log in as the app does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * Static, so all tests of one class share one server.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where replies arrive, until done holds (at most 10 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s limit.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling runs the messages that worker threads have posted, so replies are handled on
            // the test thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Logs in through the login screen; returns that screen once the reply is handled. */
    static LoginActivity login(String account, String password) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.userNameEdit.setText(account);
        activity.passwordEdit.setText(password);
        activity.do_login(null);
        // hasBeenDismissed, unlike isShowing alone, shows that the dialog was shown and then
        // closed.
        waitFor(() -> !activity.progressDialog.isShowing() && shadowOf(activity.progressDialog).hasBeenDismissed());
        return activity;
    }

    static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }
}
