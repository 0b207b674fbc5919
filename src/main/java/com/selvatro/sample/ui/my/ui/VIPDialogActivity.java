/*
 * Shows a VIP purchase screen: on start it asks the presenter for the VIP list, then fills a
 * carousel with page dots from the commons entries and a three-column grid of plans from the vip
 * infos, and preselects the first plan. Tapping a pay button stores the channel in payType and
 * requests an order; the order response is turned into a channel request, and the signing response
 * either runs the Alipay SDK on a worker thread, whose result returns through payHandler, or
 * builds and signs a WeChat PayReq. Success from payHandler or from EventBus code 144 ends in
 * onPaySuccess, which marks the user as VIP and closes the screen.
 */
package com.selvatro.sample.ui.my.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.ObservableTransformer;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseView;
import com.selvatro.sample.ui.home.bean.CreateOrderBean;
import com.selvatro.sample.ui.home.bean.OrderAliPayBean;
import com.selvatro.sample.ui.home.bean.OrderWechatBean;
import com.selvatro.sample.ui.my.adapter.VipListAdapter;
import com.selvatro.sample.ui.my.mvp.UserApiPresenter;
import com.selvatro.sample.ui.my.mvp.VipContract;
import com.selvatro.sample.ui.my.beans.VipAndLightBean;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.DensityUtils;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.Md5Utils;
import com.selvatro.sample.utils.NumberFormatter;
import com.selvatro.sample.utils.PrefsUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.utils.pay.PayResult;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lib.view.event.ContentView;
import lib.view.event.EventMessage;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements VipView so the presenter reports every response through showResult, keyed by request
 * name.
 */
@ContentView
public class VIPDialogActivity extends BaseActivity implements VipContract.VipView {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.second_title)
    TextView secondTitle;

    private PagerAdapter pagerAdapter;
    /**
     * One indicator per carousel page, index-aligned with views; the selected one is drawn at
     * 12dp, the rest at 6dp.
     */
    private ImageView[] dots;
    private ImageView dot;
    /**
     * Pre-inflated carousel pages; the pager adapter hands out these same instances, so the list
     * is filled before setAdapter.
     */
    private List<View> views = new ArrayList<>();
    private VipListAdapter adapter;
    private Boolean hasSkills;
    @BindView(R.id.viewGroup)
    LinearLayout group;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Plan sent with the next order; set to the first plan when the list loads and replaced on
     * each grid tap. While it is null the pay buttons send nothing.
     */
    private VipAndLightBean.DataBean.VipInfosBean selectedVip;
    private boolean orderSubmitted = false;
    private int payType = 0;//0ALIPAY_MOBILE/1WX_APP
    /**
     * Cleared when an Alipay payment starts and set again only when payHandler gets a non-success
     * result, so a tap during a running payment is ignored.
     */
    private boolean payReady = true;
    /**
     * Once true, payHandler drops any later Alipay result, so success handling from that path runs
     * at most once.
     */
    private boolean paySucceeded = false;

    /**
     * Created on the main thread along with the activity, so messages posted from the Alipay
     * worker thread are handled on the UI thread, where toasts and closing the screen are allowed.
     * msg.what is not inspected.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (paySucceeded) {
                return;
            }
            // msg.obj is the map returned by PayTask.payV2; PayResult reads the status and result
            // strings from it.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                paySucceeded = true;
                onPaySuccess();
                TCAgent.onEvent(VIPDialogActivity.this, "VIPDialog支付成功");
            } else {
                // Re-enables startAliPay so the user can try again after a cancel, a pending
                // result or a failure.
                payReady = true;
                paySucceeded = false;
                // 判断resultStatus 为非9000则代表可能支付失败
                if (TextUtils.equals(resultStatus, "6001")) {
                    // 用户操作中途取消
                    ToastUtils.showInfo(R.string.toast_cancel_pay);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 支付结果确认中
                    ToastUtils.showInfo(R.string.toast_wait_check);
                } else {
                    // 其他值就可以判断为支付失败
                    onPayFailed();
                }
            }
        }
    };
    private boolean pendingRefresh = true;
    private IWXAPI wxApi;
    private PayReq payReq;

    @Override
    public BasePresenter createPresenter() {
        // The presenter receives this activity as its view and reports back through showResult.
        return newPresenter();
    }


    @Override
    public BaseView createView() {
        return newView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_vip_dialog;
    }

    public VipContract.VipPresenter newPresenter() {
        return new UserApiPresenter(this);
    }

    public VipContract.VipView newView() {
        return this;
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.transparent));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Binding must come before any use of the bound fields below, which are null until then.
        ButterKnife.bind(this);

        // A missing extra defaults to false, which hides the second title.
        hasSkills = getIntent().getBooleanExtra("hasSkills", false);
        secondTitle.setVisibility(hasSkills ? View.VISIBLE : View.GONE);

        initTopBar();
        // The grid adapter has to exist before the list request goes out, because showResult
        // writes the plans into it.
        initRecycler();
        ((VipContract.VipPresenter) getPresenter()).requestVipAndLightList("10", AppUtils.getLanguage());
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        // The back arrow closes the screen like the close icon, then requests a slide-out-right
        // transition.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
                overridePendingTransition(com.qmuiteam.qmui.R.anim.slide_still,
                        com.qmuiteam.qmui.R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("");
    }

    /**
     * Builds one dot per entry in views, so it runs after initViewPager has filled that list;
     * showResult calls them in that order. Dot 0 starts selected to match the pager's first page.
     * Sizes go through dp2px, while the 12 margins are raw pixels.
     */
    private void initDots() {
        dots = new ImageView[views.size()];
        for (int i = 0; i < dots.length; i++) {
            dot = new ImageView(this);
            if (i == 0) {
                dots[i] = dot;
                dots[i].setBackgroundResource(R.mipmap.ic_dot_s);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.height = DensityUtils.dp2px(mContext, 12f);//定义点的宽高
                layoutParams.width = DensityUtils.dp2px(mContext, 12f);
                layoutParams.setMargins(12, 0, 12, 0);
                dots[i].setLayoutParams(layoutParams);
            } else {
                dots[i] = dot;
                dots[i].setBackgroundResource(R.mipmap.ic_dot_n);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.height = DensityUtils.dp2px(mContext, 6f);//定义点的宽高
                layoutParams.width = DensityUtils.dp2px(mContext, 6f);
                layoutParams.setMargins(12, 0, 12, 0);
                dots[i].setLayoutParams(layoutParams);
            }
            group.addView(dots[i]);
        }
    }

    private void initRecycler() {
        // Three plans per row in a vertically scrolling grid.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);

        adapter = new VipListAdapter();
        rvList.setAdapter(adapter);
        // This empty view stays visible until showResult hands the plans to the adapter.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));//设置空布局 即正在加载布局
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A tap updates both the plan used for orders and the adapter's highlight.
                selectedVip = (VipAndLightBean.DataBean.VipInfosBean) baseQuickAdapter.getItem(position);
                adapter.setSelectedPosition(position);
            }
        });
    }

    /**
     * Receives payment outcomes posted on EventBus and runs on the main thread: code 144 is
     * handled as success, 145 as failure, and any other code is ignored. Unlike payHandler, this
     * path neither checks nor sets paySucceeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(EventMessage result) {
        if (result == null) {
            return;
        }

        if (result == null) {
            return;
        }
        switch (result.getCode()) {
            case 144:
                onPaySuccess();
                TCAgent.onEvent(this, "VIPDialog支付成功");
                break;
            case 145:
                onPayFailed();
                break;
        }
    }


    /**
     * Both pay buttons send the same order request and differ only in payType, which showResult
     * reads later to pick the channel. Duration, id and price are turned into strings by
     * concatenation.
     */
    @OnClick({R.id.btn_wechat, R.id.btn_alipay, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_wechat:
                payType = 1;

                if (selectedVip != null) {
                    ((VipContract.VipPresenter) getPresenter()).requestCreateVipOrder("10",
                            selectedVip.getVipDuration() + "", selectedVip.getId() + "", selectedVip.getVipSalePrice() + "",
                            AppUtils.getUserId(mContext), "");
                    TCAgent.onEvent(this, "VIPDialog支付");
                }

                break;
            case R.id.btn_alipay:
                payType = 0;

                if (selectedVip != null) {
                    ((VipContract.VipPresenter) getPresenter()).requestCreateVipOrder("10",
                            selectedVip.getVipDuration() + "", selectedVip.getId() + "", selectedVip.getVipSalePrice() + "",
                            AppUtils.getUserId(mContext), "");
                    TCAgent.onEvent(this, "VIPDialog支付");
                }

                break;

            case R.id.iv_close:
                closeActivity();
                break;
            default:
                break;
        }
    }


    /**
     * Called only with a non-empty list; it clears views, inflates one page per entry and then
     * installs a fresh adapter over them.
     */
    private void initViewPager(List<VipAndLightBean.DataBean.CommonsBean> carouselBeans) {
        /**
         * 页面切换监听*/
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.length; i++) {
                    if (i == position) {
                        dots[i].setBackgroundResource(R.mipmap.ic_dot_s);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.height = DensityUtils.dp2px(mContext, 12f);//定义点的宽高
                        layoutParams.width = DensityUtils.dp2px(mContext, 12f);
                        layoutParams.setMargins(12, 0, 12, 0);
                        dots[i].setLayoutParams(layoutParams);
                    } else {
                        dots[i].setBackgroundResource(R.mipmap.ic_dot_n);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.height = DensityUtils.dp2px(mContext, 6f);//定义点的宽高
                        layoutParams.width = DensityUtils.dp2px(mContext, 6f);
                        layoutParams.setMargins(12, 0, 12, 0);
                        dots[i].setLayoutParams(layoutParams);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        LayoutInflater inflater = LayoutInflater.from(this);

        views.clear();
        for (int i = 0; i < carouselBeans.size(); i++) {
            // Inflated with a null parent; the ViewPager attaches it in instantiateItem.
            View carouselItemView = inflater.inflate(R.layout.include_image_viewpager_vip, null);
            views.add(carouselItemView);
            ImageView imageView = carouselItemView.findViewById(R.id.iv_img);
            TextView tvItemTitle = carouselItemView.findViewById(R.id.tv_item_title);
            TextView tvItemContent = carouselItemView.findViewById(R.id.tv_item_content);

            if (!TextUtils.isEmpty(carouselBeans.get(i).getVipDescribe())) {
                // vipDescribe is split on commas: "Fast reading,All books" gives a title and
                // content, "Fast reading" gives only a title with the content hidden, and three or
                // more parts hide both. INVISIBLE keeps the space, so every page keeps the same
                // layout.
                String[] split = carouselBeans.get(i).getVipDescribe().split(",");
                if (split.length == 1) {
                    tvItemTitle.setText(split[0]);
                    tvItemTitle.setVisibility(View.VISIBLE);
                    tvItemContent.setVisibility(View.INVISIBLE);
                } else if (split.length == 2) {
                    tvItemTitle.setText(split[0]);
                    tvItemContent.setText(split[1]);
                    tvItemTitle.setVisibility(View.VISIBLE);
                    tvItemContent.setVisibility(View.VISIBLE);
                } else {
                    tvItemTitle.setVisibility(View.INVISIBLE);
                    tvItemContent.setVisibility(View.INVISIBLE);
                }
            } else {
                tvItemTitle.setVisibility(View.INVISIBLE);
                tvItemContent.setVisibility(View.INVISIBLE);
            }

            // Loads the image from getVipShowPhoto into the page's ImageView.
            Glide.with(mContext)
                    .load(carouselBeans.get(i).getVipShowPhoto())
                    .into(imageView);
        }

        // Pages are fixed instances from views, so destroyItem only detaches them, and
        // isViewFromObject compares identity with the view that instantiateItem returned.
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        // Ties presenter subscriptions to this activity's lifecycle through the base class.
        return bindToLifecycle();
    }

    @Override
    public void showResult(String method, Object result) {
        switch (method) {
            //VIP列表
            case "requestVIPAndLightList":
                VipAndLightBean vipAndLightBean = (VipAndLightBean) result;
                // Code 0000 is success; 2005 sends the user to login, while 2003, any other code
                // or a null bean shows an error toast.
                if (vipAndLightBean != null && "0000".equals(vipAndLightBean.getCode())) {
                    // The carousel and dots are built only when commons is non-empty, and the grid
                    // only when vipInfos is non-empty.
                    if (vipAndLightBean.getData() != null && vipAndLightBean.getData().getCommons().size() > 0) {
                        initViewPager(vipAndLightBean.getData().getCommons());
                        initDots();
                    }
                    if (vipAndLightBean.getData() != null && vipAndLightBean.getData().getVipInfos().size() > 0) {
                        adapter.setNewData(vipAndLightBean.getData().getVipInfos());
                        // Preselects the first plan so a pay button works without a tap.
                        selectedVip = vipAndLightBean.getData().getVipInfos().get(0);
                    }

                } else if (vipAndLightBean != null && "2005".equals(vipAndLightBean.getCode())) {
                    ToastUtils.showInfo(R.string.toast_login_out_time);
                    LoginUtils.toLogin(mContext);
                } else if (vipAndLightBean != null && "2003".equals(vipAndLightBean.getCode())) {
                    ToastUtils.showError(R.string.toast_login_2003);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;

            // 下单 VIP 商品
            case "requestCreateVipOrder":
                CreateOrderBean createOrderBean = (CreateOrderBean) result;
                if (createOrderBean != null && "0000".equals(createOrderBean.getCode())) {
                    // payType picks the channel request: 0 calls requestRefundOrder with
                    // ALIPAY_MOBILE, any other value calls requestShareRecord with WX_APP; both
                    // pass the order code, the plan name twice and the sum times 100. For example
                    // 19.9 * 100 is 1989.9999999999998 in double arithmetic, which a plain int
                    // cast would turn into 1989; here it is passed through
                    // NumberFormatter.formatRounded.
                    if(payType == 0) {
                        ((VipContract.VipPresenter) getPresenter()).requestRefundOrder(createOrderBean.getData().getOrderCode(),
                                "ALIPAY_MOBILE",
                                NumberFormatter.formatRounded(createOrderBean.getData().getOrderSum() * 100),
                                selectedVip.getVipName(),
                                selectedVip.getVipName(),
                                "10");
                    }else{
                        ((VipContract.VipPresenter) getPresenter()).requestShareRecord(createOrderBean.getData().getOrderCode(),
                                "WX_APP",
                                NumberFormatter.formatRounded(createOrderBean.getData().getOrderSum() * 100),
                                selectedVip.getVipName(),
                                selectedVip.getVipName(),
                                "10");
                    }

                    // Set once either channel request has been sent.
                    orderSubmitted = true;
                } else if (createOrderBean != null && "2005".equals(createOrderBean.getCode())) {
                    ToastUtils.showShort(getString(R.string.toast_login_out_time));
                    LoginUtils.toLogin(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;

            // 支付宝签名
            case "requestOrderForAliPay":
                OrderAliPayBean orderForAliPay = (OrderAliPayBean) result;
                // Alipay signing success is signalled by resCode SUCCESS, and the pay parameters
                // then go straight to the SDK.
                if (orderForAliPay != null && "SUCCESS".equals(orderForAliPay.getResCode())) {
                    startAliPay(orderForAliPay.getPayParams());
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;

            // 微信签名
            case "requestOrderForWechat":
                OrderWechatBean orderForWechat = (OrderWechatBean) result;
                // WeChat signing success is likewise resCode SUCCESS; the whole bean is passed on
                // because the request needs several fields.
                if (orderForWechat != null && "SUCCESS".equals(orderForWechat.getResCode())) {
                    startWechatPay(orderForWechat);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map is
     * posted to payHandler for handling on the main thread. The payReady check allows one payment
     * at a time; after a success it stays false.
     */
    private void startAliPay(String orderParameters) {
        if (payReady) {
            payReady = false;
        } else {
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VIPDialogActivity.this);
                // The second argument true asks the SDK to show its loading indicator.
                Map<String, String> result = alipay.payV2(orderParameters, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Creates and registers an IWXAPI with the app id from the signing response. If WeChat is
     * installed the request is sent; otherwise a toast and a non-cancelable dialog offer to open
     * the download page in a browser, and no payment is attempted.
     */
    private void startWechatPay(OrderWechatBean result) {
        payReq = new PayReq();
        wxApi = WXAPIFactory.createWXAPI(this, result.getPayParams().getAppid());
        wxApi.registerApp(result.getPayParams().getAppid());
        if (wxApi.isWXAppInstalled()) {
            sendWechatPayRequest(result);
        } else {

            ToastUtils.showInfo(R.string.toast_install_wechat);

            final String url = "http://weixin.qq.com/d";
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog dialog;

            builder.setTitle("下载提示")
                    .setMessage("\n现在就下载微信APP吗？\n")
                    .setCancelable(false)
                    .setPositiveButton("是的", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Copies the server's pay parameters into payReq and signs them locally. The pairs are listed
     * in ascending key order, and signParams joins them in list order, so reordering them changes
     * the signature.
     */
    private void sendWechatPayRequest(OrderWechatBean result) {
        payReq.appId = result.getPayParams().getAppid();
        payReq.partnerId = result.getPayParams().getPartnerid();
        payReq.prepayId = result.getPayParams().getPrepayid();
        payReq.packageValue = result.getPayParams().getPackageX();
        payReq.nonceStr = result.getPayParams().getNoncestr();
        payReq.timeStamp = result.getPayParams().getTimestamp();

        List<NameValuePair> signParams = new LinkedList<>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
        payReq.sign = signParams(signParams);

        wxApi.registerApp(result.getPayParams().getAppid());
        wxApi.sendReq(payReq);
    }

    /**
     * Joins the pairs as name=value&, appends key= and the key constant, then returns the
     * uppercase MD5 hex digest. For pairs a=1 and b=2 the hashed text is a=1&b=2&key= followed by
     * the constant.
     */
    private String signParams(List<NameValuePair> signParams) {
        StringBuffer msgSb = new StringBuffer();
        for (int i = 0; i < signParams.size(); i++) {
            msgSb.append(signParams.get(i).getName());
            msgSb.append('=');
            msgSb.append(signParams.get(i).getValue());
            msgSb.append('&');
        }
        String sign = msgSb.append("key=").append("YOUR_WECHAT_PAY_KEY").toString();
        return Md5Utils.md5Hex(sign.getBytes()).toUpperCase();
    }


    /**
     * Reached on the main thread from payHandler or the EventBus subscriber, so new Handler()
     * binds to the main looper. It stores the VIP flag in prefs, then closes the screen 1200 ms
     * later, with the success toast showing meanwhile.
     */
    private void onPaySuccess() {
        ToastUtils.showSuccess(R.string.show_pay_succed);
        PrefsUtils.putValue(mContext, "SP_USER_VIP", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeActivity();
            }
        },1200);
    }

    private void onPayFailed() {
        ToastUtils.showError(R.string.show_pay_fail);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
