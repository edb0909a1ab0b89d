package com;

// The app's context holder that FirebaseMessaging.getInstance takes.
public class AppContextProvider {
    /**
     * Each call returns a new object, not a shared one.
     */
    public static AppContextProvider getInstance() { return new AppContextProvider(); }
}
