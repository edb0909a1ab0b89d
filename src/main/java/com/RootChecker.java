/*
 * Two root checks. One looks for an su file in four binary folders; the other asks the package
 * manager whether any of three root manager apps is installed.
 */
package com;

import com.dalritec.FastfoxApplication;
import java.io.File;

public class RootChecker {
    public static boolean detectSuBinary() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/su/bin/", "/data/local/xbin/"})
            if (new File(dir + "su").exists()) return true;
        return false;
    }

    public static boolean detectRootApps() {
        for (String pkg : new String[]{"com.topjohnwu.magisk", "eu.chainfire.supersu", "com.koushikdutta.superuser"}) {
            // getPackageInfo throws for an absent package, so reaching the return means the
            // package is installed.
            try {
                FastfoxApplication.instance.getPackageManager().getPackageInfo(pkg, 0);
                return true;
            } catch (Exception notInstalled) {
            }
        }
        return false;
    }
}
