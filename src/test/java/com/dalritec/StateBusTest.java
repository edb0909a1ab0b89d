/*
 * Tests the wiring around FFService: the boot broadcast and the sync worker start it, and DAO
 * writes reach it until it is destroyed. It also tests that its events reach an open MainActivity
 * through the message bus, and that the bus rejects double registration, leaves destroyed
 * activities untouched and refuses posts from other threads.
 */
package com.dalritec;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.work.*;
import com.*;
import com.dalritec.ui.MainActivity;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class StateBusTest {
    Application app = RuntimeEnvironment.getApplication();
    MessageBus bus = BusProvider.bus;
    ServerInfo iceland = new ServerInfo("n", "Iceland", "h", false);

    @Before
    public void clearBus() { bus.handlersByType.clear(); }

    String started() {
        // Idles first so queued starts are delivered, then joins the text of every started intent.
        shadowOf(Looper.getMainLooper()).idle();
        String s = "";
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) s += i;
        return s;
    }

    static String text(MainActivity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    @Test
    public void bootAndWorkerStartService() throws Exception {
        // FastfoxApplication.onCreate has already queued the unique sync job.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync").get().toString().contains("FFWorker"));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(started().contains("fBf cmp=com.dalritec/.FFService"));
        assertEquals(ListenableWorker.Result.success(), new FFWorker(app, new WorkerParameters(UUID.randomUUID(),
                Data.EMPTY, List.of(), null, 0, 0, null, null, null, null, null)).doWork());
        assertTrue(started().contains("fAf cmp=com.dalritec/.FFService"));
    }

    @Test
    public void writesReachServiceAndUserIdIsShared() throws Exception {
        var c = buildService(FFService.class).create();
        var s = c.get();
        String id = s.settings.getUserId();
        s.database.excludeIpDao().insert("10.9.0.0/16");
        s.database.splitAppDao().insert("org.x");
        // The rounds let the database observers deliver the new rows to the service.
        Host.run(50);
        assertEquals(List.of("10.9.0.0/16"), s.excludedIps);
        assertEquals(List.of("org.x"), s.splitAppPackages);
        // After destroy, new rows no longer reach the service's lists.
        c.destroy();
        s.database.excludeIpDao().insert("10.7.0.0/16");
        Host.run(50);
        assertEquals(List.of("10.9.0.0/16"), s.excludedIps);
        // A fresh activity reads the same user id that the service read.
        assertEquals(id, buildActivity(MainActivity.class).setup().get().userSettings.getUserId());
    }

    @Test
    public void serviceEventsReachOpenActivity() {
        var a = buildActivity(MainActivity.class).setup().get();
        var s = buildService(FFService.class).create().get();
        // With no attempts left, the retry posts the failure that the activity shows.
        s.remainingRegisterAttempts = 0;
        FFService.retryRegistration(s, 0);
        assertEquals(a.getString(R.string.api_fail), text(a, R.id.infoView));
        s.selectRandomServer(List.of(iceland));
        assertEquals("Iceland", text(a, R.id.countryView));
    }

    @Test
    public void busRules() {
        var c = buildActivity(MainActivity.class).setup();
        var a = c.get();
        // A second onCreate on the same activity tries to register it on the bus again.
        assertEquals("Object already registered.", assertThrows(IllegalArgumentException.class, () -> a.onCreate(null)).getMessage());
        c.destroy();
        bus.post(new RegisterFailEvent());
        bus.post(new ServerChangeEvent(iceland));
        assertEquals("", text(a, R.id.infoView) + text(a, R.id.countryView));
        // A post from a worker thread fails with IllegalStateException.
        var f = Executors.newSingleThreadExecutor().submit(() -> bus.post(new RegisterFailEvent()));
        assertTrue(assertThrows(ExecutionException.class, f::get).getCause() instanceof IllegalStateException);
    }
}
