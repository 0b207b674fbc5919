/*
 * Shows the VIP state stored in preferences, with a button that opens VIPDialogActivity to buy or
 * renew. It is a plain Activity with no presenter. The state is read in onResume rather than
 * onCreate, so a change made while the dialog screen was on top appears when the user comes back.
 */
package com.selvatro.sample.ui.my.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.PrefsUtils;

/**
 * VIP中心: whether the user is a VIP, and the way to buy or renew it.
 */
public class VIPActivity extends Activity {
    private View ivVip;
    private TextView tvVipState;
    private Button btnOpenVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip);
        QMUITopBar topBar = findViewById(R.id.topbar);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setTitle(getString(R.string.title_vip_centre));
        ivVip = findViewById(R.id.iv_vip);
        tvVipState = findViewById(R.id.tv_vip_state);
        btnOpenVip = findViewById(R.id.btn_open_vip);
        btnOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startActivity(VIPActivity.this, VIPDialogActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        // the VIP dialog marks the user VIP when a payment goes through
        super.onResume();
        // Defaults to false, so a user with no stored flag is shown as not VIP. The cast relies on
        // PrefsUtils returning a Boolean for this key.
        boolean vip = (Boolean) PrefsUtils.getValue(this, "SP_USER_VIP", false);
        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift between
        // states.
        ivVip.setVisibility(vip ? View.VISIBLE : View.INVISIBLE);
        tvVipState.setText(vip ? R.string.lab_vip_on : R.string.lab_vip_off);
        // One button serves both cases, and only its label changes.
        btnOpenVip.setText(vip ? R.string.btn_vip_renew : R.string.lab_my_vip);
    }
}
