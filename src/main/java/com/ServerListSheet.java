/*
 * Dialog listing the servers stored in the settings, one row per entry, with a separate row layout
 * for preferred entries. Tapping a row reports the server through onServerChanged. It then asks
 * onConnect to connect if the app is not connected, and closes the sheet. Building the view also
 * starts the service with an action.
 */
package com;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.dalritec.DataBinderMapperImpl;
import com.dalritec.FFService;
import com.dalritec.FastfoxApplication;
import com.dalritec.R;

public class ServerListSheet extends DialogFragment {
    public Object host;
    public boolean added, dismissed, shownByMe;
    public String tag = "ServerListSheet";
    public MainActivityCallback onServerChanged, onConnect;
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host holds the context the sheet is attached to and is cleared on detach; added tracks
        // the same attachment.
        host = context;
        added = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
        added = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View v = inflater.inflate(R.layout.fragment_locations, container, false);
        // The binding cast must match the layout just inflated.
        LinearLayout list = ((FragmentLocationsBinding) mapper.getDataBinder(v, R.layout.fragment_locations)).list;
        // With no stored list the default "[]" gives no rows. Malformed text also gives no rows.
        for (ServerInfo s : ServerInfo.parseList(new SettingsStore(getActivity()).prefs.getString(PrefKeys.SERVER_LIST, "[]"))) {
            int layout = s.preferred ? R.layout.item_favorite : R.layout.item_city;
            View row = inflater.inflate(layout, list, false);
            // Both row layouts are cast to ItemCityBinding, so item_favorite must expose the same
            // name and country views.
            ItemCityBinding b = (ItemCityBinding) mapper.getDataBinder(row, layout);
            b.name.setText(s.name);
            b.country.setText(s.country);
            row.setOnClickListener(x -> {
                // onServerChanged must be set before any row is tapped, or the tap throws;
                // onConnect may be null.
                onServerChanged.onServerChanged(s);
                if (onConnect != null && !FastfoxApplication.instance.stateHolder.isConnected())
                    onConnect.onConnect();
                // dismissed records that the sheet closed through a selection.
                dismissed = true;
                dismiss();
            });
            list.addView(row);
        }
        // the service stores a fresh list for the next showing
        ActivityHelper.startForegroundService(getActivity(), new Intent(getActivity(), FFService.class).setAction("fMf"));
        return v;
    }
}
