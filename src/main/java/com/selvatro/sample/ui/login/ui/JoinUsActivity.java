/*
 * Shows the join-us layout with one button whose tap starts two screens and then closes this one,
 * so going back from them does not return here.
 */
package com.selvatro.sample.ui.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.reading.fatecome.R;
import com.selvatro.sample.ui.MainActivity;
import com.selvatro.sample.ui.home.ui.InterestActivity;
import com.selvatro.sample.utils.AppUtils;

/**
 * Welcome after the registration form; leads on to the main screen, with the interest screen over it.
 */
public class JoinUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_us);
        findViewById(R.id.btn_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the main screen is started first, so the interest screen, started
                // second, is the one on top.
                AppUtils.startActivity(JoinUsActivity.this, MainActivity.class);
                AppUtils.startActivity(JoinUsActivity.this, InterestActivity.class);
                finish();
            }
        });
    }
}
