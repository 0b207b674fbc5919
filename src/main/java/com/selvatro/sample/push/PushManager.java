package com.selvatro.sample.push;

import android.content.Context;

import com.selvatro.sample.MyAppliaction;
import com.selvatro.sample.utils.PrefsUtils;

import cn.jpush.android.api.JPushInterface;
import lib.view.event.EventReporter;

/**
 * Push registration: start() (once enabled) registers with the push SDK, stores the registration id
 * under cn.jpush.android.REGISTRATION_ID and posts event 36866, on which Home reports it.
 */
public class PushManager {
    private static final PushManager instance = new PushManager();
    /**
     * Starts false: start() does nothing until setEnabled(true).
     */
    private boolean enabled;

    public static PushManager getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void start() {
        if (!enabled) {
            return;
        }
        Context context = MyAppliaction.getInstance();
        JPushInterface.init(context);
        String registrationId = JPushInterface.getRegistrationID(context);
        // Stored before the event is posted, so a listener can already read it from prefs.
        PrefsUtils.putValue(context, "cn.jpush.android.REGISTRATION_ID", registrationId);
        EventReporter.post(36866, registrationId);
    }
}
