/*
 * Tests that settings changed on the settings screen reach a running FFService, and that the data
 * binder mapper matches every layout to its binding and rejects bad tags. It also tests that
 * MainActivity starts an in-app update only when an update is offered and the store bind intent
 * resolves, and that it shows the ready text only while resumed.
 */
package com.dalritec;

import static android.os.Looper.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.*;
import static org.robolectric.RuntimeEnvironment.*;
import static org.robolectric.Shadows.*;
import static store.StoreUpdateService.*;

import android.content.pm.*;
import android.view.*;
import android.widget.*;
import com.*;
import com.dalritec.ui.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsUpdateTest {
    /**
     * Clicks the first view whose text contains t, ignoring case, then lets other threads and the
     * main looper settle.
     */
    static void click(View v, String t) throws Exception {
        var l = new ArrayList<View>();
        v.findViewsWithText(l, t, 1);
        l.get(0).performClick();
        idle();
    }

    @Test
    public void settings() throws Exception {
        var s = buildService(FFService.class).create().get();
        var a = buildActivity(SettingsActivity.class).setup().get();
        var v = a.getWindow().getDecorView();
        // The switches labelled with these words are toggled on in turn.
        for (var t : "Split bypass local".split(" ")) click(v, t);
        assertTrue(s.settings.isSplitTunnelEnabled() && s.settings.isExcludeMode()
                && s.settings.prefs.getBoolean(PrefKeys.EXCLUDE_LOCAL_NETWORK, false));
        // The app's own row in the app list.
        click(v, "Fastfox");
        assertEquals(List.of("com.dalritec"), s.splitAppPackages);
        TextView in = a.findViewById(R.id.ipInput);
        // Blank input adds nothing, so only the second Add stores an IP.
        in.setText(" ");
        click(v, "Add");
        in.setText("1.2.3.4");
        click(v, "Add");
        assertEquals(List.of("1.2.3.4"), s.excludedIps);
        click(v, "Remove 1.2.3.4");
        assertEquals(List.of(), s.excludedIps);
    }

    @Test
    public void mapper() {
        var m = new DataBinderMapperImpl();
        // For each layout key, the binding class name, lowercased and with binding replaced by 0,
        // must equal the key without underscores.
        InnerLayoutIdLookup.sKeys.forEach((t, id) -> {
            var v = View.inflate(getApplication(), m.getLayoutId(t), null);
            assertEquals(t.replace("_", ""), "layout/" + m.getDataBinder(v, id).getClass().getSimpleName().toLowerCase().replace("binding", "0"));
            // A wrong tag, or no tag, makes the mapper throw.
            for (var x : new String[]{"x", null}) {
                v.setTag(x);
                assertThrows(RuntimeException.class, () -> m.getDataBinder(v, id));
            }
        });
        assertNull(m.getDataBinder(null, R.layout.activity_main));
        // A null or unknown key gives layout id 0.
        assertEquals(0, m.getLayoutId(null) + m.getLayoutId("x"));
        assertTrue(("" + m.collectDataBinders()).contains("baseAdapters"));
    }

    static void idle() throws Exception {
        Thread.sleep(99);
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void reset() {
        // Clears the update singletons and the offered update, so each test and each recreation
        // starts from a clean state.
        var h = UpdateHelper.getInstance();
        h.manager = null;
        h.listener = null;
        h.callback = null;
        UpdateComponentHolder.component = null;
        clear();
    }

    @Test
    public void update() throws Exception {
        new SettingsStore(getApplication()).prefs.edit().putBoolean(PrefKeys.PREF_PRIVACY_ACCEPTED, true).apply();
        // An update is offered but no store bind intent resolves yet, so nothing is started for a
        // result.
        offerUpdate(99);
        var c = buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(0, ((TextView) c.get().findViewById(R.id.infoView)).length());
        assertNull(shadowOf(c.get()).getNextStartedActivityForResult());
        // reset clears the offer, so even with the intent now resolvable nothing starts.
        reset();
        shadowOf(getApplication().getPackageManager()).addResolveInfoForIntent(bindIntent(), new ResolveInfo());
        c.recreate();
        idle();
        assertNull(shadowOf(c.get()).getNextStartedActivityForResult());
        // With both an offer and a resolvable intent, the recreated activity starts the update
        // flow with request code 6745.
        offerUpdate(99);
        var a = c.recreate().get();
        idle();
        assertEquals(6745, shadowOf(a).getNextStartedActivityForResult().requestCode);
        a.onActivityResult(6745, -1, null);
        TextView info = a.findViewById(R.id.infoView);
        // While paused, emitting status 11 changes nothing; after resume the same status shows the
        // ready text.
        c.pause();
        emit(11);
        assertEquals(0, info.length());
        c.resume();
        emit(11);
        assertEquals(a.getString(R.string.update_ready), info.getText());
    }
}
