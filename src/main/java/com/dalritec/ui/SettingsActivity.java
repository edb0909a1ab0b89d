/*
 * Builds the settings screen in code: three switches bound to shared preferences, one checkbox per
 * installed app that writes the split-app table, and an excluded-IP editor. Each row is inflated
 * into one container and cast to its binding through DataBinderMapperImpl. Clicks write directly
 * to the DAOs. The ticks and the IP buttons are redrawn only by LiveData observers on those
 * tables, which are registered forever in onCreate and removed in onDestroy.
 */
package com.dalritec.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import com.ItemHolderExcludeIpsBinding;
import com.ItemSplitappBinding;
import com.ItemSplitappHeaderBinding;
import com.PrefKeys;
import com.SettingsStore;
import com.dalritec.DataBinderMapperImpl;
import com.dalritec.FastfoxApplication;
import com.dalritec.R;
import com.dalritec.db.AppDatabase;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SettingsActivity extends Activity {
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();
    /**
     * Read when the activity is constructed, so the application's onCreate must already have run.
     */
    private final AppDatabase db = FastfoxApplication.instance.database;
    /**
     * Maps each package name to its checkbox, so the apps observer can tick exactly the stored
     * packages.
     */
    private final HashMap<String, CheckBox> boxes = new HashMap<>();
    /**
     * Ticks each box whose package is in the stored list and clears every other box.
     */
    private final Observer<List<String>> appsObserver = l -> boxes.forEach((k, c) -> c.setChecked(l.contains(k))),
            ipsObserver = this::showIps;
    private LiveData<List<String>> apps, ipList;
    private ViewGroup box;
    private ItemHolderExcludeIpsBinding ips;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_settings);
        box = findViewById(R.id.settingsList);
        prefs = new SettingsStore(this).prefs;
        // The cast relies on the mapper returning the binding class that belongs to this layout
        // id.
        ItemSplitappHeaderBinding h = (ItemSplitappHeaderBinding) add(R.layout.item_splitapp_header);
        bind(h.split, PrefKeys.SPLIT_TUNNEL_ENABLED);
        bind(h.exclude, PrefKeys.EXCLUDE_MODE);
        bind(h.local, PrefKeys.EXCLUDE_LOCAL_NETWORK);
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> list = pm.getInstalledApplications(0);
        // Sorted by visible label, which is loaded again for each comparison, so the app rows
        // appear in alphabetical order.
        list.sort(Comparator.comparing(a -> a.loadLabel(pm).toString()));
        for (ApplicationInfo a : list) {
            CheckBox c = ((ItemSplitappBinding) add(R.layout.item_splitapp)).check;
            c.setText(a.loadLabel(pm));
            // Only the table is written here; the checkbox state the user sees comes back through
            // appsObserver.
            c.setOnClickListener(v -> {
                if (c.isChecked()) db.splitAppDao().insert(a.packageName);
                else db.splitAppDao().delete(a.packageName);
            });
            boxes.put(a.packageName, c);
        }
        // Shows a placeholder row when no installed apps are returned.
        if (list.isEmpty()) add(R.layout.item_splitapp_empty);
        ips = (ItemHolderExcludeIpsBinding) add(R.layout.item_holder_exclude_ips);
        ips.add.setOnClickListener(v -> {
            String ip = ips.input.getText().toString().trim();
            // Input that is blank after trimming is ignored, and the field is cleared only after
            // an insert.
            if (!ip.isEmpty()) {
                db.excludeIpDao().insert(ip);
                ips.input.setText("");
            }
        });
        (apps = db.splitAppDao().getAll()).observeForever(appsObserver);
        (ipList = db.excludeIpDao().getAll()).observeForever(ipsObserver);
    }

    @Override
    protected void onDestroy() {
        // Both observers were added with observeForever, so they must be removed here or they keep
        // this activity and its views reachable.
        apps.removeObserver(appsObserver);
        ipList.removeObserver(ipsObserver);
        super.onDestroy();
    }

    private ViewDataBinding add(int layout) {
        // attachToRoot is false so the row itself, not the container, is returned and bound; the
        // container still supplies the layout params.
        View v = getLayoutInflater().inflate(layout, box, false);
        box.addView(v);
        return mapper.getDataBinder(v, layout);
    }

    // off by default, as SettingsStore and FFService read them
    private void bind(Switch s, String key) {
        s.setChecked(prefs.getBoolean(key, false));
        // Each toggle is saved asynchronously with apply.
        s.setOnCheckedChangeListener((v, c) -> prefs.edit().putBoolean(key, c).apply());
    }

    private void showIps(List<String> l) {
        // Rebuilds the whole list on every change, with one remove button per stored IP.
        ips.list.removeAllViews();
        for (String ip : l) {
            Button b = new Button(this);
            b.setText(getString(R.string.settings_remove, ip));
            // The delete makes the observer fire, and it rebuilds the list without this button.
            b.setOnClickListener(v -> db.excludeIpDao().delete(ip));
            ips.list.addView(b);
        }
    }
}
