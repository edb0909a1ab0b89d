/*
 * Reads and writes a one-column string table, with values bound as SQL parameters and the table
 * and column names built into the statement text.
 */
package com;

import androidx.lifecycle.LiveData;
import java.util.List;

// a one-column table of strings: exclude_ips(ip), or split_apps(package) for SplitAppDao
public class ExcludeIpDao {
    public final DatabaseHolder db;
    private final String table, column;

    ExcludeIpDao(DatabaseHolder db, String table, String column) { this.db = db; this.table = table; this.column = column; }
    public ExcludeIpDao(DatabaseHolder db) { this(db, "exclude_ips", "ip"); }

    /**
     * OR IGNORE skips a row that would break a table constraint instead of failing; either way,
     * observers of this table are re-queried.
     */
    public void insert(String value) { db.write(table, "INSERT OR IGNORE INTO " + table + " VALUES(?)", value); }
    public void delete(String value) { db.write(table, "DELETE FROM " + table + " WHERE " + column + "=?", value); }

    public LiveData<List<String>> getAll() {
        SqlQuery query = SqlQuery.acquire("SELECT " + column + " FROM " + table, 0);
        // The LiveData is tied to this one table, so inserts and deletes made through this DAO
        // refresh it while it is observed.
        return db.invalidationTracker.createLiveData(new String[]{table}, new QueryCallable(this, query, 1));
    }
}
