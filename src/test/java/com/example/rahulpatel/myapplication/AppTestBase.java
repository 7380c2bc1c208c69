/*
 * Gives each test a fresh BackendServer read from stubs/data and points Constants.api at it before
 * the test body runs, then stops it afterwards. The helpers launch activities fully set up, write
 * the stored login, switch the network state and poll the main looper. That polling lets work
 * posted back from background tasks run before assertions read the screen. launchMain logs in as
 * DEMO_USER and returns only once the stored price master date has moved off its default.
 */
package com.example.rahulpatel.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.example.rahulpatel.myapplication.Util.Constants;
import com.example.rahulpatel.myapplication.Util.UserDataPreferences;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.BackendServer;

/**
 * Runs the app in Robolectric against the backend stand-in, started on 127.0.0.1 for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(new File("stubs/data"));
        backend.start(0);
        Constants.api = backend.url();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Idles the main looper until the condition holds, letting background tasks finish. */
    protected static void waitFor(BooleanSupplier condition) {
        // The 20-second limit stops a condition that never holds from hanging the run. Each pass
        // idles, checks, then sleeps 10 ms so background threads get time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling first runs whatever background work posted to the main thread, so the
            // condition sees its effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the stored user in, as LoginActivity does after the server accepts it. */
    protected static void loginAs(String userJson) {
        UserDataPreferences.saveLoginStatus(RuntimeEnvironment.getApplication(), true);
        UserDataPreferences.saveUserData(userJson, RuntimeEnvironment.getApplication());
    }

    protected static final String DEMO_USER = "{\"ClientId\":\"1\",\"ClientName\":\"demo\",\"ClientPwd\":\"demo123\","
            + "\"ClientEmail\":\"demo@example.com\",\"UserLName\":\"Mehta\",\"CompanyName\":\"Demo Traders\"}";

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online installs a connected Wi-Fi network as the active one. Offline sets none, so
        // AppConstant.isNetworkAvailable returns false.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The logged-in main screen, once the home screen's own sync has finished. */
    protected static MainActivity launchMain() {
        loginAs(DEMO_USER);
        MainActivity main = launch(MainActivity.class);
        // Any value other than DEFAULT_SYNC_TIME_ISO means a sync has stored a new price master
        // date.
        waitFor(() -> !UserDataPreferences.getPriceMasterDate(main).equals(UserDataPreferences.DEFAULT_SYNC_TIME_ISO));
        return main;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        // setup drives the activity through create, start and resume and makes it visible, so its
        // views are laid out and clickable when this returns.
        return Robolectric.buildActivity(type).setup().get();
    }
}
