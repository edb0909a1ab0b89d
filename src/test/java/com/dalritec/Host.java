/*
 * Test helpers: run sends the app's started-service intents to one FFService controller per
 * application and idles the main looper in rounds, and texts collects visible text depth-first.
 */
package com.dalritec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

// Plays the system for the tests and the start: hands the service starts of the app to its services and runs
// the main looper while the backend stand-in answers.
public final class Host {
    static Application app;
    static ServiceController<FFService> service;

    public static FFService run(int rounds) throws InterruptedException {
        // Each test gets a new application, so the previous test's controller is dropped.
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            service = null;
        }
        for (int n = 0; n < rounds; n++) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                // Starts of other services are taken off the queue and ignored.
                if (!intent.getComponent().getClassName().equals(FFService.class.getName())) continue;
                // The service is created once; later intents reach the same instance as further
                // start commands, with the round number as the start id.
                if (service == null) service = Robolectric.buildService(FFService.class, intent).create();
                service.withIntent(intent).startCommand(0, n);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives other threads time to answer before the next round.
            Thread.sleep(20);
        }
        return service == null ? null : service.get();
    }

    public static void texts(View view, StringBuilder out) {
        // Hidden views and all their children are skipped; each non-empty TextView adds one line,
        // in tree order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView t && t.getText().length() > 0) out.append(t.getText()).append('\n');
        if (view instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
    }
}
