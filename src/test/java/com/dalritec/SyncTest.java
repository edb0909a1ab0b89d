/*
 * End-to-end tests of MainActivity and FFService against a local BackendServer. They cover
 * registration and server choice on a new install, seven failing tries before the failure text,
 * and a VPN session's error reports, speed ticks and screen on/off handling. start can launch the
 * server and stores the server host; go sends an action and runs Host rounds around a timed looper
 * idle. The after hook stops the server and clears bus handlers.
 */
package com.dalritec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;
import com.BusProvider;
import com.PrefKeys;
import com.dalritec.backend.BackendServer;
import com.dalritec.ui.MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    BackendServer b;
    MainActivity a;
    SharedPreferences p;

    void start(boolean up, String host) throws Exception {
        // When up is false the backend stays off, so every call fails.
        if (up) b = BackendServer.start(8089);
        p = RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.PREFS_NAME, 0);
        p.edit().putString(PrefKeys.SERVER_HOST, host).apply();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void go(String action, int ms) throws Exception {
        if (action != null) a.sendServiceAction(action);
        // Rounds before the idle deliver the action; the rounds after it handle whatever the
        // elapsed time released.
        Host.run(15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Host.run(15);
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // the stand-in tunnel moves 2 Mb/s down, 0.4 up (Robolectric's frames may move the clock 15 ms)
    void speeds() {
        assertTrue(text(R.id.downloadSpeed).matches("2\\.0. Mb/s") && text(R.id.uploadSpeed).matches("0\\.4. Mb/s"));
    }

    void screen(String action) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        // Blanked so the later check shows whether new ticks wrote to it again.
        a.downloadSpeedView.setText("");
        go(null, 3000);
    }

    // the action's call fails and is tried again every 3 s until its 7th failure shows the failure text
    void fails(String action) throws Exception {
        // Cleared so no failure text from earlier can pass the first check.
        a.showInfoMessage("");
        go(action, 0);
        // The check is false for i 0 to 5 and true at i 6, after six waits of 3 s.
        for (int i = 0; i < 7; i++, go(null, 3000))
            assertEquals(i == 6, text(R.id.infoView).equals(a.getString(R.string.api_fail)));
    }

    @After
    public void stop() {
        if (b != null) b.stop();
        BusProvider.bus.handlersByType.clear();
    }

    @Test
    public void newInstallRegistersAndPicksServerThenChecksStatus() throws Exception {
        start(true, null);
        go(null, 0);
        assertEquals(FirebaseMessaging.TOKEN, p.getString(PrefKeys.DEVICE_ID, ""));
        // The stored token must be among those the backend recorded for the stored user id.
        assertTrue(b.accounts.get(p.getString(PrefKeys.USER_ID, "")).contains(p.getString(PrefKeys.ACCOUNT_TOKEN, "-")));
        assertEquals("DE", text(R.id.countryView)); // Robolectric's network is cellular: the preferred server
        b.available = false;
        // With the backend unavailable, the first refresh shows the network hint; once the last
        // sync time is reset to 0, it shows the not-available text.
        go("fRf", 0);
        assertEquals(a.getString(R.string.connect_network), text(R.id.infoView));
        p.edit().putLong(PrefKeys.LAST_SYNC_TIME, 0).apply();
        go("fRf", 0);
        assertEquals(a.getString(R.string.not_available), text(R.id.infoView));
    }

    @Test
    public void failingRegistrationAndServerListGiveUpAfterSevenTries() throws Exception {
        start(false, null);
        fails(null);
        // With an account id stored, fMf's calls also fail seven times before the failure text
        // shows.
        p.edit().putString(PrefKeys.ACCOUNT_ID, "1").apply();
        fails("fMf");
        // Once the backend is up, fMf leads to the preferred server's country being shown.
        b = BackendServer.start(8089);
        go("fMf", 0);
        assertEquals("DE", text(R.id.countryView));
    }

    @Test
    public void sessionReportsErrorsTicksAndStats() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        // The /x path makes the first connect fail, and an HTTP 404 report reaches the backend.
        start(true, "127.0.0.1:8089/x");
        go("fCf", 0);
        assertTrue(b.reports.remove(0).contains("HTTP 404"));
        p.edit().putString(PrefKeys.SERVER_HOST, "127.0.0.1:8089").apply();
        // One second of session ticks produces the speed readings.
        go("fCf", 1000);
        speeds();
        screen(Intent.ACTION_SCREEN_OFF);
        // After screen off, no tick writes the cleared speed view again.
        assertEquals("", text(R.id.downloadSpeed));
        screen(Intent.ACTION_SCREEN_ON);
        speeds();
        go("fBf", 1000); // rebuilt over the tunnel still up (no VPN network here): the first tick stays right
        speeds();
        go("fDf", 0);
        // The disconnect sends a report whose rx value is non-zero.
        assertTrue(b.reports.get(0).matches(".*\"rx\":[1-9].*"));
    }
}
