/*
 * A SQLite database with two single-column tables, excluded IPs and split-tunnel package names,
 * that hands out a new DAO on each call.
 */
package com.dalritec.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.DatabaseHolder;
import com.ExcludeIpDao;
import com.SplitAppDao;

public class AppDatabase extends DatabaseHolder {
    public AppDatabase(Context ctx) { super(ctx, "fastfox.db"); }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary keys allow each IP, and each package, to appear only once.
        db.execSQL("CREATE TABLE exclude_ips(ip TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE split_apps(package TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int from, int to) {}

    public ExcludeIpDao excludeIpDao() { return new ExcludeIpDao(this); }
    public SplitAppDao splitAppDao() { return new SplitAppDao(this); }
}
