/*
 * Handles the server's replies for registration, status check and server list on the main thread,
 * saving results to preferences and chaining the next request through the service. The type chosen
 * at construction picks the branch, and any parse error or empty list is passed to onFailure,
 * which schedules a retry for registration and server-list calls. When built with an activity
 * instead of a service, only the account-validity check runs.
 */
package com;

import com.dalritec.FFService;
import com.dalritec.ui.MainActivity;
import java.util.List;
import org.json.JSONObject;

public class ApiCallback implements ApiCall.Callback {
    private FFService service;
    private MainActivity activity;
    private final int type;

    public ApiCallback(FFService s, int t) { service = s; type = t; }

    public ApiCallback(int t, MainActivity a) { activity = a; type = t; }

    public void onResponse(String body) {
        try {
            // The activity branch is taken whatever the type is, and it returns before the
            // service-only switch below.
            if (activity != null) {
                // check: an account the backend no longer knows registers again on the next sync
                if (!new JSONObject(body).getBoolean("valid")) new SettingsStore(activity).prefs.edit().remove(
                        PrefKeys.ACCOUNT_ID).remove(PrefKeys.ACCOUNT_TOKEN).remove(PrefKeys.REGISTRATION_DONE).apply();
                return;
            }
            // One editor is opened for all branches; each branch applies only its own changes.
            var edit = service.settings.prefs.edit();
            switch (type) {
                case 0:
                    // Registration reply: the account id and token are stored with the done flag,
                    // and only then is the server list requested, so that request can see the
                    // stored account.
                    JSONObject json = new JSONObject(body);
                    edit.putString(PrefKeys.ACCOUNT_ID, json.getString("account_id")).putString(PrefKeys.ACCOUNT_TOKEN,
                            json.getString("token")).putBoolean(PrefKeys.REGISTRATION_DONE, true).apply();
                    service.requestServerList();
                    break;
                case 1:
                    // Status reply: an available app goes on to load servers; otherwise the
                    // not-available event is posted on the shared bus.
                    if (new JSONObject(body).getBoolean("available")) service.requestServerList();
                    else BusProvider.bus.post(new AppNotAvailableEvent());
                    break;
                case 2:
                    // The list is parsed before anything is saved, so an unparsable or empty reply
                    // never replaces the stored server list.
                    List<ServerInfo> list = ServerInfo.parseList(body);
                    if (list.isEmpty()) throw new IllegalStateException("no servers");
                    edit.putString(PrefKeys.SERVER_LIST, body).apply();
                    // A random server is chosen only when no host is stored yet, so a server the
                    // user picked is kept.
                    if (service.settings.getServerHost().isEmpty()) service.selectRandomServer(list);
            }
        } catch (Exception e) {
            // JSON errors, missing fields and the empty-list case all end here, so they get the
            // same retry as network failures.
            onFailure(e);
        }
    }

    public void onFailure(Exception e) {
        // Retries happen only for registration from the service and for the server list; a failed
        // status check or activity check schedules nothing.
        if (type == 0 && activity == null) FFService.retryRegistration(service, 3000);
        if (type == 2) FFService.retryServerList(service, 3000);
    }
}
