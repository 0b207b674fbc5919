/*
 * Shows the outcome of a payment from intent extras: icon and title by state, the remark text as
 * given, and a done button that closes the screen.
 */
package com.selvatro.sample.ui.home.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.reading.fatecome.R;

/**
 * The end of a payment: success (extState 1) or failure, with the words in extRemark; "完成" closes it.
 */
public class PayResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pay_result);
        // Only extState exactly 1 counts as success. A missing extra reads as 0, and a value such
        // as 2 also shows the failure icon and text.
        boolean success = getIntent().getIntExtra("extState", 0) == 1;
        ((ImageView) findViewById(R.id.iv_state)).setImageResource(success ? R.mipmap.ic_pay_success : R.mipmap.ic_pay_fail);
        ((TextView) findViewById(R.id.tv_state)).setText(success ? R.string.show_pay_succed : R.string.show_pay_fail);
        ((TextView) findViewById(R.id.tv_remark)).setText(getIntent().getStringExtra("extRemark"));
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to whatever screen started this one.
                finish();
            }
        });
    }
}
