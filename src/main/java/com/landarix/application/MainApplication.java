package com.landarix.application;

import android.app.Application;

import com.landarix.utils.Prefs;

/**
 * The manifest's application. It keeps the one user Prefs that the screens share.
 */
public class MainApplication extends Application {

    private static MainApplication instance;
    private Prefs prefs;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = new Prefs(this);
    }

    public Prefs getPrefs() {
        return prefs;
    }
}
