/*
 * Shows the user's wallet balance and a three-column grid of purchase options, then runs a pay
 * flow through the presenter. initView asks for the options list, and onResume queries the balance
 * after a 50 ms delay; the answers are handled in showResult, keyed by behavior name. A pay tap
 * records payType and creates an order from selectedVip, and the order reply uses payType to
 * choose which parameter request to make. The parameter reply then either starts an Alipay task on
 * a worker thread or sends a WeChat PayReq. Alipay results return through payHandler, other
 * results arrive as EventBus messages, and both paths end in onRechargeSuccess or onPayFailed.
 */
package com.selvatro.sample.ui.my.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.ObservableTransformer;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseView;
import com.selvatro.sample.ui.home.bean.CreateOrderBean;
import com.selvatro.sample.ui.home.bean.OrderAliPayBean;
import com.selvatro.sample.ui.home.bean.OrderWechatBean;
import com.selvatro.sample.ui.my.adapter.RechargeAdapter;
import com.selvatro.sample.ui.my.mvp.UserApiPresenter;
import com.selvatro.sample.ui.my.mvp.VipContract;
import com.selvatro.sample.ui.my.beans.VipAndLightBean;
import com.selvatro.sample.ui.my.beans.WalletBean;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.Md5Utils;
import com.selvatro.sample.utils.NumberFormatter;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.utils.pay.PayResult;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.reading.fatecome.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lib.view.event.ContentView;
import lib.view.event.EventMessage;
import lib.view.event.EventReporter;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:   购买M币
 */
@ContentView
public class BuyMCoinsActivity extends BaseActivity implements VipContract.VipView {
    @BindView(R.id.go_back_img)
    ImageView goBackImg;
    @BindView(R.id.recharge_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.recharge_btn)
    QMUIAlphaButton rechargeBtn;
    @BindView(R.id.cash_btn)
    QMUIAlphaButton cashBtn;
    @BindView(R.id.btn_wechat)
    QMUIAlphaButton rechargeWeChat;
    @BindView(R.id.btn_alipay)
    QMUIAlphaButton rechargeAliPay;

    /**
     * Grid adapter that keeps its own selected position. The item click listener updates that
     * position together with selectedVip.
     */
    private RechargeAdapter vipAdapter;
    /**
     * The option that createVipOrder sends. It is set to the first list item when data arrives and
     * replaced by item clicks; while it is null, a pay tap sends nothing.
     */
    private VipAndLightBean.DataBean.VipInfosBean selectedVip;


    /**
     * 支付类型
     * 0:微信支付；1:支付宝支付
     */
    private int payType = 0;
    /**
     * Read from the ComeFrom extra. Any non-empty value makes onRechargeSuccess close this screen
     * after a recharge.
     */
    private String comeFrom;//来自哪里

    /**
     * Last balance taken from the wallet reply. It is shown in balanceTv and handed to the
     * withdraw screen.
     */
    private double walletBalance;//钱包余额

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_m_coins;
    }

    @Override
    public VipContract.VipPresenter createPresenter() {
        // Every request below goes to this one presenter, cast to VipContract.VipPresenter at each
        // call site.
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
        // Binding must come before any use of the annotated views in the steps that follow.
        ButterKnife.bind(this);

        // Extras are absent when the screen is opened without a Bundle, and comeFrom is then null.
        comeFrom = (getIntent().getExtras() == null ? null : getIntent().getExtras().getString("ComeFrom"));

        setupBalanceFont();
        // The balance reads 0 and the withdraw button stays hidden until the wallet reply arrives;
        // showResult may then reveal the button.
        balanceTv.setText("0");
        cashBtn.setVisibility(View.GONE);
        // The adapter has to exist before the list request goes out, because the reply handler
        // calls vipAdapter.setNewData.
        setupRecycler();

        ((VipContract.VipPresenter) getPresenter()).requestVipAndLightList("30", AppUtils.getLanguage());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is requested on every resume, not only the first, so coming back from the
        // withdraw screen shows a fresh value.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 查询用户钱包
                ((VipContract.VipPresenter) getPresenter()).requestWalletBalance(AppUtils.getUserId(mContext));
            }
        }, 50);
    }

    /**
     * 设置余额字体
     */
    private void setupBalanceFont() {
        Typeface typeFace = ResourcesCompat.getFont(this, R.font.big_noodle_titling);
        balanceTv.setTypeface(typeFace);
    }

    /**
     * 充值列表
     */
    private void setupRecycler() {
        // Three columns, so position 2 is the last cell of the first row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        vipAdapter = new RechargeAdapter();
        recyclerView.setAdapter(vipAdapter);
        // The loading layout is shown while the adapter holds no items.
        vipAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, recyclerView, false));
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The raw item at the clicked position is cast to the option type, and the adapter
                // is told the position so it can mark the choice.
                selectedVip = (VipAndLightBean.DataBean.VipInfosBean) adapter.getItem(position);
                vipAdapter.setSelectedPosition(position);
            }
        });


        //设置recycler加载完成监听
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //设置默认选择
                        if (vipAdapter.getItemCount() >= 3) {
                            // This runs on each layout pass until at least three items exist. It
                            // then clicks position 2, which goes through the item listener and
                            // sets selectedVip to the third option, and it removes itself so the
                            // default is applied only once. With fewer than three items the
                            // listener stays registered, and selectedVip keeps the first item set
                            // in showResult.
                            recyclerView.getLayoutManager().findViewByPosition(2).performClick(); //模拟第三个位置的点击
                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });


    }

    @Override
    public void showResult(String behaviorName, Object data) {

        // Unknown behavior names fall to default and are ignored.
        switch (behaviorName) {
            case "requestVIPAndLightList":
                VipAndLightBean vipAndLightBean = (VipAndLightBean) data;
                // Only code "0000" with a non-empty option list fills the grid. Any other reply
                // leaves the loading view in place and shows no toast.
                if (vipAndLightBean != null && "0000".equals(vipAndLightBean.getCode())) {
                    if (vipAndLightBean.getData() != null && vipAndLightBean.getData().getVipInfos().size() > 0) {
                        vipAdapter.setNewData(vipAndLightBean.getData().getVipInfos());
                        // Preselects the first option so that a pay tap works even before the
                        // default third-item click runs.
                        selectedVip = vipAndLightBean.getData().getVipInfos().get(0);
                    }
                }
                break;

            case "requestWalletBalance":
                WalletBean walletBean = (WalletBean) data;
                if (walletBean != null && "0000".equals(walletBean.getCode())) {
                    if (walletBean.getData() != null) {
                        walletBalance = walletBean.getData().getWalletBalance();
                        // Shown through Double.toString, so a balance of 8 appears as "8.0".
                        balanceTv.setText(Double.toString(walletBalance));
                        //根据提现状态显示提现按钮
                        if (walletBean.getData().getWalletCheckoutStatus() == 0){
                            cashBtn.setVisibility(View.GONE);
                        }else {
                            cashBtn.setVisibility(View.VISIBLE);
                        }

                    } else
                        balanceTv.setText("0");
                } else if (walletBean != null && "2005".equals(walletBean.getCode())) {
                    // Code "2005" shows the login timeout toast and opens login. "2003" shows only
                    // its own error. Any other reply, including null, shows the network toast.
                    ToastUtils.showShort(R.string.toast_login_out_time);
                    LoginUtils.toLogin(mContext);
                } else if (walletBean != null && "2003".equals(walletBean.getCode())) {
                    ToastUtils.showError(R.string.toast_login_2003);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;

            case "requestCreateVipOrder":
                CreateOrderBean createOrderBean = (CreateOrderBean) data;
                // The amount sent is orderSum times 100, so 6.5 becomes 650.0 before
                // formatRounded. payType 1 sends ALIPAY_MOBILE through requestRefundOrder, and any
                // other value sends WX_APP through requestShareRecord. Both calls pass the order
                // code and the option name twice.
                if (createOrderBean != null && "0000".equals(createOrderBean.getCode())) {
                    //创建订单成功，请求支付参数
                    if (1 == payType) {//支付宝支付
                        ((VipContract.VipPresenter) getPresenter()).requestRefundOrder(createOrderBean.getData().getOrderCode(),
                                "ALIPAY_MOBILE",
                                NumberFormatter.formatRounded(createOrderBean.getData().getOrderSum() * 100),
                                selectedVip.getVipName(),
                                selectedVip.getVipName(), "30");

                    } else {//微信支付
                        ((VipContract.VipPresenter) getPresenter()).requestShareRecord(createOrderBean.getData().getOrderCode(),
                                "WX_APP",
                                NumberFormatter.formatRounded(createOrderBean.getData().getOrderSum() * 100),
                                selectedVip.getVipName(),
                                selectedVip.getVipName(), "30");
                    }
                } else if (createOrderBean != null && "2005".equals(createOrderBean.getCode())) {
                    // Same "2005" handling as the wallet reply; here every other failure, "2003"
                    // included, gets the network toast.
                    ToastUtils.showShort(getString(R.string.toast_login_out_time));
                    LoginUtils.toLogin(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }

                break;

            case "requestOrderForAliPay":
                OrderAliPayBean orderAliPayBean = (OrderAliPayBean) data;
                // Only resCode "SUCCESS" proceeds. The Alipay path needs just the parameter
                // string, while the WeChat path takes the whole bean for its fields.
                if (orderAliPayBean != null && "SUCCESS".equals(orderAliPayBean.getResCode())) {
                    startAliPay(orderAliPayBean.getPayParams());
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;

            case "requestOrderForWechat":
                OrderWechatBean orderWechatBean = (OrderWechatBean) data;
                if (orderWechatBean != null && "SUCCESS".equals(orderWechatBean.getResCode())) {
                    startWechatPay(orderWechatBean);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        // Ties presenter streams to this activity's lifecycle through the base class's
        // bindToLifecycle.
        return bindToLifecycle();
    }

    @OnClick({R.id.go_back_img, R.id.btn_alipay, R.id.btn_wechat, R.id.recharge_btn, R.id.cash_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back_img:
                //返回
                closeActivity();
                break;
            case R.id.btn_wechat:
                //微信充值
                payType = 0;
                // The order reply reads payType, so it must be set before this call. It is not
                // reset afterwards.
                createVipOrder();
                // The same analytics event is logged for both pay buttons, even when
                // createVipOrder sends nothing.
                TCAgent.onEvent(this, "购买M币支付");
                break;
            case R.id.btn_alipay:
                //支付宝充值
                payType = 1;
                createVipOrder();
                TCAgent.onEvent(this, "购买M币支付");
                break;
            case R.id.cash_btn:
                // 跳转提现界面
                Bundle bundle = new Bundle();
                // The balance is passed as text, so 12.5 becomes "12.5".
                bundle.putString("Balance", walletBalance + "");
                AppUtils.startActivity(mContext, CashWithdrawAtivity.class, bundle);
                break;
        }
    }

    /**
     * 开始创建Vip订单，然后向服务器发起支付
     */
    private void createVipOrder() {
        // With no selected option, no request is made and no message is shown. The id and sale
        // price are sent as text, so 7 and 12.0 become "7" and "12.0".
        if (selectedVip != null) {
            ((VipContract.VipPresenter) getPresenter()).requestCreateVipOrder("30",
                    "1",
                    "" + selectedVip.getId(),
                    "" + selectedVip.getVipSalePrice(),
                    AppUtils.getUserId(mContext),
                    "");
        }
    }

    /**
     * Blocks a second Alipay task while one is pending. startAliPay clears it, and the handler
     * sets it again only for a result other than "9000".
     */
    private boolean canPay = true;
    /**
     * Once this is true, later handler messages are ignored. Nothing in this class sets it back to
     * false after a success.
     */
    private boolean paySucceeded = false;

    /**
     * 支付宝支付结果处理
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is created with the activity on the main thread, so its messages are
            // handled there and toasts and view calls are allowed.
            if (!paySucceeded) {
                // msg.obj is the map that payV2 returned in startAliPay.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    paySucceeded = true;
                    onRechargeSuccess();
                    TCAgent.onEvent(BuyMCoinsActivity.this, "购买M币支付成功");
                } else {
                    canPay = true;
                    paySucceeded = false;
                    // "6001"为取消支付，"8000"为等待支付结果确认，其余视为支付失败
                    if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showShort(R.string.toast_cancel_pay);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showShort(R.string.toast_wait_check);
                    } else {
                        onPayFailed();
                    }
                }
            }

        }
    };
    private boolean isFirst = true;

    /**
     * 支付宝开始支付
     *
     * @param payParams 支付参数
     */
    private void startAliPay(String payParams) {
        // A call made while canPay is false is dropped without a message.
        if (canPay) {
            canPay = false;
            final String orderParams = payParams;
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(BuyMCoinsActivity.this);
                    // payV2 blocks until the payment flow returns, which is why it runs on a
                    // separate thread. The result is handed to payHandler instead of touching
                    // views from here.
                    Map<String, String> result = alipay.payV2(orderParams, true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    // msg.what is set to 1, but handleMessage does not check it.
                    payHandler.sendMessage(msg);
                }
            };

            // 在子线程中发起支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(EventMessage event) {
        // EventBus delivers this on the main thread. A null event is ignored.
        if (null == event)
            return;
        if (null == event)
            return;
        // Codes other than 144 and 145 do nothing. The success path here does not check or set
        // paySucceeded.
        switch (event.getCode()) {
            case 144://支付成功
                onRechargeSuccess();
                TCAgent.onEvent(this, "购买M币支付成功");
                break;
            case 145://支付失败
                onPayFailed();
                break;
        }
    }

    /**
     * Created anew for each WeChat payment in startWechatPay. sendWechatRequest uses both fields,
     * so it must run after they are set.
     */
    private IWXAPI wxApi;
    private PayReq payReq;

    private void startWechatPay(OrderWechatBean orderWechatBean) {
        payReq = new PayReq();
        // The app id comes from the server's pay parameters. registerApp is called here and again
        // just before sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, orderWechatBean.getPayParams().getAppid());
        wxApi.registerApp(orderWechatBean.getPayParams().getAppid());

        // If WeChat is not installed, a toast and a non-cancelable dialog offer to open a download
        // page with ACTION_VIEW; choosing cancel only closes the dialog.
        if (wxApi.isWXAppInstalled()) {
            //发起微信支付
            sendWechatRequest(orderWechatBean);
        } else {
            // 未安装微信
            ToastUtils.showShort(R.string.toast_install_wechat);
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // 跳转微信网页下载页面
            intent.setData(Uri.parse("http://weixin.qq.com/d"));
            // 确认的dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("下载提示")
                    .setMessage("\n" + "现在就下载微信APP吗？" + "\n")
                    .setCancelable(false)
                    .setPositiveButton("是的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * 用后台返回的支付信息发起微信支付请求
     */
    private void sendWechatRequest(OrderWechatBean orderWechatBean) {
        // Copies six server fields into the request. The same values feed the signature, so the
        // names added below must match these fields.
        payReq.appId = orderWechatBean.getPayParams().getAppid();
        payReq.partnerId = orderWechatBean.getPayParams().getPartnerid();
        payReq.prepayId = orderWechatBean.getPayParams().getPrepayid();
        payReq.packageValue = orderWechatBean.getPayParams().getPackageX();
        payReq.nonceStr = orderWechatBean.getPayParams().getNoncestr();
        payReq.timeStamp = orderWechatBean.getPayParams().getTimestamp();

        // Names are added in ascending order, from appid to timestamp, because buildSign joins
        // them in list order without sorting.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        //签名参数，按参数名顺序添加
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));

        // The sign is set after the other fields because it is computed from them.
        payReq.sign = buildSign(signParams);
        wxApi.registerApp(orderWechatBean.getPayParams().getAppid());
        wxApi.sendReq(payReq);
    }


    /**
     * 微信支付生成签名sign算法
     */
    private String buildSign(List<NameValuePair> params) {
        // 生成签名
        StringBuilder sb = new StringBuilder();
        // Each pair is joined as name=value& in list order, then key= and a fixed key are
        // appended, for example
        // appid=A&noncestr=N&package=P&partnerid=Q&prepayid=R&timestamp=T&key=K. The MD5 of the
        // default-charset bytes is hex-encoded and upper-cased.
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName()).append('=').append(params.get(i).getValue()).append('&');
        }
        sb.append("key=").append("YOUR_WECHAT_PAY_API_KEY");
        return Md5Utils.md5Hex(sb.toString().getBytes()).toUpperCase();
    }

    /**
     * 充值成功
     */
    private void onRechargeSuccess() {
        // Reached from both the handler path and the EventBus path. It refreshes the balance,
        // posts event 39316 with an empty string, and closes the screen only when comeFrom is
        // non-empty.
        ToastUtils.showSuccess(R.string.show_recharge_succed);
        // 刷新钱包
        ((VipContract.VipPresenter) getPresenter()).requestWalletBalance(AppUtils.getUserId(mContext));
        // 充值成功，发送事件通知
        EventReporter.post(39316, "");
        // 从其他页面进入时关闭页面
        if (comeFrom != null && comeFrom.length() > 0) {
            closeActivity();
        }

    }

    /**
     * 充值失败
     */
    private void onPayFailed() {
        // Shows only a toast. canPay is reset by the handler, not here.
        ToastUtils.showError(R.string.show_pay_fail);
    }


}
