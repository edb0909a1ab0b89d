/*
 * Tests FFService tunnels: a failed connect, a full connect through a local BackendServer and its
 * tunnel config, disconnect, reconnect retries and the consent handoff. It also covers key
 * derivation, split tunnel and route building, and a bad config. act starts the service with an
 * action and runs Host rounds. st sums up the app state, the tunnel state and whether the
 * reconnect tick is scheduled, and split builds a config to read its routing lists.
 */
package com.dalritec;

import static com.PrefKeys.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import com.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class TunnelTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences p = new SettingsStore(app).prefs;
    // RFC 7748 6.1
    String v = "dwdtCnMYpX08FsFyUbJmRd9ML4frwJkqsXf7pR25LCo=", k = "hSDwCYkwp1R0i33ctD73Wg2/Og0mOBr066SpjqqbTmo=";
    FFService f;

    void act(String a, int n) throws Exception {
        app.startService(new Intent(app, FFService.class).setAction(a));
        f = Host.run(n);
    }

    String st() {
        var t = f.reconnectTimer;
        return "" + List.of(f.stateHolder.state, f.backend.state, t.handler.hasCallbacks(t.tickRunnable));
    }

    String split() {
        var q = f.buildTunnelConfig("10.8.0.2/32", "h:1", k);
        return "" + List.of(q.peerConfigs.get(0).allowedIps, q.interfaceConfig.excludedApplications, q.interfaceConfig.includedApplications);
    }

    @Test
    public void connectDisconnectReconnect() throws Exception {
        // A fixed key pair, so the config's private key can be checked.
        p.edit().putString(PRIVATE_KEY, v).putString(PUBLIC_KEY, k).commit();
        ShadowVpnService.setPrepareResult(null);
        act("fCf", 2);
        // With no server host stored, the connect ends in ERROR with no reconnect tick scheduled.
        assertEquals("[ERROR, DOWN, false]", st());
        // Port 0 takes any free port, which is then read back from the HTTP server.
        var b = com.dalritec.backend.BackendServer.start(0);
        var h = "127.0.0.1:" + b.http.getAddress().getPort();
        p.edit().putString(SERVER_HOST, h).commit();
        act("fCf", 99);
        var i = f.backend.config.peerConfigs.get(0);
        var q = f.backend.config.interfaceConfig;
        // When connected, notification 29 reads Connected and the config is cached under the host
        // key. The peer, the routes, the address, the DNS and the private key match the backend
        // and the stored keys.
        assertEquals("[[CONNECTED, UP, true], Connected, true, " + b.publicKey + ", 127.0.0.1:51820, [0.0.0.0/0], "
                + "[10.8.0.2/32], [/1.1.1.1], " + v + "]", "" + List.of(st(), shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(29).extras.get("android.title"), p.contains(CONFIG_PREFIX + h), i.publicKey.toBase64(),
                i.endpoint.get(), i.allowedIps, q.addresses, q.dnsServers, q.keyPair.privateKey.toBase64()));
        act("fDf", 9);
        assertEquals("[DISCONNECTED, DOWN, false]", st());
        b.stop();
        // With the backend stopped, fTf leaves the state CONNECTING; after 1.5 s of looper time
        // the retry reaches CONNECTED.
        act("fTf", 9);
        assertEquals("[CONNECTING, DOWN, false]", st());
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Host.run(30);
        assertEquals("[CONNECTED, UP, true]", st());
        // Consent is now needed: the service starts MainActivity, which starts the consent intent
        // for a result.
        ShadowVpnService.setPrepareResult(new Intent("c"));
        act("fCf", 1);
        assertEquals("c", shadowOf(Robolectric.buildActivity(com.dalritec.ui.MainActivity.class, shadowOf(app)
                .getNextStartedActivity()).setup().get()).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void keysSplitTunnelBadConfig() throws Exception {
        f = Robolectric.buildService(FFService.class).create().get();
        // A new service generates and stores a key pair whose public key matches its private key.
        assertEquals(p.getString(PUBLIC_KEY, ""), new KeyPair(WgKey.fromBase64(f.settings.getPrivateKey())).publicKey.toBase64());
        assertEquals(k, new KeyPair(WgKey.fromBase64(v)).publicKey.toBase64());
        p.edit().putBoolean(SPLIT_TUNNEL_ENABLED, true).putBoolean(EXCLUDE_MODE, true).putBoolean(EXCLUDE_LOCAL_NETWORK, true).commit();
        f.database.splitAppDao().insert("a.b");
        f.database.splitAppDao().insert("com.dalritec");
        f.database.excludeIpDao().insert("64.0.0.0/3");
        var cm = app.getSystemService(ConnectivityManager.class);
        var l = new LinkProperties();
        l.addLinkAddress(new LinkAddress("96.1.2.3/4"));
        shadowOf(cm).setLinkProperties(cm.getAllNetworks()[1], l);
        Host.run(9);
        String x = split();
        assertEquals("[[0.0.0.0/2, 112.0.0.0/4, 128.0.0.0/1, 0:0:0:0:0:0:0:0/0], [a.b], []]", x);
        p.edit().putBoolean(EXCLUDE_MODE, false).commit();
        // In include mode the same routes stay, and both packages are included.
        assertEquals(x.replace("[a.b], []", "[], [a.b, com.dalritec]"), split());
        // A malformed address is rejected while the config is built.
        assertThrows(IllegalArgumentException.class, () -> f.buildTunnelConfig("bad", "h:1", k));
        // A bad public key puts the service in ERROR and leaves nothing cached under x.
        f.handleConfig("x", "{address:'10.8.0.2/32',endpoint:'h:1',public_key:bad}");
        Host.run(9);
        assertEquals("[ERROR, DOWN, false]", st());
        assertEquals("", f.settings.getCachedConfig("x"));
    }
}
