package com;

import android.database.Cursor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs a SqlQuery against the DAO's readable database and returns the first column of each row as
 * a string, in cursor order.
 */
public final class QueryCallable implements Callable<List<String>> {
    private final ExcludeIpDao dao;
    private final SqlQuery query;

    public QueryCallable(ExcludeIpDao dao, SqlQuery query, int kind) { this.dao = dao; this.query = query; }

    @Override
    public List<String> call() {
        List<String> rows = new ArrayList<>();
        // Try-with-resources closes the cursor even if reading throws. A query with no rows gives
        // an empty list.
        try (Cursor c = dao.db.getReadableDatabase().rawQuery(query.sql, query.args)) {
            while (c.moveToNext()) rows.add(c.getString(0));
        }
        return rows;
    }
}
