package com.selvatro.sample;

import android.app.Application;

/**
 * The app's singleton.
 */
public class MyAppliaction extends Application {
    private static MyAppliaction instance;
    /**
     * True selects the production server.
     */
    public boolean ready;

    public static MyAppliaction getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
