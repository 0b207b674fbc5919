/*
 * Chooses the first screen from stored prefs and then closes, so Back never returns to it.
 */
package com.selvatro.sample.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.PrefsUtils;

/**
 * The launcher: the main screen for a stored session, else the login screen.
 */
public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the token and the user id must be non-empty; either one missing sends the user to
        // login.
        boolean signedIn = !TextUtils.isEmpty(PrefsUtils.getValue(this, "SP_USER_TOKEN", "").toString())
                && !TextUtils.isEmpty(AppUtils.getUserId(this));
        AppUtils.startActivity(this, signedIn ? MainActivity.class : LoginActivity.class);
        finish();
    }
}
