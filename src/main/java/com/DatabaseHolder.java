/*
 * SQLite helper that also hands out live query results: each LiveData remembers the tables it
 * reads, and every write through write re-runs the queries watching the written table that have
 * active observers. Queries run one at a time on a shared serial executor and post their rows to
 * observers.
 */
package com;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import androidx.lifecycle.LiveData;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DatabaseHolder extends SQLiteOpenHelper {
    /**
     * Points at this same object, so table watching and the database share one instance.
     */
    public final DatabaseHolder invalidationTracker = this;
    private final List<Live> live = new CopyOnWriteArrayList<>();

    /**
     * Schema version 1 with the default cursor factory; subclasses provide onCreate and onUpgrade.
     */
    protected DatabaseHolder(Context ctx, String name) { super(ctx, name, null, 1); }

    public LiveData<List<String>> createLiveData(String[] tables, Callable<List<String>> query) {
        Live data = new Live(Arrays.asList(tables), query);
        live.add(data);
        return data;
    }

    public void write(String table, String sql, String arg) {
        getWritableDatabase().execSQL(sql, new Object[]{arg});
        // onActive is called here only to start a fresh query run; LiveData without active
        // observers is skipped and gets no new query run.
        for (Live l : live) if (l.hasActiveObservers() && l.tables.contains(table)) l.onActive();
    }

    static final class Live extends LiveData<List<String>> {
        final List<String> tables;
        final Callable<List<String>> query;

        Live(List<String> tables, Callable<List<String>> query) { this.tables = tables; this.query = query; }

        @Override // serial, so a later result never lands before an earlier one
        protected void onActive() {
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    // postValue delivers on the main thread; a query that throws posts nothing, so
                    // observers keep the last rows.
                    postValue(query.call());
                } catch (Exception ignored) {
                }
            });
        }
    }
}
