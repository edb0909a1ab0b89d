/*
 * Runs the main VPN screen. onCreate installs a splash screen, registers the activity's annotated
 * producer and subscriber methods on the shared message bus, wires the views and click listeners,
 * and then either shows the privacy dialog or starts an account check and an app update-info
 * request. Bus events push traffic figures, the server country and failure messages into the
 * views, while updateConnectionState restyles the screen for each VpnState. Connecting goes
 * through prepareVpn, which either launches the system VPN consent screen or calls startVpn, and
 * startVpn sends an action intent to the foreground service. onDestroy undoes the bus registration
 * and detaches this activity from the app-wide state holder, so the two must stay paired.
 */
package com.dalritec.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ActivityHelper;
import com.AnnotatedSubscriberFinder;
import com.ApiCallback;
import com.ApiProvider;
import com.AppNotAvailableEvent;
import com.BaseActivity;
import com.BusHandler;
import com.BusProducer;
import com.BusProvider;
import com.BusSubscribe;
import com.ColorHelper;
import com.CompatAlertDialog;
import com.ContextModule;
import com.DeviceUtils;
import com.DialogBuilder;
import com.DialogButtonListener;
import com.DialogHolder;
import com.FragmentStore;
import com.FragmentTransactionRecord;
import com.IdDialogClickListener;
import com.InstallListener;
import com.ListenerRegistry;
import com.LoadServersFailEvent;
import com.MainActivityCallback;
import com.MainClickListener;
import com.MainLongClickListener;
import com.MessageBus;
import com.NavigationPresenter;
import com.PendingTask;
import com.PrefKeys;
import com.PrivacyCancelListener;
import com.RegisterFailEvent;
import com.ResultLauncher;
import com.ServerChangeEvent;
import com.ServerListSheet;
import com.ServiceConnector;
import com.SettingsStore;
import com.SplashScreenImpl;
import com.SplashScreenImpl31;
import com.StartForResultContract;
import com.TaskCompletion;
import com.TaskExecutors;
import com.TrafficUpdateEvent;
import com.UpdateComponent;
import com.UpdateComponentHolder;
import com.UpdateHelper;
import com.UpdateInfoListener;
import com.UpdateManager;
import com.UpdateRequestTask;
import com.UpdateService;
import com.UserIdDialog;
import com.UserIdRequest;
import com.VpnState;
import com.VpnStateHolder;
import com.dalritec.FFService;
import com.dalritec.FastfoxApplication;
import com.dalritec.R;
import com.google.android.material.navigation.NavigationView;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class MainActivity extends BaseActivity {
    /**
     * Zero passed to the speed_mbs string so both speed views read as idle, both at start-up and
     * when the state returns to DISCONNECTED.
     */
    public static final int INITIAL_VALUE = 0;

    public SettingsStore userSettings;
    public VpnStateHolder stateHolder;
    /**
     * Starts as DISCONNECTED, so the first updateConnectionState(DISCONNECTED) returns early and
     * leaves the layout's default styling in place.
     */
    public VpnState connectionState = VpnState.DISCONNECTED;
    /**
     * Stays -1 until the first onPause, which replaces it with the wall-clock time in
     * milliseconds.
     */
    public long lastPauseTime = -1L;
    /**
     * Handed to UpdateHelper as its callback in onResume and taken back in onPause, so it is only
     * set while the activity is in the foreground.
     */
    public final MainActivityCallback connectionListener = new MainActivityCallback(this);
    /**
     * Created at construction, before onCreate runs, so it is ready when onCreate calls
     * prepareVpn; its result goes to the MainActivityCallback passed here.
     */
    public final ResultLauncher vpnPermissionLauncher =
            registerForResult(new MainActivityCallback(this), new StartForResultContract());
    public DrawerLayout drawerLayout;
    public Button connectButton;
    public ServerListSheet serverSheet;
    public TextView downloadSpeedView, uploadSpeedView;
    /**
     * Built on first use by showUserIdDialog and reused after that; onDestroy releases it if it
     * exists.
     */
    public UserIdDialog idDialog;
    /**
     * onDestroy dismisses the held dialog if both this holder and its dialog are set.
     */
    public DialogHolder dialogHolder;

    @BusSubscribe
    public void BusTrafficUpdate(TrafficUpdateEvent data) {
        downloadSpeedView.setText(data.download);
        uploadSpeedView.setText(data.upload);
    }

    /**
     * showCountry ignores an empty country, so a server change event with an empty country leaves
     * the screen unchanged.
     */
    @BusSubscribe
    public void BusChangeDefServer(ServerChangeEvent data) {
        showCountry(data.server.country);
    }

    /**
     * The message depends on connectivity at the moment of failure: api_fail when the device is
     * online, otherwise the no-internet description.
     */
    @BusSubscribe
    public void BusRegisterFail(RegisterFailEvent data) {
        showInfoMessage(getString(DeviceUtils.isOnline(this)
                ? R.string.api_fail
                : R.string.no_internet_description));
    }

    /**
     * Same choice as for a register failure: the API message when online, the no-internet message
     * when offline.
     */
    @BusSubscribe
    public void BusLoadServersFail(LoadServersFailEvent data) {
        showInfoMessage(getString(DeviceUtils.isOnline(this)
                ? R.string.api_fail
                : R.string.no_internet_description));
    }

    /**
     * Shows the not-available text, which also hides the linear progress indicator through
     * showInfoMessage.
     */
    @BusSubscribe
    public void BusAppNotAvailable(AppNotAvailableEvent data) {
        showInfoMessage(getString(R.string.not_available));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new SplashScreenImpl31(this) : new SplashScreenImpl(this)).install();
        super.onCreate(bundle);
        // TVs keep their default orientation; every other device is locked to portrait.
        if (!DeviceUtils.isTv(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Register this activity's producers and subscribers on the event bus
        MessageBus bus = BusProvider.bus;
        // The bus's enforcer runs before any bus map is read or changed.
        bus.enforcer.enforce(bus);
        AnnotatedSubscriberFinder finder = bus.handlerFinder;
        ConcurrentMap producersByType = bus.producersByType;
        ConcurrentMap handlersByType = bus.handlersByType;
        // Maps each event type to this activity's producer method for that type; across the whole
        // bus a type may have only one producer.
        HashMap producers = finder.findProducers(this);
        for (Class type : (Set<Class>) producers.keySet()) {
            BusProducer producer = (BusProducer) producers.get(type);
            // putIfAbsent both stores the producer and detects a clash in one step, and a clash
            // throws. Types handled before the clashing one stay registered.
            BusProducer previous = (BusProducer) producersByType.putIfAbsent(type, producer);
            if (previous != null) {
                throw new IllegalArgumentException("Producer method for type " + type + " found on type "
                        + String.valueOf(producer.target.getClass()) + ", but already registered by type "
                        + String.valueOf(previous.target.getClass()) + ".");
            }
            // Handlers that already subscribe to this type get the new producer's value at once.
            Set handlers = (Set) handlersByType.get(type);
            if (handlers != null && !handlers.isEmpty()) {
                for (BusHandler handler : (Set<BusHandler>) handlers) {
                    MessageBus.dispatchProducerResult(handler, producer);
                }
            }
        }
        // Maps each event type to the set of handlers for this activity's @BusSubscribe methods of
        // that type.
        HashMap subscribers = finder.findSubscribers(this);
        for (Class type : (Set<Class>) subscribers.keySet()) {
            Set handlers = (Set) handlersByType.get(type);
            // The set is created lazily. If another thread stores a set for the type first,
            // putIfAbsent returns it and that set is used, so no handlers are lost.
            if (handlers == null) {
                handlers = new CopyOnWriteArraySet<>();
                Set existing = (Set) handlersByType.putIfAbsent(type, handlers);
                if (existing != null) {
                    handlers = existing;
                }
            }
            // addAll returns false only when every handler was already present, so registering the
            // same activity twice throws here.
            if (!handlers.addAll((Set) subscribers.get(type))) {
                throw new IllegalArgumentException("Object already registered.");
            }
        }
        // After subscribing, each new handler receives the current value of a registered producer
        // for its type. The producer's valid flag is checked again on every pass because an
        // unregister can clear it during dispatch.
        for (Map.Entry entry : (Set<Map.Entry>) subscribers.entrySet()) {
            Class type = (Class) entry.getKey();
            BusProducer producer = (BusProducer) producersByType.get(type);
            if (producer != null && producer.valid) {
                for (BusHandler handler : (Set<BusHandler>) entry.getValue()) {
                    if (!producer.valid) {
                        break;
                    }
                    if (handler.valid) {
                        MessageBus.dispatchProducerResult(handler, producer);
                    }
                }
            }
        }

        // The layout is only set after bus registration, so any value dispatched above runs before
        // the views are looked up.
        setContentView(R.layout.activity_main);
        userSettings = new SettingsStore(this);
        userSettings.getUserId();
        stateHolder = FastfoxApplication.instance.stateHolder;
        drawerLayout = findViewById(R.id.drawerLayout);
        downloadSpeedView = findViewById(R.id.downloadSpeed);
        uploadSpeedView = findViewById(R.id.uploadSpeed);
        connectButton = findViewById(R.id.connectButton);
        // Kept disabled until showCountry receives a non-empty country.
        connectButton.setEnabled(false);
        // The integer selects which action the shared MainClickListener class runs for the view it
        // is attached to.
        connectButton.setOnClickListener(new MainClickListener(this, 0));
        // Replaces whatever listener the state holder had; onDestroy clears it only while it still
        // belongs to this activity.
        stateHolder.listener = new MainActivityCallback(this);
        serverSheet = new ServerListSheet();
        findViewById(R.id.locationsIcon).setOnClickListener(new MainClickListener(this, 1));
        serverSheet.onServerChanged = new MainActivityCallback(this);
        serverSheet.onConnect = new MainActivityCallback(this);

        // On TVs the menu and locations icons are removed from the layout, while the globe is made
        // INVISIBLE so it keeps its space.
        if (DeviceUtils.isTv(this)) {
            findViewById(R.id.menuIcon).setVisibility(View.GONE);
            findViewById(R.id.locationsIcon).setVisibility(View.GONE);
            findViewById(R.id.globeView).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.menuIcon).setOnClickListener(new MainClickListener(this, 4));
            // The menu layout is inflated against the navigation header with attachToRoot false
            // and then added by hand; the menu view loses its top and side padding but keeps its
            // bottom padding.
            NavigationPresenter presenter = ((NavigationView) findViewById(R.id.navView)).presenter;
            View menuLayout = presenter.layoutInflater.inflate(R.layout.menu_layout, presenter.headerLayout, false);
            presenter.headerLayout.addView(menuLayout);
            View menuView = presenter.menuView;
            menuView.setPadding(0, 0, 0, menuView.getPaddingBottom());
            menuLayout.findViewById(R.id.menuLocations).setOnClickListener(new MainClickListener(this, 5));
            menuLayout.findViewById(R.id.menuSettings).setOnClickListener(new MainClickListener(this, 6));
            menuLayout.findViewById(R.id.menuInvite).setOnClickListener(new MainClickListener(this, 7));
            TextView appVersionView = findViewById(R.id.appVersion);
            // Fills PrefKeys.VERSION_FORMAT with the fixed text "1.2".
            appVersionView.setText(String.format(PrefKeys.VERSION_FORMAT, "1.2"));
            appVersionView.setOnLongClickListener(new MainLongClickListener(0, this));
            findViewById(R.id.countryView).setOnClickListener(new MainClickListener(this, 2));
        }

        // Both speeds start at zero until a TrafficUpdateEvent arrives.
        String downloadDefault = getString(R.string.speed_mbs, INITIAL_VALUE);
        String uploadDefault = getString(R.string.speed_mbs, INITIAL_VALUE);
        downloadSpeedView.setText(downloadDefault);
        uploadSpeedView.setText(uploadDefault);
        // Restyles the screen for the holder's current state; this does nothing when that state is
        // DISCONNECTED, because connectionState already matches.
        updateConnectionState(stateHolder.state);
        // A stored empty country returns early, which leaves the connect button disabled.
        showCountry(userSettings.getServerCountry());
        // When the launching intent sets this extra, the VPN flow starts straight away, using the
        // launcher created at construction.
        if (getIntent().getBooleanExtra(PrefKeys.EXTRA_NEEDS_VPN_PERMISSION, false)) {
            prepareVpn();
        }

        // Until privacy is accepted, only the dialog is shown and the account check and update
        // request are skipped for this creation.
        if (!userSettings.prefs.getBoolean(PrefKeys.PREF_PRIVACY_ACCEPTED, false)) {
            View privacyView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy, null);
            DialogBuilder builder = new DialogBuilder(this);
            builder.setView(privacyView);
            CompatAlertDialog dialog = builder.show();
            // Touching outside does not close the dialog; a cancel through the back button goes to
            // PrivacyCancelListener instead.
            dialog.setCanceledOnTouchOutside(false);
            TextView descText = privacyView.findViewById(R.id.description);
            // LinkMovementMethod makes the links in the description text clickable.
            descText.setMovementMethod(LinkMovementMethod.getInstance());
            privacyView.findViewById(R.id.agree).setOnClickListener(new DialogButtonListener(this, dialog, 1));
            dialog.setOnCancelListener(new PrivacyCancelListener(this));
        } else {
            // With the empty default, a missing token counts the same as an empty one and no check
            // request is sent.
            if (!userSettings.prefs.getString(PrefKeys.ACCOUNT_TOKEN, "").isEmpty()) {
                UserIdRequest request = new UserIdRequest(userSettings.getUserId());
                // The check is queued asynchronously; ApiCallback with selector 0 handles the
                // response.
                ApiProvider.instance().create().check(request).enqueue(new ApiCallback(0, this));
            }
            // Ask the store whether an app update is available
            UpdateHelper updateHelper = UpdateHelper.getInstance();
            UpdateComponent component;
            // The update component is built once per process under a class lock, and later
            // activities reuse it.
            synchronized (UpdateComponentHolder.class) {
                if (UpdateComponentHolder.component == null) {
                    Context applicationContext = getApplicationContext();
                    ContextModule contextModule = new ContextModule(
                            applicationContext == null ? this : applicationContext, 2);
                    UpdateComponentHolder.component = new UpdateComponent(contextModule);
                }
                component = UpdateComponentHolder.component;
            }
            UpdateManager manager = component.managerProvider.get();
            // Stored on UpdateHelper so onActivityResult can later register the install listener
            // on the same manager.
            updateHelper.manager = manager;
            String packageName = manager.context.getPackageName();
            UpdateService service = manager.service;
            ServiceConnector connector = service.connection;
            PendingTask updateInfoTask;
            // Without a service connection a task that has already failed is used, so the listener
            // added below still gets a result.
            if (connector == null) {
                updateInfoTask = UpdateService.failedTask();
            } else {
                UpdateService.logger.log("requestUpdateInfo(%s)", packageName);
                TaskCompletion completion = new TaskCompletion();
                // The inner task carries the package name; the outer one wraps it to be posted on
                // the connector's handler, and both complete the same completion, whose task is
                // what the listener waits on.
                UpdateRequestTask request = new UpdateRequestTask(service, completion, packageName, completion);
                UpdateRequestTask postedTask = new UpdateRequestTask(connector, completion, completion, request, 2);
                connector.getHandler().post(postedTask);
                updateInfoTask = completion.task;
            }
            UpdateInfoListener updateInfoListener = new UpdateInfoListener(updateHelper, 0, this);
            // The listener runs on the main-thread executor, so it may touch views.
            updateInfoTask.addListener(TaskExecutors.mainThread, updateInfoListener);
        }
    }

    @Override
    public final void onDestroy() {
        // Unregister this activity's producers and subscribers from the event bus
        MessageBus bus = BusProvider.bus;
        // Reverses the registration done in onCreate; a producer that is missing or differs from
        // the one registered makes it throw.
        bus.enforcer.enforce(bus);
        AnnotatedSubscriberFinder finder = bus.handlerFinder;
        for (Map.Entry entry : (Set<Map.Entry>) finder.findProducers(this).entrySet()) {
            Class type = (Class) entry.getKey();
            Map producersByType = bus.producersByType;
            BusProducer registered = (BusProducer) producersByType.get(type);
            BusProducer producer = (BusProducer) entry.getValue();
            // equals compares this activity's producer with the one stored for the type. On a
            // match it is removed and marked invalid, so registration loops that check valid stop
            // using it.
            if (producer == null || !producer.equals(registered)) {
                throw new IllegalArgumentException("Missing event producer for an annotated method. Is "
                        + String.valueOf(getClass()) + " registered?");
            }
            ((BusProducer) producersByType.remove(type)).valid = false;
        }
        for (Map.Entry entry : (Set<Map.Entry>) finder.findSubscribers(this).entrySet()) {
            Class type = (Class) entry.getKey();
            Set handlers = bus.handlersByType.get(type);
            Collection ownHandlers = (Collection) entry.getValue();
            // Every handler of this activity must still be present. They are marked invalid before
            // removal so dispatches already in progress skip them.
            if (handlers == null || !handlers.containsAll(ownHandlers)) {
                throw new IllegalArgumentException("Missing event handler for an annotated method. Is "
                        + String.valueOf(getClass()) + " registered?");
            }
            for (BusHandler handler : (Set<BusHandler>) handlers) {
                if (ownHandlers.contains(handler)) {
                    handler.valid = false;
                }
            }
            handlers.removeAll(ownHandlers);
        }
        super.onDestroy();
        // The dialogs are closed after super.onDestroy, and each only when it exists.
        if (idDialog != null)
            idDialog.release();
        if (dialogHolder != null) {
            CompatAlertDialog dialog = dialogHolder.dialog;
            if (dialog != null)
                dialog.dismiss();
        }
        // The app-wide state holder keeps no listener of a destroyed activity.
        if (stateHolder.listener != null && stateHolder.listener.activity == this)
            stateHolder.listener = null;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK for this request code registers the install listener; other request codes
        // and results only reach the superclass.
        if (requestCode == 6745) {
            if (resultCode == RESULT_OK) {
                UpdateHelper updateHelper = UpdateHelper.getInstance();
                UpdateManager manager = updateHelper.manager;
                if (manager != null) {
                    InstallListener listener = updateHelper.listener;
                    // The lock is taken on the manager first and then on its registry. A null
                    // listener throws before anything is added, and refresh runs after each add.
                    synchronized (manager) {
                        ListenerRegistry registry = manager.registry;
                        synchronized (registry) {
                            registry.logger.log("registerListener");
                            if (listener == null) {
                                throw new NullPointerException(
                                        "Registered Play Core listener should not be null.");
                            }
                            registry.listeners.add(listener);
                            registry.refresh();
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open start drawer and only leaves the screen when no drawer is
        // open.
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawers();
        else
            super.onBackPressed();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Records the pause time and takes the update callback back until the next onResume.
        lastPauseTime = System.currentTimeMillis();
        UpdateHelper.getInstance().callback = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume sends this action to the service before the update callback is restored.
        sendServiceAction("fRf");
        UpdateHelper.getInstance().callback = connectionListener;
    }

    /**
     * An empty country returns at once and leaves the info text, the country and the button
     * unchanged. Otherwise it shows the connect-network prompt, sets the country and enables
     * connecting.
     */
    public final void showCountry(String country) {
        if (country.isEmpty()) return;
        showInfoMessage(getString(R.string.connect_network));
        ((TextView) findViewById(R.id.countryView)).setText(country);
        connectButton.setEnabled(true);
    }

    /**
     * Hiding the linear progress indicator marks any loading as finished whenever a message is
     * shown.
     */
    public final void showInfoMessage(String msg) {
        findViewById(R.id.linearProgressIndicator).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.infoView)).setText(msg);
    }

    public final void updateConnectionState(VpnState state) {
        // Returns early when the state is unchanged, which relies on connectionState matching what
        // is currently shown.
        if (connectionState == state) return;
        connectionState = state;

        TextView statusView = findViewById(R.id.connectStatus);
        ImageView connectIndicator = findViewById(R.id.connectIndicator);
        ImageView downloadIcon = findViewById(R.id.downloadIcon);
        ImageView uploadIcon = findViewById(R.id.uploadIcon);
        ImageView globeView = findViewById(R.id.globeView);
        View progressIndicator = findViewById(R.id.connectionProgressIndicator);

        switch (state) {
            // The only case that resets the speed text to zero; CONNECTING greys the speeds but
            // keeps the last values.
            case DISCONNECTED: {
                statusView.setText(getString(R.string.status_not_connected));

                connectIndicator.setColorFilter(
                        ColorHelper.getColor(this, R.color.status_vpn_off),
                        PorterDuff.Mode.SRC_IN);

                downloadSpeedView.setTextColor(getColor(R.color.text_speed_off));
                uploadSpeedView.setTextColor(getColor(R.color.text_speed_off));

                String downloadDefault = getString(R.string.speed_mbs, INITIAL_VALUE);
                String uploadDefault = getString(R.string.speed_mbs, INITIAL_VALUE);
                downloadSpeedView.setText(downloadDefault);
                uploadSpeedView.setText(uploadDefault);

                downloadIcon.setColorFilter(
                        ColorHelper.getColor(this, R.color.icon_download_speed_off),
                        PorterDuff.Mode.SRC_IN);
                uploadIcon.setColorFilter(
                        ColorHelper.getColor(this, R.color.icon_upload_speed_off),
                        PorterDuff.Mode.SRC_IN);

                globeView.setColorFilter(
                        ColorHelper.getColor(this, R.color.globe_vpn_off),
                        PorterDuff.Mode.SRC_IN);

                connectButton.setText(getString(R.string.connect));
                connectButton.setBackgroundTintList(
                        ColorStateList.valueOf(getColor(R.color.light_primary)));

                progressIndicator.setVisibility(View.GONE);
                break;
            }

            // The button becomes a cancel button with its own tint, and this is the only state
            // that shows the connection progress indicator.
            case CONNECTING: {
                statusView.setText(getString(R.string.status_connecting));

                connectIndicator.setColorFilter(
                        ColorHelper.getColor(this, R.color.status_vpn_connecting),
                        PorterDuff.Mode.SRC_IN);

                downloadSpeedView.setTextColor(getColor(R.color.text_speed_off));
                uploadSpeedView.setTextColor(getColor(R.color.text_speed_off));

                downloadIcon.setColorFilter(
                        ColorHelper.getColor(this, R.color.icon_download_speed_off),
                        PorterDuff.Mode.SRC_IN);
                uploadIcon.setColorFilter(
                        ColorHelper.getColor(this, R.color.icon_upload_speed_off),
                        PorterDuff.Mode.SRC_IN);

                globeView.setColorFilter(
                        ColorHelper.getColor(this, R.color.globe_vpn_off),
                        PorterDuff.Mode.SRC_IN);

                connectButton.setText(getString(R.string.cancel));
                connectButton.setBackgroundTintList(
                        ColorStateList.valueOf(getColor(R.color.btn_cancel)));

                progressIndicator.setVisibility(View.VISIBLE);
                break;
            }

            // Speeds and icons switch to the "on" colours and the button offers to disable the
            // connection.
            case CONNECTED: {
                statusView.setText(getString(R.string.status_connected));

                connectIndicator.setColorFilter(
                        ColorHelper.getColor(this, R.color.status_vpn_on),
                        PorterDuff.Mode.SRC_IN);

                downloadSpeedView.setTextColor(getColor(R.color.download_speed_on));
                uploadSpeedView.setTextColor(getColor(R.color.upload_speed_on));

                downloadIcon.setColorFilter(
                        ColorHelper.getColor(this, R.color.download_speed_on),
                        PorterDuff.Mode.SRC_IN);
                uploadIcon.setColorFilter(
                        ColorHelper.getColor(this, R.color.upload_speed_on),
                        PorterDuff.Mode.SRC_IN);

                globeView.setColorFilter(
                        ColorHelper.getColor(this, R.color.globe_vpn_on),
                        PorterDuff.Mode.SRC_IN);

                connectButton.setText(getString(R.string.disable));
                connectButton.setBackgroundTintList(
                        ColorStateList.valueOf(getColor(R.color.light_primary)));

                progressIndicator.setVisibility(View.GONE);
                break;
            }

            // Colours match DISCONNECTED except for the error globe tint and the error button
            // tint, with a reconnect label.
            case ERROR: {
                statusView.setText(getString(R.string.error));

                connectIndicator.setColorFilter(
                        ColorHelper.getColor(this, R.color.status_vpn_off),
                        PorterDuff.Mode.SRC_IN);

                downloadSpeedView.setTextColor(getColor(R.color.text_speed_off));
                uploadSpeedView.setTextColor(getColor(R.color.text_speed_off));

                downloadIcon.setColorFilter(
                        ColorHelper.getColor(this, R.color.icon_download_speed_off),
                        PorterDuff.Mode.SRC_IN);
                uploadIcon.setColorFilter(
                        ColorHelper.getColor(this, R.color.icon_upload_speed_off),
                        PorterDuff.Mode.SRC_IN);

                globeView.setColorFilter(
                        ColorHelper.getColor(this, R.color.globe_vpn_error),
                        PorterDuff.Mode.SRC_IN);

                connectButton.setText(getString(R.string.reconnect));
                connectButton.setBackgroundTintList(
                        ColorStateList.valueOf(getColor(R.color.btn_error)));
                progressIndicator.setVisibility(View.GONE);
                break;
            }
        }
    }

    public final void startVpn() {
        // On API 33 and later a missing notification permission is requested with code 101. The
        // service start does not wait for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String perms = Manifest.permission.POST_NOTIFICATIONS;
            int permission = ActivityHelper.checkPermission(this, perms);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityHelper.requestPermissions(this, new String[] { perms }, 101);
            }
        }
        sendServiceAction("fCf");
        // The screen shows CONNECTING as soon as the start action is sent, before the service
        // reports back.
        updateConnectionState(VpnState.CONNECTING);
    }

    public final void prepareVpn() {
        // prepare returns null once consent has been given, and then the VPN is started directly.
        Intent prepareIntent = VpnService.prepare(this);
        if (prepareIntent != null) {  // Prepare intent is not null which means we need permission
            try {
                vpnPermissionLauncher.launch(prepareIntent);
            } catch (Exception ignore) {
                updateConnectionState(VpnState.DISCONNECTED);
                Toast.makeText(this, getString(R.string.vpn_not_support),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            startVpn();
        }
    }

    /**
     * The dialog is built once; the ID text and all three listeners are set again on each show, so
     * the ID reflects the current settings.
     */
    public final void showUserIdDialog() {
        if (idDialog == null)
            idDialog = new UserIdDialog(this);
        UserIdDialog dialog = idDialog;
        TextView idText = dialog.rootView.findViewById(R.id.idText);
        // IdDialogClickListener selectors 0, 1 and 2 tell apart the ID text, the not-now button
        // and the action button.
        idText.setText(dialog.settings.getUserId());
        idText.setOnClickListener(new IdDialogClickListener(dialog, 0));
        idText.setOnLongClickListener(new MainLongClickListener(1, dialog));
        dialog.rootView.findViewById(R.id.notNow).setOnClickListener(new IdDialogClickListener(dialog, 1));
        dialog.actionButton.setOnClickListener(new IdDialogClickListener(dialog, 2));
        dialog.dialog.show();
    }

    public final void showServerList() {
        ServerListSheet sheet = serverSheet;
        // Nothing to do while the sheet is already shown
        if (sheet.host != null && sheet.added)
            return;
        FragmentStore fragmentManager = fragments.host.fragmentManager;
        String tag = sheet.tag;
        // The dismissed and shownByMe flags are set before the add operation is built and
        // committed.
        sheet.dismissed = false;
        sheet.shownByMe = true;
        FragmentTransactionRecord transaction = new FragmentTransactionRecord(fragmentManager);
        transaction.addOperation(0, sheet, tag, 1);
        transaction.commitInternal(false);
    }

    /**
     * Each action becomes an explicit intent to FFService, started as a foreground service; the
     * action string selects what the service does.
     */
    public final void sendServiceAction(String action) {
        Intent intent = new Intent(this, FFService.class);
        intent.setAction(action);
        ActivityHelper.startForegroundService(this, intent);
    }
}
