package com.dalritec;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import androidx.lifecycle.LiveData;

import com.ActivityHelper;
import com.ApiCallback;
import com.ApiClientBuilder;
import com.ApiClient;
import com.ApiProvider;
import com.AppContextProvider;
import com.AuthRequest;
import com.ConfigCallback;
import com.ConfigException;
import com.Endpoint;
import com.ErrorReport;
import com.ExcludeIpDao;
import com.BusProvider;
import com.HttpLogBuffer;
import com.HttpLogInterceptor;
import com.InterfaceBuilder;
import com.InterfaceConfig;
import com.IpAddress;
import com.IpCidr;
import com.IpSet;
import com.KeyPair;
import com.KeyParseException;
import com.ListSplitter;
import com.NetworkUtils;
import com.LoadServersFailEvent;
import com.NotificationHelper;
import com.ParseError;
import com.PeerBuilder;
import com.PeerConfig;
import com.PrefKeys;
import com.QueryCallable;
import com.ReconnectTimer;
import com.ReferrerListener;
import com.RegisterRequest;
import com.RegisterFailEvent;
import com.RequestBuffer;
import com.RequestInterceptor;
import com.RootChecker;
import com.ScreenStateReceiver;
import com.ServerInfo;
import com.ServerChangeEvent;
import com.ServerStatusRequest;
import com.ServiceObserver;
import com.ServiceRunnable;
import com.SettingsStore;
import com.SqlQuery;
import com.StatsRequest;
import com.TaskCompletion;
import com.TaskRunnable;
import com.TunnelConfig;
import com.TunnelConfigBuilder;
import com.TunnelStatusCallback;
import com.VpnState;
import com.VpnStateHolder;
import com.WgKey;
import com.android.installreferrer.api.InstallReferrerClient;
import com.dalritec.db.AppDatabase;
import com.dalritec.ui.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.wireguard.android.backend.GoBackend;

import java.net.Inet4Address;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Vector;

import org.json.JSONObject;

public class FFService extends Service {
    public static final int NOT_SET = 0;
    public FirebaseAnalytics analytics;
    public GoBackend backend;
    public NotificationHelper notificationHelper;
    public SettingsStore settings;
    public ReconnectTimer reconnectTimer;
    public VpnStateHolder stateHolder;
    public AppDatabase database;
    public TunnelStatusCallback statusCallbacks;
    public List<String> excludedIps = new ArrayList<>();
    public List<String> splitAppPackages = new ArrayList<>();
    public LiveData<List<String>> excludeIpList, splitAppList;
    public final ServiceObserver ipObserver = new ServiceObserver(this, 1), appObserver = new ServiceObserver(this, 2);
    public ScreenStateReceiver screenReceiver;
    public int remainingRegisterAttempts = 7;
    public int remainingServerListAttempts = 7;
    public final ApiClient apiClient = ApiProvider.instance().create();

    /**
     * Runs again only while attempts remain. registerDevice decrements the counter, so there are
     * at most 7 tries per reset.
     */
    public static void retryRegistration(FFService service, int delay) {
        if (service.remainingRegisterAttempts > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new ServiceRunnable(service, 1), delay);
        } else {
            BusProvider.bus.post(new RegisterFailEvent());
            SettingsStore settings = service.settings;
            // move the last sync time back so the next start command syncs again
            long lastSync = System.currentTimeMillis() - 180000L;
            settings.prefs.edit().putLong(PrefKeys.LAST_SYNC_TIME, lastSync).apply();
        }
    }

    /**
     * Does nothing once a server host is stored; retries only while none is set.
     */
    public static void retryServerList(FFService service, int delay) {
        if (service.settings.getServerHost().isEmpty()) {
            if (service.remainingServerListAttempts > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new ServiceRunnable(service, 0), delay);
            } else {
                BusProvider.bus.post(new LoadServersFailEvent());
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.stateHolder = FastfoxApplication.instance.stateHolder;
        this.notificationHelper = new NotificationHelper(this);
        VpnState state = this.stateHolder.state;
        // Goes foreground before any other setup. Id 30 is used for the disconnected state and 29
        // otherwise, matching stopVpn and connect.
        startForeground(state == VpnState.DISCONNECTED ? 30 : 29, this.notificationHelper.build(state, ""));
        this.reconnectTimer = new ReconnectTimer(this);
        this.settings = new SettingsStore(this);
        this.analytics = FirebaseAnalytics.getInstance(this);
        this.database = FastfoxApplication.instance.database;
        ExcludeIpDao excludeIpDao = this.database.excludeIpDao();
        SqlQuery query = SqlQuery.acquire("SELECT ip FROM exclude_ips", 0);
        this.excludeIpList = excludeIpDao.db.invalidationTracker
                .createLiveData(new String[]{"exclude_ips"}, new QueryCallable(excludeIpDao, query, 1));
        this.excludeIpList.observeForever(this.ipObserver);

        this.splitAppList = this.database.splitAppDao().getAll();
        this.splitAppList.observeForever(this.appObserver);
        this.screenReceiver = new ScreenStateReceiver(2, this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(this.screenReceiver, filter);
        this.backend = new GoBackend(this);
        this.statusCallbacks = new TunnelStatusCallback(21);
        this.statusCallbacks.listener = new ServiceObserver(this, 3);
        // Generates a key pair if either key is missing. Both are then overwritten together so
        // they always form a pair.
        if (this.settings.getPrivateKey().isEmpty()
                || this.settings.prefs.getString(PrefKeys.PUBLIC_KEY, "").isEmpty()) {
            SecureRandom random = new SecureRandom();
            byte[] keyBytes = new byte[32];
            random.nextBytes(keyBytes);
            // clamp the random bytes into a Curve25519 private key
            keyBytes[0] = (byte)(keyBytes[0] & 248);
            // Clears the top bit of the last byte and sets the next one, e.g. 0xFF becomes 0x7F
            // and 0x00 becomes 0x40.
            keyBytes[31] = (byte)(keyBytes[31] & 127 | 64);
            WgKey privateKey = new WgKey(keyBytes);
            KeyPair keyPair = new KeyPair(privateKey);
            String privateKeyText = privateKey.toBase64();
            String publicKeyText = keyPair.publicKey.toBase64();
            this.settings.prefs.edit().putString(PrefKeys.PRIVATE_KEY, privateKeyText).apply();
            this.settings.prefs.edit().putString(PrefKeys.PUBLIC_KEY, publicKeyText).apply();
        }

        boolean rooted = false;

        // A failed check counts as not rooted. The flag is only ever set to true here, never
        // cleared.
        try {
            rooted = RootChecker.detectSuBinary() || RootChecker.detectRootApps();
        } catch (Exception ignored) {
        }

        if (rooted) {
            this.settings.prefs.edit().putBoolean(PrefKeys.DEVICE_ROOTED, true).apply();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases what onCreate registered, so a destroyed service is not called back.
        this.excludeIpList.removeObserver(this.ipObserver);
        this.splitAppList.removeObserver(this.appObserver);
        unregisterReceiver(this.screenReceiver);
        Handler handler = this.reconnectTimer.handler;
        if (handler != null) {
            handler.removeCallbacks(this.reconnectTimer.tickRunnable);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command with an empty action, including a sticky restart with a null
        // intent.
        startSecondaryService("");
        // After a START_STICKY restart the intent may be null; then nothing else runs.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "fTf":
                    stopVpn();
                    // Stops first, then reports CONNECTING and reconnects after 1500 ms.
                    this.stateHolder.setState(VpnState.CONNECTING);
                    startForeground(29, this.notificationHelper.build(VpnState.CONNECTING, getString(R.string.vpn_building)));
                    new Handler(Looper.getMainLooper()).postDelayed(new ServiceRunnable(this, 3), 1500);
                    break;
                case "fCf":
                    connect();
                    break;
                case "fBf":
                case "fRf":
                case "fAf":
                    long now = System.currentTimeMillis();
                    SharedPreferences prefs = this.settings.prefs;
                    String syncKey = PrefKeys.LAST_SYNC_TIME;
                    // sync at most every three minutes, or when the clock went back
                    if (prefs.getLong(syncKey, 0L) >= now || now - prefs.getLong(syncKey, 0L) >= 180000) {
                        prefs.edit().putLong(syncKey, now).apply();
                        FirebaseMessaging firebaseMessaging;
                        synchronized (FirebaseMessaging.class) {
                            firebaseMessaging = FirebaseMessaging.getInstance(AppContextProvider.getInstance());
                        }
                        TaskCompletion task = new TaskCompletion();
                        firebaseMessaging.tokenExecutor.execute(new TaskRunnable(firebaseMessaging, 22, task));
                        task.task.addOnCompleteListener(new ServiceObserver(this, 0));
                        if (TextUtils.isEmpty(prefs.getString(PrefKeys.ACCOUNT_ID, ""))
                                || TextUtils.isEmpty(prefs.getString(PrefKeys.ACCOUNT_TOKEN, ""))) {
                            // Resets the register budget before registration starts; the install
                            // referrer is fetched first if none is stored.
                            this.remainingRegisterAttempts = 7;
                            if (prefs.getString(PrefKeys.INSTALL_REFERRER, "").isEmpty()) {
                                InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
                                referrerClient.startConnection(new ReferrerListener(this, referrerClient, 3));
                            } else {
                                registerDevice();
                            }
                        } else {
                            this.apiClient.checkStatus(new ServerStatusRequest(this.settings.getUserId(),
                                    prefs.getString(PrefKeys.DEVICE_ID, ""))).enqueue(new ApiCallback(this, 1));
                        }
                    }
                    // When the state says connected but no network has the VPN transport, the
                    // tunnel is rebuilt. A failed scan also counts as no VPN.
                    if (this.stateHolder.isConnected()) {
                        boolean hasVpn = false;
                        try {
                            ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
                            for (Network network : cm.getAllNetworks()) {
                                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                    hasVpn = true;
                                    break;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        if (!hasVpn) {
                            startTunnel(this.settings.getServerHost());
                        }
                    }
                    break;
                case "fMf":
                    requestServerList();
                    break;
                case "fDf":
                    stopVpn();
            }
        }
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    public final void registerDevice() {
        // Once registration is marked done, the attempt budget is not touched.
        if (this.settings.prefs.getBoolean(PrefKeys.REGISTRATION_DONE, false)) return;
        // Decremented before the request so each enqueued call uses up one attempt.
        this.remainingRegisterAttempts--;

        RegisterRequest request = new RegisterRequest(
            this,
            this.settings.getUserId(),
            this.settings.prefs.getString(PrefKeys.DEVICE_ID, ""),
            this.settings.prefs.getString(PrefKeys.INSTALL_REFERRER, ""),
            this.settings.prefs.getString(PrefKeys.PUBLIC_KEY, "")
        );

        this.apiClient.register(request).enqueue(new ApiCallback(this, 0));
    }

    public final void connect() {
        this.stateHolder.setState(VpnState.CONNECTING);
        Intent intent = VpnService.prepare(this);
        // A non-null intent means VPN consent is still needed. The state stays CONNECTING while
        // MainActivity asks for it.
        if (intent != null) {
            intent = new Intent(this, MainActivity.class);
            // Needed to start an activity from a Service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(PrefKeys.EXTRA_NEEDS_VPN_PERMISSION, true);
            startActivity(intent);
            return;
        }
        String serverKey = this.settings.getServerHost();
        if (TextUtils.isEmpty(serverKey)) {
            setErrorState();
            return;
        }
        startSecondaryService("fCf");
        startForeground(29, this.notificationHelper.build(VpnState.CONNECTING, getString(R.string.vpn_building)));
        startTunnel(serverKey);
    }

    public final void startTunnel(String serverKey) {
        // A cached config for this key skips the network fetch.
        if (!this.settings.getCachedConfig(serverKey).isEmpty()) {
            handleConfig(serverKey, this.settings.getCachedConfig(serverKey));
        } else {
            String baseUrl = this.settings.getServerHost();
            HttpLogInterceptor logInterceptor = new HttpLogInterceptor(new HttpLogBuffer());
            ApiClientBuilder clientBuilder = new ApiClientBuilder();
            // The config URL is built from the stored server host, not from the serverKey
            // argument.
            clientBuilder.baseUrl(String.format(PrefKeys.CONFIG_URL_FORMAT, baseUrl));
            RequestBuffer buffer = new RequestBuffer();
            clientBuilder.interceptors.add(new RequestInterceptor(buffer));
            clientBuilder.client = logInterceptor;
            ApiClient apiClient = clientBuilder.build().create();
            apiClient.getConfig(new AuthRequest(this.settings.prefs.getString(PrefKeys.PUBLIC_KEY, "")))
                    .enqueue(new ConfigCallback(this, 0, serverKey));
        }
    }

    public final void handleConfig(final String serverKey, String configJson) {
        try {
            JSONObject json = new JSONObject(configJson);
            String address = json.getString(PrefKeys.JSON_ADDRESS);
            String endpoint = json.getString(PrefKeys.JSON_ENDPOINT);
            String publicKey = json.getString(PrefKeys.JSON_PUBLIC_KEY);

            TunnelConfig tunnelConfig = buildTunnelConfig(address, endpoint, publicKey);
            // Only the first config for a key that builds is cached. Later configs are used
            // without replacing the cached one.
            if (this.settings.getCachedConfig(serverKey).isEmpty()) {
                this.settings.prefs.edit().putString(PrefKeys.CONFIG_PREFIX + serverKey, configJson).apply();
            }

            AsyncTask.execute(new TaskRunnable(this, 8, tunnelConfig));

        } catch (Exception err) {
            setErrorState();
            reportError(err.getMessage());
        }
    }

    public final TunnelConfig buildTunnelConfig(String address, String endpoint, String publicKey) {
        // The excluded IPs plus, when asked, the local networks of this scan only.
        List<String> addresses = new ArrayList<>(this.excludedIps);
        if (this.settings.prefs.getBoolean(PrefKeys.EXCLUDE_LOCAL_NETWORK, false)) {
            Vector<String> found = new Vector<>();
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

            for (Network network : cm.getAllNetworks()) {
                LinkProperties linkProperties = cm.getLinkProperties(network);
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                // only networks that are neither VPN nor cellular
                if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                        if (linkAddress.getAddress() instanceof Inet4Address) {
                            found.add(linkAddress.toString());
                        }
                    }
                }
            }

            addresses.addAll(found);
        }

        String allowedIps;
        if (this.settings.isSplitTunnelEnabled()) {
            String defaultIps = PrefKeys.DEFAULT_ALLOWED_IPS;
            IpSet ipSet = new IpSet();
            if (defaultIps != null) {
                // Entries are split on whitespace. One unparsable entry discards the whole set and
                // falls back to the default list.
                String[] parts = defaultIps.split("\\s+");
                int count = parts.length;

                for (int index = 0; index < count; ++index) {
                    String part = parts[index];

                    try {
                        ipSet.add(new IpAddress(part));
                    } catch (Exception e) {
                        ipSet = null;
                        break;
                    }
                }
            }

            // With no local addresses collected, the default list is used unchanged.
            if (ipSet != null && !addresses.isEmpty()) {
                for (String local : addresses) {
                    try {
                        // Removes each local range from the set. Entries that do not parse are
                        // skipped.
                        ipSet.remove(new IpAddress(local));
                    } catch (UnknownHostException ignored) {
                    }
                }

                StringBuilder builder = new StringBuilder();

                for (IpAddress ip : new IpSet(ipSet)) {
                    builder.append(ip.toString()).append(", ");
                }

                // Joins the remaining ranges with ", " and then appends the suffix, so the last
                // range is followed by a separator and the suffix.
                allowedIps = builder.append(PrefKeys.ALLOWED_IPS_SUFFIX).toString();
            } else {
                allowedIps = PrefKeys.DEFAULT_ALLOWED_IPS;
            }
        } else allowedIps = PrefKeys.DEFAULT_ALLOWED_IPS;

        try {
            // The peer is the server: its public key, endpoint and allowed IPs. The interface below
            // is this device: its address, DNS and private key.
            PeerBuilder peerBuilder = new PeerBuilder(10);
            WgKey serverKey;
            try {
                serverKey = WgKey.fromBase64(publicKey);
            } catch (KeyParseException e) {
                throw new ConfigException(e);
            }
            peerBuilder.publicKey = serverKey;
            peerBuilder.endpoint = Optional.of(Endpoint.parse(endpoint));

            try {
                String[] ranges = ListSplitter.SEPARATOR.split(allowedIps);

                for (String range : ranges) {
                    IpCidr cidr = IpCidr.parse(range);
                    peerBuilder.allowedIps.add(cidr);
                }
            } catch (ParseError e) {
                throw new ConfigException(e);
            }

            // Nothing else fills publicKey, so this only fires if fromBase64 gave null.
            if (peerBuilder.publicKey == null) throw new ConfigException(0);

            PeerConfig peerConfig = new PeerConfig(peerBuilder);
            InterfaceBuilder interfaceBuilder = new InterfaceBuilder();
            IpCidr tunnelAddress = IpCidr.parse(address);
            interfaceBuilder.addresses.add(tunnelAddress);
            String packageName = getPackageName();
            interfaceBuilder.includedApplications.add(packageName);
            String dns = PrefKeys.DNS_ADDRESS;
            interfaceBuilder.parseDnsServers(dns);
            interfaceBuilder.parsePrivateKey(this.settings.getPrivateKey());
            InterfaceConfig interfaceConfig = interfaceBuilder.build();

            // The base interface config lists only this package. It is replaced only when split
            // tunnelling is on and the package list is not empty.
            if (this.settings.isSplitTunnelEnabled() && !this.splitAppPackages.isEmpty()) {
                if (this.settings.isExcludeMode()) {
                    // In exclude mode this package is never excluded.
                    this.splitAppPackages.remove(getPackageName());
                    InterfaceBuilder excludeBuilder = new InterfaceBuilder();
                    IpCidr excludeAddress = IpCidr.parse(address);
                    excludeBuilder.addresses.add(excludeAddress);
                    excludeBuilder.excludedApplications.addAll(this.splitAppPackages);
                    excludeBuilder.parseDnsServers(dns);
                    excludeBuilder.parsePrivateKey(this.settings.getPrivateKey());
                    interfaceConfig = excludeBuilder.build();
                } else {
                    // In include mode this package is added at most once.
                    if (!this.splitAppPackages.contains(getPackageName())) {
                        this.splitAppPackages.add(getPackageName());
                    }
                    InterfaceBuilder includeBuilder = new InterfaceBuilder();
                    IpCidr includeAddress = IpCidr.parse(address);
                    includeBuilder.addresses.add(includeAddress);
                    includeBuilder.includedApplications.addAll(this.splitAppPackages);
                    includeBuilder.parseDnsServers(dns);
                    includeBuilder.parsePrivateKey(this.settings.getPrivateKey());
                    interfaceConfig = includeBuilder.build();
                }
            }

            TunnelConfigBuilder configBuilder = new TunnelConfigBuilder(17);
            configBuilder.peerConfigs.add(peerConfig);
            configBuilder.interfaceConfig = interfaceConfig;

            return new TunnelConfig(configBuilder);

        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final void stopVpn() {
        // Teardown runs off the main thread, while the state changes to DISCONNECTED at once.
        AsyncTask.execute(new ServiceRunnable(this, 2));
        startSecondaryService("fDf");
        this.stateHolder.setState(VpnState.DISCONNECTED);
        // Stops reconnect ticks so a stopped tunnel does not restart.
        Handler handler = this.reconnectTimer.handler;
        if (handler != null) {
            handler.removeCallbacks(this.reconnectTimer.tickRunnable);
        }
        startForeground(30, this.notificationHelper.build(VpnState.DISCONNECTED, ""));
    }

    public final void setErrorState() {
        this.stateHolder.setState(VpnState.ERROR);
        this.notificationHelper.update(VpnState.ERROR, getString(R.string.error_generic));
    }

    public final void startSecondaryService(String action) {
        // A device marked as rooted never starts the secondary service.
        if (!this.settings.prefs.getBoolean(PrefKeys.DEVICE_ROOTED, false)) {
            if (this.settings.prefs.getBoolean(PrefKeys.SECONDARY_SERVICE_ENABLED, false)) {
                Intent intent = new Intent(this, FService.class);
                intent.setAction(action);
                intent.putExtra(PrefKeys.EXTRA_USER_ID, this.settings.getUserId());
                intent.putExtra(PrefKeys.EXTRA_SERVER_KEY,
                        this.settings.prefs.getString(PrefKeys.SERVER_KEY, PrefKeys.DEFAULT_SERVER_KEY));
                String flagKey = PrefKeys.SECONDARY_FLAG;
                intent.putExtra(flagKey, this.settings.prefs.getBoolean(flagKey, false));
                ActivityHelper.startForegroundService(this, intent);
            }
        }
    }

    public final void requestServerList() {
        // Needs a registered account.
        if (this.settings.prefs.getString(PrefKeys.ACCOUNT_ID, "").isEmpty()) return;

        // When connected with a server already chosen, no new list is fetched.
        if (this.stateHolder.isConnected()) {
            if (!this.settings.getServerHost().isEmpty()) return;
        }

        // Each request uses up one attempt from the budget that retryServerList checks.
        this.remainingServerListAttempts--;

        this.apiClient.getServers(
            this.settings.getUserId()
        ).enqueue(new ApiCallback(this, 2));
    }

    public final void selectRandomServer(List<ServerInfo> serverList) {
        ServerInfo selectedServer = null;
        try {
            // Failures while looking for a preferred server fall back to random choice.
            if (NetworkUtils.shouldUsePreferredServer(this)) {
                for (ServerInfo server : serverList) {
                    if (server.preferred) {
                        selectedServer = server;
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (selectedServer == null) {
            // The index is in [0, size), e.g. size 5 gives 0 to 4. An empty list throws here.
            selectedServer = serverList.get((int)(Math.random() * serverList.size()));
        }

        this.settings.prefs.edit().putString(PrefKeys.SERVER_HOST, selectedServer.host).apply();
        this.settings.prefs.edit().putString(PrefKeys.SERVER_NAME, selectedServer.name).apply();
        BusProvider.bus.post(new ServerChangeEvent(selectedServer));
    }

    public final void reportError(String error) {
        ErrorReport report = new ErrorReport(
            this.settings.getUserId(),
            this.settings.getServerHost(),
            error
        );

        this.apiClient.reportError(report).enqueue(new ApiCallback(this, 4));
    }

    public final void reportTrafficUsage(boolean success) {
        // Byte counts are sent only when success is false, otherwise -1 for both.
        StatsRequest stats = new StatsRequest(
            !success ? this.reconnectTimer.receivedBytes : -1L,
            !success ? this.reconnectTimer.sentBytes : -1L,
            this.settings.getUserId(),
            this.reconnectTimer.sessionDuration
        );
        this.apiClient.sendStats(stats).enqueue(new ApiCallback(this, 3));
    }
}
