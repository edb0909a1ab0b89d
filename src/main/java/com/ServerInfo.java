/*
 * One server entry (name, country, host and a preferred flag), plus a parser for a JSON array of
 * such entries.
 */
package com;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerInfo {
    public String name, country, host;
    public boolean preferred;

    public ServerInfo(String name, String country, String host, boolean preferred) {
        this.name = name;
        this.country = country;
        this.host = host;
        this.preferred = preferred;
    }

    // Unreadable text gives an empty list.
    public static List<ServerInfo> parseList(String json) {
        List<ServerInfo> list = new ArrayList<>();
        try {
            JSONArray a = new JSONArray(json);
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                // A missing name or host throws. A missing country falls back to an empty string,
                // and a missing preferred flag to false.
                list.add(new ServerInfo(o.getString("name"), o.optString("country"), o.getString("host"),
                        o.optBoolean("preferred")));
            }
        } catch (JSONException e) {
            // Clearing also drops entries parsed before the bad one, so the result is all or
            // nothing.
            list.clear();
        }
        return list;
    }
}
