/*
 * Shows the signed-in user's wallet balance and opens the withdrawal screen. initView binds the
 * views and styles the status bar and top bar, then asks the presenter for the balance of the
 * current user id. The presenter answers through showResult, which stores the balance in
 * walletBalance and prints it. Tapping the withdraw button hands walletBalance to
 * WalletWithDrawActivity as the "money" extra, so that screen gets the last balance received, or 0
 * before any successful reply.
 */
package com.selvatro.sample.ui.my.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.ObservableTransformer;

import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseView;
import com.selvatro.sample.ui.my.beans.WalletBean;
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

public class WalletActivity extends BaseActivity implements VipContract.VipView {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_withdraw)
    QMUIAlphaButton btnWithdraw;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    /**
     * Starts at 0 and changes only on a reply with code "0000" and non-null data, so a tap on
     * withdraw before that passes 0 as the limit.
     */
    private double walletBalance = 0;

    @Override
    public BaseView createView() {
        return asView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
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
        // Binding must come before setupTopBar, which uses mTopBar, and before the balance request
        // whose reply writes to tvMoney.
        ButterKnife.bind(this);
        setupTopBar();
        ((VipContract.VipPresenter) getPresenter()).requestWalletBalance(AppUtils.getUserId(mContext));
    }

    private void setupTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeActivity();
                // Runs after closeActivity so the closing screen slides out to the right while the
                // one beneath stays still.
                overridePendingTransition(com.qmuiteam.qmui.R.anim.slide_still,
                        com.qmuiteam.qmui.R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle(getString(R.string.lab_my_wallet));
    }


    @OnClick(R.id.btn_withdraw)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putDouble("money", walletBalance);
        AppUtils.startActivity(mContext, WalletWithDrawActivity.class, bundle);
    }

    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        return bindToLifecycle();
    }

    @Override
    public void showResult(String type, Object result) {
        switch (type) {
            case "requestWalletBalance":
                WalletBean bean = (WalletBean) result;
                // Replies are checked by code: "0000" shows the balance, "2005" shows a toast and
                // sends the user to login, "2003" shows a warning, and any other code or a null
                // reply shows the network warning.
                if (bean != null && "0000".equals(bean.getCode())) {
                    if (bean.getData() != null) {
                        walletBalance = bean.getData().getWalletBalance();
                        // The amount goes through NumberFormatter.formatTwoDecimals before it
                        // fills the show_rmb format string.
                        tvMoney.setText(String.format(getString(R.string.show_rmb), NumberFormatter.formatTwoDecimals(bean.getData().getWalletBalance())));
                    } else {
                        // A successful reply without data shows 0 but leaves walletBalance as it
                        // was.
                        tvMoney.setText(String.format(getString(R.string.show_rmb), "0"));
                    }
                } else if (bean != null && "2005".equals(bean.getCode())) {
                    ToastUtils.showInfo(R.string.toast_login_out_time);
                    LoginUtils.toLogin(mContext);
                } else if (bean != null && "2003".equals(bean.getCode())) {
                    ToastUtils.showWarning(R.string.toast_login_2003);
                } else {
                    ToastUtils.showWarning(R.string.network_toast);
                }
                break;
        }

    }

}
