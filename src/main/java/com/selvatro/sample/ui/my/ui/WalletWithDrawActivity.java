/*
 * Lets the user ask to withdraw part of the wallet balance to an account. initView reads the
 * balance passed in as the "money" extra into maxMoney. A tap on the withdraw button checks the
 * name, account and amount, works out the fee and, if every check passes, asks the presenter to
 * send the request. The presenter's answer comes back through showResult, which only shows toasts
 * and, for code "2005", also opens the login screen.
 */
package com.selvatro.sample.ui.my.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.ObservableTransformer;

import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.base.BaseView;
import com.selvatro.sample.ui.my.mvp.UserApiPresenter;
import com.selvatro.sample.ui.my.mvp.VipContract;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.NumberFormatter;
import com.selvatro.sample.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;

public class WalletWithDrawActivity extends BaseActivity implements VipContract.VipView {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.btn_withdraw)
    QMUIAlphaButton btnWithdraw;
    @BindView(R.id.et_money)
    EditText etMoney;

    // 最大提现金额
    private double maxMoney;

    // 提现手续费
    private double feeRate = 0.02;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_name)
    EditText etName;

    @Override
    public BaseView createView() {
        return asView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet_withdraw;
    }

    @Override
    public VipContract.VipPresenter createPresenter() {
        return new UserApiPresenter(this);
    }

    public VipContract.VipView asView() {
        return this;
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.transparent));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // getDouble returns 0.0 when "money" is absent, and then every amount of 200 or more fails
        // the balance check.
        maxMoney = bundle.getDouble("money");
        setupTopBar();
    }

    private void setupTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeActivity();
                overridePendingTransition(com.qmuiteam.qmui.R.anim.slide_still,
                        com.qmuiteam.qmui.R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle(getString(R.string.btn_withdraw));
    }

    @OnClick(R.id.btn_withdraw)
    public void onViewClicked() {
        // All three inputs are trimmed, so a field holding only spaces counts as empty and shows
        // toast_info_over.
        String name = this.etName.getText().toString().trim();
        String account = this.etAccount.getText().toString().trim();
        String money = this.etMoney.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(money)) {
            // an amount that is no number (such as ".") counts as below the minimum
            double inputMoney;
            try {
                inputMoney = Double.valueOf(money);
            } catch (NumberFormatException e) {
                inputMoney = 0;
            }
            // With the default feeRate of 0.02, an input of 500 gives a fee of 10 and a payout of
            // 490.
            double feeMoney = inputMoney * this.feeRate;
            // at least 200, in steps of 10, and not above the balance
            if (inputMoney < 200) {
                ToastUtils.showWarning(R.string.toast_no_money);
            } else {
                // The remainder is taken on the double value, so 205 leaves 5 and 210.5 leaves
                // 0.5, and both are rejected, while 210 passes.
                if (inputMoney % 10 != 0) {
                    ToastUtils.showWarning(R.string.toast_tixian);
                } else {
                    // Checked last, so an amount that is under 200 and also over the balance gets
                    // the minimum warning instead of this one. Only amounts that pass here reach
                    // the presenter, which gets the user id, the fixed value "1", name and
                    // account. It then gets the gross, net and fee amounts, each formatted to two
                    // decimals; for 500 those are 500, 490 and 10.
                    if (inputMoney > maxMoney) {
                        ToastUtils.showWarning(R.string.lab_money_bugou);
                    } else {
                        ((VipContract.VipPresenter) this.getPresenter()).requestWithdraw(AppUtils.getUserId(this.mContext), "1", name, account, NumberFormatter.formatTwoDecimals(inputMoney), NumberFormatter.formatTwoDecimals(inputMoney - feeMoney), NumberFormatter.formatTwoDecimals(feeMoney));
                    }
                }
            }
        } else {
            ToastUtils.showWarning(R.string.toast_info_over);
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        return bindToLifecycle();
    }

    @Override
    public void showResult(String type, Object result) {
        switch (type) {
            // Handles only the "requestWalletMoney" result type, and any other type passed in does
            // nothing.
            case "requestWalletMoney":
                BaseResponse baseResponseBean = (BaseResponse) result;
                // Uses the same code order as the wallet screen: "0000" shows success, "2005"
                // shows a toast and then the login screen, and "2003" shows a warning. Any other
                // code, or a null reply, shows the withdrawal failure warning.
                if (baseResponseBean != null && "0000".equals(baseResponseBean.getCode())) {
                    ToastUtils.showSuccess(R.string.toast_tx_ok);
                } else if (baseResponseBean != null && "2005".equals(baseResponseBean.getCode())) {
                    ToastUtils.showInfo(R.string.toast_login_out_time);
                    LoginUtils.toLogin(mContext);
                } else if (baseResponseBean != null && "2003".equals(baseResponseBean.getCode())) {
                    ToastUtils.showWarning(R.string.toast_login_2003);
                } else {
                    ToastUtils.showWarning(R.string.toast_tixian_fail);
                }
                break;
        }

    }

}
