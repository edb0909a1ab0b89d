/*
 * Robolectric tests of MainActivity: the first-start dialog, the connect button in every VPN
 * state, the menu and drawer, and the server sheet. Short helpers build the activity, click and
 * idle, read texts and drain started-service actions. The after hook clears bus handlers and the
 * update component so that one test does not leak into the next.
 */
package com.dalritec;

import static com.PrefKeys.*;
import static com.dalritec.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.view.*;
import com.*;
import com.dalritec.ui.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences(PREFS_NAME, 0);
    VpnStateHolder h = FastfoxApplication.instance.stateHolder;
    MainActivity a;

    @After
    public void end() {
        BusProvider.bus.handlersByType.clear();
        UpdateComponentHolder.component = null;
    }

    void m() {
        // A null prepare result makes VPN permission look already granted, so setup asks for no
        // consent.
        ShadowVpnService.setPrepareResult(null);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }
    View v(int id) { return a.findViewById(id); }
    void c(View v) { v.performClick(); ShadowLooper.idleMainLooper(); }
    Dialog d() { return ShadowDialog.getLatestDialog(); }
    String t(View v) { var b = new StringBuilder(); Host.texts(v, b); return "" + b; }

    String s() { // the last service action since the last call
        String l = null;
        // Drains every pending start and returns null when no service was started.
        for (Intent i; (i = shadowOf(a.getApplication()).getNextStartedService()) != null; ) l = i.getAction();
        return l;
    }

    boolean drawer() { // Robolectric draws no frames: the slide is settled by hand
        android.os.SystemClock.sleep(999);
        a.drawerLayout.computeScroll();
        ShadowLooper.idleMainLooper();
        return a.drawerLayout.isOpen();
    }

    /**
     * Clicks the i-th row of the server sheet's list.
     */
    void pick(int i) { c(((ViewGroup) a.serverSheet.getView().findViewById(serverList)).getChildAt(i)); }

    @Test
    public void firstStart() throws Exception {
        m();
        assertEquals("Not connected\n0 Mb/s\n0 Mb/s\nConnect\nVersion 1.2\n", t(v(drawerLayout)));
        // The connect button stays disabled and a touch outside the dialog is not handled, so the
        // dialog cannot be dismissed that way.
        assertFalse(a.connectButton.isEnabled() || d().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0)));
        // Cancelling the dialog finishes the activity instead.
        d().cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        m();
        var d = d();
        // Agreeing closes the dialog; the next start then runs with a stored account and the
        // backend listening on 8089.
        c(d.findViewById(agree));
        assertFalse(d.isShowing());
        p.edit().putString(ACCOUNT_ID, "1").putString(ACCOUNT_TOKEN, "t").apply();
        var b = com.dalritec.backend.BackendServer.start(8089);
        try { m(); Host.run(50); } finally { b.stop(); }
        // No newer dialog is shown after the user has agreed.
        assertSame(d, d());
        assertNotEquals("t", p.getString(ACCOUNT_TOKEN, "")); // the sync may register anew
        assertTrue(a.connectButton.isEnabled());
    }

    @Test
    public void connect() {
        p.edit().putString(SERVER_NAME, "DE").apply();
        m();
        var o = "";
        var k = a.connectButton;
        // One connect click per state; the string records the status, the button text, the tint
        // and the action that was sent.
        for (VpnState st : VpnState.values()) {
            h.setState(st);
            ShadowLooper.idleMainLooper();
            // In ERROR the VPN permission is set to need consent, so the click starts the consent
            // activity instead of a service, and s() gives null.
            if (st == VpnState.ERROR) ShadowVpnService.setPrepareResult(new Intent());
            o += t(v(connectStatus)) + t(k) + Integer.toHexString(k.getBackgroundTintList().getDefaultColor());
            c(k);
            o += s();
        }
        assertEquals("Not connected\nConnect\nff1565c0fCfConnecting\u2026\nCancel\nff757575fDfConnected\nDisconnect\n"
                + "ff1565c0fDfConnection error\nReconnect\nffc62828null", o);
        // Refusing consent with result 0 puts the status back to not connected, and no service
        // action is sent.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 0, null);
        assertEquals("Not connected\nnull", t(v(connectStatus)) + s());
    }

    @Test
    public void menu() {
        m();
        // A long press on the version opens the id dialog, and tapping the id text copies the
        // stored user id.
        v(appVersion).performLongClick();
        c(d().findViewById(idText));
        var id = p.getString(USER_ID, "");
        assertEquals(id, "" + a.getSystemService(ClipboardManager.class).getText());
        c(d().findViewById(shareId));
        c(d().findViewById(notNow));
        assertFalse(d().isShowing());
        c(v(menuInvite));
        c(v(menuSettings));
        c(v(menuLocations));
        var u = shadowOf(a);
        // most recent first
        assertEquals(SettingsActivity.class.getName(), u.getNextStartedActivity().getComponent().getClassName());
        // Started activities are read newest first: menuInvite's share text contains the package
        // name, and the shareId share below carries only the user id.
        assertTrue(u.getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("com.dalritec"));
        assertEquals(id, u.getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // menuLocations opens the server sheet rather than an activity.
        assertTrue(a.serverSheet.added);
        c(v(menuIcon));
        assertTrue(drawer());
        // The first back press closes the open drawer; the second finishes the activity.
        a.onBackPressed();
        assertFalse(drawer());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void sheet() {
        // Two servers, the first marked preferred, which the sheet lists with a star.
        p.edit().putString(SERVER_LIST, "[{'name':'F','country':'DE','host':'h1','preferred':true},{'name':'A','country':'NL','host':'h2'}]").apply();
        m();
        var l = v(locationsIcon);
        c(l);
        c(l); // a second add while shown would throw
        assertEquals("\u2605\nF\nDE\nA\nNL\n", t(a.serverSheet.getView()));
        pick(1);
        // Picking the second server stores its host and name, shows its country and, while
        // disconnected, sends fCf.
        assertEquals("h2ANL\nfCf", p.getString(SERVER_HOST, "") + p.getString(SERVER_NAME, "") + t(v(countryView)) + s());
        // While connected, the same kind of pick sends fTf instead.
        h.setState(VpnState.CONNECTED);
        c(l);
        pick(0);
        assertEquals("fTf", s());
    }
}
