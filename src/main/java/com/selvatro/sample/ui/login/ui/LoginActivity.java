/*
 * Runs the phone-code login: the get-code button asks the presenter for a code, the login button
 * sends phone, code and app language, and the presenter answers through onRequestResult keyed by
 * the request's name. A "0000" answer to login stores the token and user id, opens the
 * registration form when the nickname is empty or the main screen otherwise, and closes this
 * screen. Any other answer, or none, shows an error toast.
 */
package com.selvatro.sample.ui.login.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.reading.fatecome.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.ui.MainActivity;
import com.selvatro.sample.ui.login.beans.LoginBean;
import com.selvatro.sample.ui.login.presenter.LoginContract;
import com.selvatro.sample.ui.login.presenter.LoginPresenter;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.PrefsUtils;
import com.selvatro.sample.utils.ToastUtils;

import io.reactivex.ObservableTransformer;

/**
 * Login by phone and a code sent to it; stores the session and opens the main screen, or the
 * registration form for a user without a profile.
 */
public class LoginActivity extends BaseActivity<LoginContract.Presenter, LoginContract.View2> implements LoginContract.View2 {
    private EditText etPhone;
    private EditText etCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginContract.Presenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected LoginContract.View2 createView() {
        return this;
    }

    @Override
    protected void initView() {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.btn_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null phone from required stops the request here; the hint resource goes along
                // to that check.
                String phone = LoginUtils.required(etPhone, R.string.hint_input_phone);
                if (phone != null) {
                    getPresenter().requestCodeByPhone(phone, "1");
                }
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = LoginUtils.required(etPhone, R.string.hint_input_phone);
                // The code field is checked only after the phone passed, so code is null whenever
                // phone is, and the single test below guards both values.
                String code = phone == null ? null : LoginUtils.required(etCode, R.string.hint_input_code);
                if (code != null) {
                    getPresenter().requestLoginByCode(phone, code, AppUtils.getLanguage());
                }
            }
        });
    }

    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        // Lets the presenter tie its requests to this activity's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void onRequestResult(String type, Object t) {
        // The case strings must match the names the presenter reports; an unknown type falls
        // through the switch and is ignored.
        switch (type) {
            case "requestCodeByPhone":
                BaseResponse response = (BaseResponse) t;
                // Only "0000" counts as success; a null answer and any other code both show the
                // network toast.
                if (response != null && "0000".equals(response.getCode())) {
                    ToastUtils.showSuccess(R.string.toast_code_sent);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestLoginByCode":
                LoginBean bean = (LoginBean) t;
                if (bean == null) {
                    ToastUtils.showError(R.string.network_toast);
                } else if ("0000".equals(bean.getCode())) {
                    // Token and user id are stored under these two keys before navigating; other
                    // code reading the session must use the same key strings.
                    PrefsUtils.putValue(mContext, "SP_USER_TOKEN", bean.getData().getToken());
                    PrefsUtils.putValue(mContext, "SP_USER_ID", bean.getData().getUserId());
                    // a user who has not filled in the profile yet goes to the registration form first
                    AppUtils.startActivity(mContext, TextUtils.isEmpty(bean.getData().getNickName())
                            ? WriteInfoNewActivity.class : MainActivity.class);
                    finish();
                } else {
                    // A non-null answer with another code is taken as a wrong code, not a network
                    // fault.
                    ToastUtils.showError(R.string.toast_code_error);
                }
                break;
        }
    }
}
