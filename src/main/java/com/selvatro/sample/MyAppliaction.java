package com.selvatro.sample;

import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.selvatro.sample.ui.home.bean.UserDetailBean;
import com.selvatro.sample.utils.ActivityStack;
import com.selvatro.sample.utils.PrefsUtils;

/**
 * The app's singleton.
 */
public class MyAppliaction extends Application {
    /**
     * Set in onCreate(), so getInstance() returns null for anything that runs before the
     * Application is created.
     */
    private static MyAppliaction instance;
    /**
     * True selects the production server.
     */
    public boolean useProductionServer;
    /**
     * The last location fix, or null; the main screen locates at its start.
     */
    public AMapLocation location;

    private UserDetailBean userDetail;

    public static MyAppliaction getInstance() {
        return instance;
    }

    /**
     * The signed-in user's chat account.
     */
    public String getUserIdentifier() {
        // The empty-string default means a user with no stored chat account gets "" rather than
        // null.
        return PrefsUtils.getValue(this, "TIM_U_ID", "").toString();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The activity stack is fed from here on; activities created before this line are not in
        // it.
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
    }

    /**
     * Keeps the signed-in user's detail as last loaded; every caller passes false for refresh.
     */
    public void setUserDetail(UserDetailBean userDetail, boolean refresh) {
        this.userDetail = userDetail;
    }
}
