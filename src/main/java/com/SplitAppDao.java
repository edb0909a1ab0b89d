/*
 * Reuses ExcludeIpDao for the split_apps table and its package column.
 */
package com;

public final class SplitAppDao extends ExcludeIpDao {
    public SplitAppDao(DatabaseHolder db) { super(db, "split_apps", "package"); }
}
