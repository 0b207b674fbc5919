/*
 * Keeps the live activities in creation order by adding each one on create and removing it on
 * destroy; the other callbacks do nothing. A single shared instance holds the list, so
 * isActivityTop answers for the whole app, provided that instance is the one registered.
 */
package com.selvatro.sample.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, newest last; the application registers it for their lifecycles.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack instance = new ActivityStack();
    /**
     * A plain ArrayList, changed only from lifecycle callbacks, which run on the main thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    /** True when the newest open activity is of that class. */
    public boolean isActivityTop(Class<?> cls, Context context) {
        // Compares exact classes, so a subclass does not match, and the context argument is not
        // used. Being the newest created activity is not the same as being on screen.
        return !activities.isEmpty() && activities.get(activities.size() - 1).getClass() == cls;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
