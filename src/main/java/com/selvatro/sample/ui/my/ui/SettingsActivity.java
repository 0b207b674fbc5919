/*
 * Lets the user request a code for a phone number, bind that number with the code, and log out,
 * all through the account presenter. Button handlers check the fields with LoginUtils.required,
 * treating a null result as a missing entry, and call the presenter only after that. Replies
 * return to showResult, keyed by request name. The bound number is kept in preferences under
 * SP_USER_PHONE. showPhone reads it when the screen opens and again after a successful bind has
 * written it.
 */
package com.selvatro.sample.ui.my.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.ui.my.mvp.AccountContract;
import com.selvatro.sample.ui.my.mvp.AccountPresenterImpl;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.PrefsUtils;
import com.selvatro.sample.utils.ToastUtils;

import io.reactivex.ObservableTransformer;

/**
 * 设置: bind a phone to the account with a code sent to it, and log out.
 */
public class SettingsActivity extends BaseActivity<AccountContract.AccountPresenter, AccountContract.AccountView> implements AccountContract.AccountView {
    private TextView tvPhone;
    private EditText etPhone;
    private EditText etCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_settings;
    }

    @Override
    protected AccountContract.AccountPresenter createPresenter() {
        return new AccountPresenterImpl(this);
    }

    @Override
    protected AccountContract.AccountView createView() {
        return this;
    }

    @Override
    protected void initView() {
        QMUITopBar topBar = findViewById(R.id.topbar);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        topBar.setTitle(getString(R.string.settings));
        tvPhone = findViewById(R.id.tv_phone);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        // Shows the stored number, or the unbound label when none is stored.
        showPhone();
        findViewById(R.id.btn_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = LoginUtils.required(etPhone, R.string.hint_input_phone);
                if (phone != null) {
                    getPresenter().requestCodeByPhone(phone, "2");
                }
            }
        });
        findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = LoginUtils.required(etPhone, R.string.hint_input_phone);
                // The code is checked only when the phone passed, so at most one field is flagged
                // per tap, and phone is non-null whenever code is.
                String code = phone == null ? null : LoginUtils.required(etCode, R.string.hint_input_code);
                if (code != null) {
                    getPresenter().requestBindPhone(phone, code);
                }
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().requestLogout();
            }
        });
    }

    private void showPhone() {
        // Defaults to "" so that an absent key shows as unbound instead of failing on toString.
        String phone = PrefsUtils.getValue(mContext, "SP_USER_PHONE", "").toString();
        tvPhone.setText(TextUtils.isEmpty(phone) ? getString(R.string.lab_phone_unbound)
                : String.format(getString(R.string.show_phone_bound), phone));
    }

    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        return bindToLifecycle();
    }

    @Override
    public void showResult(String callback, Object o) {
        // Cast once before the switch, so every reply to this screen must be a BaseResponse or
        // null.
        BaseResponse response = (BaseResponse) o;
        switch (callback) {
            case "requestCodeByPhone":
                // Any failure here, including a server error code, shows the network message; the
                // server's own message is not shown for code requests.
                if (response != null && "0000".equals(response.getCode())) {
                    ToastUtils.showSuccess(R.string.toast_code_sent);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestBindPhone":
                if (response == null) {
                    ToastUtils.showError(R.string.network_toast);
                } else if ("0000".equals(response.getCode())) {
                    // Saves the trimmed text in the phone field as the bound number, then redraws
                    // the label from preferences.
                    PrefsUtils.putValue(mContext, "SP_USER_PHONE", etPhone.getText().toString().trim());
                    showPhone();
                    ToastUtils.showSuccess(R.string.toast_bind_succeed);
                } else if ("2005".equals(response.getCode())) {
                    ToastUtils.showInfo(R.string.toast_login_out_time);
                    LoginUtils.toLogin(mContext);
                } else if ("1002".equals(response.getCode())) {
                    ToastUtils.showError(R.string.toast_code_error);
                } else {
                    ToastUtils.showError(response.getMsg());
                }
                break;
            case "requestLogout":
                // whether or not the server still knew the session, the app forgets it
                LoginUtils.logout(mContext);
                break;
        }
    }
}
