package com.selvatro.sample.ui.login.ui;

import android.app.Activity;
import android.os.Bundle;

import com.reading.fatecome.R;
import com.selvatro.sample.ui.MainActivity;
import com.selvatro.sample.utils.AppUtils;

/**
 * Welcome after the registration form; leads on to the main screen.
 */
public class JoinUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_us);
        findViewById(R.id.btn_join).setOnClickListener(v -> {
            AppUtils.startActivity(this, MainActivity.class);
            finish();
        });
    }
}
