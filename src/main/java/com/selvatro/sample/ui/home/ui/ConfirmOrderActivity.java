/*
 * Shows an order confirmation screen for booking another user's skill, where the buyer picks a
 * start time, a unit count and a payment method. The buyer then pays from the wallet balance or is
 * offered a recharge dialog when the balance is too low. Intent extras read in initView fill the
 * page through bindOrderInfo, which also asks the presenter for the wallet balance. Presenter
 * replies come back through showResult, keyed by a tag string. A created order moves on to an
 * Alipay or WeChat payment request chosen by payType, and the Alipay result is passed from a
 * worker thread to payHandler on the main thread. Once orderCreated is set, back navigation shows
 * a cancel dialog, and an EventBus event confirming that dialog asks the presenter to cancel the
 * order.
 */
package com.selvatro.sample.ui.home.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.ObservableTransformer;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.home.contract.HomeContract;
import com.selvatro.sample.ui.home.contract.HomePresenter;
import com.selvatro.sample.ui.home.bean.CreateOrderBean;
import com.selvatro.sample.ui.home.bean.OrderAliPayBean;
import com.selvatro.sample.ui.home.bean.OrderWechatBean;
import com.selvatro.sample.ui.home.bean.UserDetailBean;
import com.selvatro.sample.ui.home.ui.dialog.GoRechargeDialog;
import com.selvatro.sample.ui.my.beans.FunctionDetailBean;
import com.selvatro.sample.ui.my.beans.OrderUpdateBean;
import com.selvatro.sample.ui.my.beans.WalletBean;
import com.selvatro.sample.ui.my.ui.BuyMCoinsActivity;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.DateUtils2;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.Md5Utils;
import com.selvatro.sample.utils.NumberFormatter;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.utils.pay.PayResult;
import com.selvatro.sample.views.ConfirmDialog2;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lib.view.event.ContentView;
import lib.view.event.EventMessage;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView
public class ConfirmOrderActivity extends BaseActivity implements HomeContract.View2 {

    /**
     * Number of units booked; it starts at 1 and changeCount never lets it drop below 1. The total
     * price is always count times unitPrice.
     */
    private int count = 1;//时长
    /**
     * 0 means Alipay and 1 means WeChat, set only through selectPayType and read when a
     * "requestCreateOrder" reply arrives.
     */
    private int payType = 0;//支付方式
    /**
     * Set once the server returns an order code; from then on, both back paths ask before leaving
     * instead of closing at once.
     */
    private boolean orderCreated = false;
    /**
     * Blocks a second Alipay launch while one is running; payWithAliPay clears it and only a
     * non-success result in payHandler sets it again.
     */
    private boolean payEnabled = true;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_function_name)
    TextView tvFunctionName;
    @BindView(R.id.tv_function)
    TextView tvFunction;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.iv_alipay_select)
    ImageView ivAlipaySelect;
    @BindView(R.id.iv_wechat_select)
    ImageView ivWechatSelect;
    /**
     * Once true it stays true, so payHandler ignores any later results and the success page opens
     * at most once.
     */
    private boolean paySuccess = false;
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!paySuccess) {
                // msg.obj is the map returned by PayTask.payV2 in payWithAliPay.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                payResult.getResult();
                // Status "9000" opens the success page, "6001" and "8000" only show a toast, and
                // any other value opens the failure page; every non-success path re-enables
                // payment so the user can retry.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    paySuccess = true;
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    openPaySuccess();
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    payEnabled = true;
                    paySuccess = false;
                    if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showShort(R.string.toast_cancel_pay);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showShort(R.string.toast_wait_check);
                    } else {
                        openPayFailed();
                    }
                }
            }
        }
    };
    private boolean isFirst = true;

    /**
     * Starts 30 minutes after the current time in bindOrderInfo, is replaced by the time picker,
     * and is sent as the first argument of createBalanceOrder.
     */
    private String selectedTime;
    private IWXAPI wxApi;
    private PayReq payReq;
    /**
     * Copied from the skill's price in bindOrderInfo; for example, 3 units at 25.5 give a total of
     * 76.5.
     */
    private double unitPrice;

    private UserDetailBean.DataBean userInfo;
    private FunctionDetailBean.DataBean functionInfo;
    private String targetId, userId, skillId, skillName;
    /**
     * Filled from the create-order replies and needed by cancelOrder when the cancel dialog is
     * confirmed.
     */
    private String orderCode;
    /**
     * Stays 0 until a "requestWalletBalance" reply arrives, so a tap on pay before that reply
     * always opens the recharge dialog.
     */
    double balance;
    /**
     * Built lazily by initRechargeDialog and reused on later taps.
     */
    private GoRechargeDialog rechargeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_confirm_order;
    }

    @Override
    public HomeContract.Presenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    public HomeContract.View2 createView() {
        return this;
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(mContext, R.color.transparent));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Binding has to happen before initTopBar and bindOrderInfo, because both use the
        // @BindView fields.
        ButterKnife.bind(this);

        // The extras bundle must be present. extUserInfo and extFunctionInfo must also be set,
        // because bindOrderInfo reads from both without null checks.
        targetId = getIntent().getExtras().getString("extID");
        userId = getIntent().getExtras().getString("extUserID");
        skillId = getIntent().getExtras().getString("extSkillID");
        skillName = getIntent().getExtras().getString("extSkillName", "");
        userInfo = (UserDetailBean.DataBean) getIntent().getExtras().getSerializable("extUserInfo");
        functionInfo = (FunctionDetailBean.DataBean) getIntent().getExtras().getSerializable("extFunctionInfo");
        initTopBar();
        bindOrderInfo();

    }

    /**
     * 顶部标题栏
     */
    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onKeyDown: after an order exists, leaving goes through the cancel
                // dialog.
                if (orderCreated) {
                    showCancelDialog();
                } else {
                    closeActivity();
                    overridePendingTransition(com.qmuiteam.qmui.R.anim.slide_still,
                            com.qmuiteam.qmui.R.anim.slide_out_right);
                }
            }
        });
        mTopBar.setTitle(getString(R.string.title_confirm_order));
    }

    private void showCancelDialog() {
        // The 8192 passed here is the value onEventBusResult compares with the event data before
        // it cancels the order.
        new ConfirmDialog2(mContext, true, getString(R.string.lab_cancel_pay),
                getString(R.string.lab_cancel_pay_content),
                getString(R.string.btn_negative),
                getString(R.string.btn_positive), 8192).show();
    }


    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        String date = DateUtils2.formatNow("yyyy-MM-dd");
        String time = DateUtils2.formatNow("HH:mm:ss");
        // The picker range runs from the current date and time to 23:59 of the next day, so a
        // start can be booked at most about two days ahead.
        String minDate = DateUtils2.addDays(date, 0) + " " + time;
        String maxDate = DateUtils2.addDays(date, 1) + " 23:59";
        TimeSelector ts = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picked string has no seconds, so ":00" is appended before it is formatted as
                // "yyyy-MM-dd HH:mm:ss".
                ConfirmOrderActivity.this.selectedTime = time + ":00";
                tvTime.setText(DateUtils2.formatDate(selectedTime, "yyyy-MM-dd HH:mm:ss"));
            }
        }, minDate, maxDate, "00:00", "23:59");
        ts.setMode(TimeSelector.MODE.MDHM);
        ts.show();
    }

    @OnClick({R.id.ll_time, R.id.tv_count_del, R.id.tv_count_add, R.id.ll_alipay,
            R.id.ll_wechat, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time://修改时间
                showTimePicker();
                break;
            case R.id.tv_count_del://减少时长
                changeCount(false);
                break;
            case R.id.tv_count_add://增加时长
                changeCount(true);
                break;
            case R.id.ll_alipay://使用支付宝支付
                selectPayType(0);
                break;
            case R.id.ll_wechat://使用微信支付
                selectPayType(1);
                break;
            case R.id.btn_pay://余额支付,否则去充值
                // The comparison is strict: with a balance of 50 and 2 units at 25, 50 > 50 is
                // false and the recharge dialog opens. The amount is sent as Java's text form of
                // the double product, for example "50.0", with "wallet" as the last argument.
                if (balance > count * unitPrice) {// 余额充足
                    ((HomeContract.Presenter) getPresenter()).createBalanceOrder(selectedTime + "", count + "", skillId + "", unitPrice * count + "", AppUtils.getUserId(mContext) + "",
                            userInfo.getUserId() + "", "", "wallet");
                } else {// 余额不足，去充值
                    initRechargeDialog();
                    rechargeDialog.show();
                }
                break;
        }
    }

    /**
     * 监听回退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (orderCreated) {
                showCancelDialog();
            } else {
                closeActivity();
                overridePendingTransition(com.qmuiteam.qmui.R.anim.slide_still,
                        com.qmuiteam.qmui.R.anim.slide_out_right);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(EventMessage event) {
        if (event == null || event == null) return;
        switch (event.getCode()) {
            case 8194:
                // For these codes the event data must be an Integer, or the cast throws. Code 8194
                // with data 8192 cancels the current orderCode through the presenter.
                if (8192 == (Integer) event.getData()) {
                    ((HomeContract.Presenter) getPresenter()).cancelOrder("1000", orderCode, "8", AppUtils.getUserId(mContext));
                }
                break;
            case 131073:
                if (8192 == (Integer) event.getData()) {
                }
                break;
            case 39316://充值成功后刷新钱包余额
                ((HomeContract.Presenter) getPresenter()).loadWalletBalance(AppUtils.getUserId(mContext));
                break;

        }
    }

    /**
     * 修改时长
     */
    private void changeCount(boolean add) {
        // Adding has no upper limit, and removing stops at 1; every change refreshes both labels.
        if (add) {
            count++;
        } else if (count > 1) {
            count--;
        }
        updateResultText();
    }

    /**
     * 更新文字, 时长
     */
    private void updateResultText() {
        tvCount.setText(count + "");
        // The total uses Java's default double-to-string form, so count 2 at 12.5 is shown as
        // "25.0".
        tvResult.setText(String.format(getString(R.string.show_order_result), count + "", (count * unitPrice) + ""));
    }

    /***
     * 更新支付类型
     *type :0为支付宝，1为微信
     */
    private void selectPayType(int type) {
        // Any value other than 0 selects WeChat. Exactly one of the two check images is visible
        // afterwards.
        if (type == 0) {
            payType = 0;
            ivAlipaySelect.setVisibility(View.VISIBLE);
            ivWechatSelect.setVisibility(View.GONE);
        } else {
            payType = 1;
            ivAlipaySelect.setVisibility(View.GONE);
            ivWechatSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定订单信息
     */
    private void bindOrderInfo() {
        Glide.with(mContext).load(userInfo.getHeadPhoto()).into(ivImg);
        tvFunctionName.setText(functionInfo.getSkillName());//技能名称
        tvFunction.setText(functionInfo.getSkillName());//技能名称
        // The skill's duration is a number of hours stored as text and must parse as a double.
        // Values under 24 are shown in hours; otherwise they are divided by 24 and shown in days,
        // so "48" is shown as 2 days.
        if (Double.valueOf(functionInfo.getSkillPriceTime()) < 24) {
            tvPrice.setText(String.format(mContext.getString(R.string.show_function_price),
                    NumberFormatter.formatTwoDecimals(functionInfo.getSkillPrice()))
                    + String.format(mContext.getString(R.string.show_function_time_hour),
                    NumberFormatter.formatRounded(Double.valueOf(functionInfo.getSkillPriceTime()))));//价格、时长（小时）
        } else {
            tvPrice.setText(String.format(mContext.getString(R.string.show_function_price),
                    NumberFormatter.formatTwoDecimals(functionInfo.getSkillPrice()))
                    + String.format(mContext.getString(R.string.show_function_time_day),
                    NumberFormatter.formatRounded(Double.valueOf(functionInfo.getSkillPriceTime()) / 24)));//价格、时长（天）
        }
        unitPrice = functionInfo.getSkillPrice();//技能单价
        // The default start is 30 minutes from now and is shown before the user opens the picker.
        selectedTime = DateUtils2.addMinutes(DateUtils2.getCurrentDateTime(), 30);
        tvTime.setText(selectedTime);
        updateResultText();
        ((HomeContract.Presenter) getPresenter()).loadWalletBalance(AppUtils.getUserId(mContext));/**请求钱包余额*/
    }

    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        return bindToLifecycle();
    }

    @Override
    public void showResult(String tag, Object t) {
        // Each tag matches one presenter request. Code "0000" means success, "2005" shows a
        // login-expired toast and logs out, and anything else shows the network error toast.
        switch (tag) {
            case "requestCreateOrder"://创建技能订单
                CreateOrderBean orderBean = (CreateOrderBean) t;
                // The amount sent to the payment request is the order sum times 100, formatted by
                // formatRounded, so 12.5 becomes 1250. The skill name is passed as both of the
                // last two arguments.
                if (orderBean != null && "0000".equals(orderBean.getCode())) {
                    orderCode = orderBean.getData().getOrderCode();
                    if (payType == 0) {
                        ((HomeContract.Presenter) getPresenter()).createAlipayOrder(orderBean.getData().getOrderCode(), "ALIPAY_MOBILE",
                                NumberFormatter.formatRounded(orderBean.getData().getOrderSum() * 100), functionInfo.getSkillName(), functionInfo.getSkillName());
                    } else {
                        ((HomeContract.Presenter) getPresenter()).createWechatOrder(orderBean.getData().getOrderCode(), "WX_APP",
                                NumberFormatter.formatRounded(orderBean.getData().getOrderSum() * 100), functionInfo.getSkillName(), functionInfo.getSkillName());
                    }
                    // Set right after the payment request is sent, whatever the payment outcome,
                    // so back navigation now offers cancelling.
                    orderCreated = true;
                } else if (orderBean != null && "2005".equals(orderBean.getCode())) {//登录过期,重新登录
                    ToastUtils.showShort(getString(R.string.toast_login_out_time));
                    LoginUtils.logout(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestOrderForAliPay"://使用支付宝支付
                OrderAliPayBean aliPayBean = (OrderAliPayBean) t;
                // The server-built parameter string is passed unchanged to the Alipay SDK.
                if (aliPayBean != null && "SUCCESS".equals(aliPayBean.getResCode())) {
                    //调用支付宝支付sdk
                    payWithAliPay(aliPayBean.getPayParams());
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestOrderForWechat"://使用微信支付
                OrderWechatBean orderWechat = (OrderWechatBean) t;
                if (orderWechat != null && "SUCCESS".equals(orderWechat.getResCode())) {
                    //调用微信支付sdk
                    payWithWechat(orderWechat);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestOrderCancelByID"://取消订单
                OrderUpdateBean order = (OrderUpdateBean) t;
                // The 1200 ms delay leaves time for the success toast before the screen closes.
                if (order != null && "0000".equals(order.getCode())) {
                    ToastUtils.showSuccess(R.string.toast_czcg);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ConfirmOrderActivity.this.closeActivity();
                        }
                    }, 1200);
                } else if (order != null && "2005".equals(order.getCode())) {
                    ToastUtils.showShort(getString(R.string.toast_login_out_time));
                    LoginUtils.logout(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestWalletBalance":
                WalletBean walletBean = (WalletBean) t;
                if (walletBean != null && "0000".equals(walletBean.getCode())) {
                    // With no data in the reply, the label shows 0 but balance keeps its previous
                    // value.
                    if (walletBean.getData() != null) {
                        balance = walletBean.getData().getWalletBalance();
                        balanceTv.setText(Double.toString(balance));
                    } else {
                        balanceTv.setText("0");
                    }
                } else if (walletBean != null && "2005".equals(walletBean.getCode())) {//登录过期，重新登录
                    ToastUtils.showShort(R.string.toast_login_out_time);
                    LoginUtils.logout(mContext);
                } else if (walletBean != null && "2003".equals(walletBean.getCode())) {
                    ToastUtils.showError(R.string.toast_login_2003);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestCreateOrderWithBalnce":
                CreateOrderBean balanceOrderBean = (CreateOrderBean) t;
                // Paying from the balance needs no payment SDK, so a successful reply goes
                // straight to the success page.
                if (balanceOrderBean != null && "0000".equals(balanceOrderBean.getCode())) {
                    orderCode = balanceOrderBean.getData().getOrderCode();
                    orderCreated = true;
                    openPaySuccess();
                } else if (balanceOrderBean != null && "2005".equals(balanceOrderBean.getCode())) {//登录过期，重新登录
                    ToastUtils.showShort(getString(R.string.toast_login_out_time));
                    LoginUtils.logout(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
        }
    }

    private void initRechargeDialog() {
        // Created only once; both listener methods dismiss the dialog only when it is still
        // showing.
        if (rechargeDialog == null) {
            rechargeDialog = new GoRechargeDialog(mContext);
            rechargeDialog.setOnRechargeListener(new GoRechargeDialog.OnRechargeListener() {
                @Override
                public void onRecharge() {
                    Bundle bundle = new Bundle();
                    // The recharge screen is opened with a ComeFrom value of "ConfirmOrder". After
                    // a recharge, the 39316 event path reloads the balance.
                    bundle.putString("ComeFrom", "ConfirmOrder");
                    AppUtils.startActivity(mContext, BuyMCoinsActivity.class, bundle);
                    if (rechargeDialog != null && rechargeDialog.isShowing()) {
                        rechargeDialog.dismiss();
                    }
                }

                @Override
                public void onCancel() {
                    if (rechargeDialog != null && rechargeDialog.isShowing()) {
                        rechargeDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 使用支付宝支付
     */
    private void payWithAliPay(String payParams) {

        // A tap while a payment is still running is dropped silently.
        if (payEnabled) {
            payEnabled = false;

            final Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // payV2 blocks until the user finishes in the Alipay flow, which is why it
                    // runs on its own thread instead of the main thread.
                    PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                    Map<String, String> result = alipay.payV2(payParams, true);//支付宝的codeUrl 即为orderInfo
                    Log.i("msp", result.toString());

                    // The handler does not check what; it only reads obj.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * 使用微信支付
     */
    private void payWithWechat(OrderWechatBean orderWechat) {
        // A new request and API object are built for each payment, using the app id returned by
        // the server.
        payReq = new PayReq();
        wxApi = WXAPIFactory.createWXAPI(this, orderWechat.getPayParams().getAppid());
        wxApi.registerApp(orderWechat.getPayParams().getAppid());//将该app注册到微信
        //判断是否安装微信
        if (wxApi.isWXAppInstalled()) {
            sendWechatPayReq(orderWechat);
        } else {
            ToastUtils.showShort(R.string.toast_install_wechat);
            //没有安装微信，跳到下载微信app页面
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://weixin.qq.com/d"));
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("下载提示").setMessage("\n现在就下载微信APP吗？\n").setCancelable(false)
                    .setPositiveButton("是的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog dg = builder.create();
            dg.show();
        }
    }


    /**
     * 微信支付的加密参数设置
     */
    private void sendWechatPayReq(OrderWechatBean orderWechat) {
        // Each field is copied from the server's pay parameters; these same values are then signed
        // below.
        payReq.appId = orderWechat.getPayParams().getAppid();
        payReq.partnerId = orderWechat.getPayParams().getPartnerid();
        payReq.prepayId = orderWechat.getPayParams().getPrepayid();
        payReq.packageValue = orderWechat.getPayParams().getPackageX();
        payReq.nonceStr = orderWechat.getPayParams().getNoncestr();
        payReq.timeStamp = orderWechat.getPayParams().getTimestamp();
        // The six names are added in ascending order, and signParams keeps the list order, so new
        // fields must be inserted in sorted position.
        final List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
        payReq.sign = signParams(signParams);
        //调用支付
        wxApi.registerApp(orderWechat.getPayParams().getAppid());
        // sign must be set before the request is sent; sendReq hands the request to the WeChat
        // app.
        wxApi.sendReq(payReq);
    }

    /**
     * MD5签名处理
     */
    private String signParams(final List<NameValuePair> params) {
        // Builds "appid=A&noncestr=N&package=P&partnerid=Q&prepayid=R&timestamp=T&" from the list,
        // appends "key=" and the fixed key text, and returns the uppercase MD5 hex of the bytes.
        final StringBuilder string1 = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            string1.append(params.get(i).getName());
            string1.append('=');
            string1.append(params.get(i).getValue());
            string1.append('&');
        }
        string1.append("key=").append("YOUR_WECHAT_PAY_KEY");
        return Md5Utils.md5Hex(string1.toString().getBytes()).toUpperCase();
    }

    /**
     * 支付成功，进入支付成功页面
     */
    private void openPaySuccess() {
        // Both result pages use extCode 2; extState is 1 for success and 0 for failure. userInfo
        // must have a user id, because it is turned into a string here.
        Bundle bundle = new Bundle();
        bundle.putInt("extCode", 2);
        bundle.putInt("extState", 1);
        bundle.putString("extRemark", "提示：玩家还有3秒到达战场！");
        bundle.putString("extUserID", userInfo.getUserId().toString());
        AppUtils.startActivity(mContext, PayResultActivity.class, bundle);
    }

    /**
     * 支付失败，进入失败页面
     */
    private void openPayFailed() {
        // The failure toast is shown before the result page opens.
        ToastUtils.showError("支付失败");
        Bundle bundle = new Bundle();
        bundle.putInt("extCode", 2);
        bundle.putInt("extState", 0);
        bundle.putString("extRemark", "您距离一次成功的约会只有一点点距离了");
        bundle.putString("extUserID", userInfo.getUserId().toString());
        AppUtils.startActivity(mContext, PayResultActivity.class, bundle);
    }

}
