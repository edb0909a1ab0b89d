// Stand-in for Firebase Analytics (not served): the app only gets an instance.
package com.google.firebase.analytics;

public final class FirebaseAnalytics {
    /**
     * A new instance on each call, unlike Firebase, which returns one shared instance.
     */
    public static FirebaseAnalytics getInstance(android.content.Context c) { return new FirebaseAnalytics(); }
}
