/*
 * Screen for withdrawing part of a balance. initView shows the balance passed in the "Balance"
 * extra and asks the presenter for the withdrawal rule. showResult stores the rate from that rule
 * and writes it into the tips text. While the user types an amount, moneyEdtTextChange shows the
 * net amount at the current rate, and the commit button works out fee and net again and sends them
 * with the name and account. withdrawRate stays 0 until the rule result arrives, so until then the
 * net equals the amount typed and the fee is zero.
 */
package com.selvatro.sample.ui.my.ui;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import io.reactivex.ObservableTransformer;

import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.ui.my.mvp.UserApiPresenter;
import com.selvatro.sample.ui.my.mvp.VipContract;
import com.selvatro.sample.ui.my.beans.CashWithdrawaRuleBean;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.reading.fatecome.R;

public class CashWithdrawAtivity extends BaseActivity implements VipContract.VipView {

    @BindView(R.id.go_back_img)
    ImageView goBackImg;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.withdrawable_cash_tv)
    TextView withdrawableTv;
    @BindView(R.id.tips_tv)
    TextView tipsTv;

    @BindView(R.id.commit_btn)
    QMUIAlphaButton commitButton;
    @BindView(R.id.input_money_edit)
    EditText moneyEdtv;
    @BindView(R.id.actual_money_tv)
    TextView actualMoneyTv;
    @BindView(R.id.input_full_name_edit)
    EditText nameEdtv;
    @BindView(R.id.input_alipay_account_edit)
    EditText accountEdtv;

    /**
     * Fraction of the entered amount kept as a fee, read from the second entry of the rule data; a
     * rate of 0.1, for example, withholds a tenth.
     */
    private float withdrawRate;
    /**
     * Net amount of the entered amount; commit computes it again at the current rate, which may
     * have arrived after the typing.
     */
    private float actualMoney;
    private String balance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_withdraw;
    }

    @Override
    public VipContract.VipPresenter createPresenter() {
        return new UserApiPresenter(this);
    }

    @Override
    public VipContract.VipView createView() {
        return this;
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(mContext, R.color.bgColorWhite));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ButterKnife.bind(this);
        // The caller must put the balance string under "Balance"; it is shown as is in both the
        // balance and withdrawable fields, with no parsing.
        balance = getIntent().getExtras().getString("Balance");
        withdrawableTv.setText(balance);
        balanceTv.setText(balance);
        // Hidden until the amount field has text; moneyEdtTextChange switches it on and off.
        actualMoneyTv.setVisibility(View.GONE);
        ((VipContract.VipPresenter) getPresenter()).requestCashWithdrawalRule();

        applyBalanceFont();
    }

    private void applyBalanceFont() {
        Typeface typeface = ResourcesCompat.getFont(this, R.font.big_noodle_titling);
        balanceTv.setTypeface(typeface);
    }

    @Override
    public void showResult(String tag, Object object) {
        switch (tag) {
            case "requestCashWithdrawalRule":
                CashWithdrawaRuleBean bean = (CashWithdrawaRuleBean) object;
                // Only code "0000" with non-null data applies a rate; any other outcome keeps the
                // previous rate, which is 0 at first.
                if (bean != null && bean.getCode().equals("0000")) {
                    if (bean.getData() != null) {
                        withdrawRate = Float.parseFloat(bean.getData().get(1).getParamValue());
                        // The rate is shown as a percent by multiplying by 100, so a rate of 0.1
                        // appears as "10.0%".
                        tipsTv.setText(String.format(getString(R.string.lable_cash_withdrawal_tips), "" + withdrawRate * 100 + "%"));
                    }
                }
                break;
            case "requestWalletMoney":
                BaseResponse baseResponse = (BaseResponse) object;
                // Code "0000" closes the screen with a success toast and "2005" sends the user to
                // login. "5000" shows the server's own message, while "2003" and every other
                // outcome, including a null response, show fixed error toasts.
                if (baseResponse != null && "0000".equals(baseResponse.getCode())) {
                    ToastUtils.showSuccess(R.string.toast_tx_ok);
                    closeActivity();

                } else if (baseResponse != null && "2005".equals(baseResponse.getCode())) {
                    ToastUtils.showShort(R.string.toast_login_out_time);
                    LoginUtils.toLogin(mContext);
                } else if (baseResponse != null && "2003".equals(baseResponse.getCode())) {
                    ToastUtils.showError(R.string.toast_login_2003);
                } else if (baseResponse != null && "5000".equals(baseResponse.getCode())) {
                    ToastUtils.showShort(baseResponse.getMsg());
                } else {
                    ToastUtils.showError(R.string.toast_tixian_fail);

                }

                break;
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        return bindToLifecycle();
    }

    @OnClick({R.id.go_back_img, R.id.commit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back_img:
                closeActivity();
                break;
            case R.id.commit_btn:
                // Fee and net both come from the raw text and the rate current at the click. With
                // 100 entered and a rate of 0.1, the fee is 10.0 and the net 90.0, and all three
                // amounts are sent as strings.
                float serviceCharge = Float.parseFloat(moneyEdtv.getText().toString()) * withdrawRate;
                actualMoney = Float.parseFloat(moneyEdtv.getText().toString()) * (1 - withdrawRate);
                ((VipContract.VipPresenter) getPresenter()).requestWithdraw(AppUtils.getUserId(mContext), "1", nameEdtv.getText().toString(), accountEdtv.getText().toString(), "" + moneyEdtv.getText().toString(), "" + actualMoney, "" + serviceCharge);
                break;
        }
    }

    @OnTextChanged(value = R.id.input_money_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void moneyEdtTextChange(CharSequence sequence) {
        // Runs after every edit; an empty field hides the net line instead of parsing.
        if (sequence != null && sequence.length() > 0) {
            actualMoneyTv.setVisibility(View.VISIBLE);
            actualMoney = Float.parseFloat(sequence.toString()) * (1 - withdrawRate);
            actualMoneyTv.setText(String.format(getString(R.string.actual_money), "" + actualMoney));
        } else {
            actualMoneyTv.setVisibility(View.GONE);
        }
    }
}
