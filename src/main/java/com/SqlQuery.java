/*
 * Pairs a SQL string with an argument array of fixed size. acquire leaves every slot null for
 * callers to fill before the query runs.
 */
package com;

public final class SqlQuery {
    public final String sql;
    public final String[] args;

    private SqlQuery(String sql, String[] args) { this.sql = sql; this.args = args; }

    public static SqlQuery acquire(String sql, int argCount) { return new SqlQuery(sql, new String[argCount]); }
}
