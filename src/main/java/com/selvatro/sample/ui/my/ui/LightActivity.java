/*
 * Screen for buying exposure counts and spending them: it shows a banner, a three-column package
 * grid and a toggle that starts a countdown. Every request goes through the VipPresenter, and
 * every reply comes back to showResult under a tag string, which updates the UI or sends the next
 * request. A pay click creates an order, the order reply requests payment parameters for the way
 * stored in payWay, and replies tagged requestOrderForAliPay or requestOrderForWechat launch the
 * matching SDK. Payment outcomes arrive through payHandler or EventBus and reload the count; the
 * count reply either shows the toggle or starts LightTimerService, which reports back through
 * timeHandler.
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
import com.selvatro.sample.service.LightTimerService;
import com.selvatro.sample.ui.home.bean.CreateOrderBean;
import com.selvatro.sample.ui.home.bean.OrderAliPayBean;
import com.selvatro.sample.ui.home.bean.OrderWechatBean;
import com.selvatro.sample.ui.my.adapter.LightAdapter;
import com.selvatro.sample.ui.my.mvp.UserApiPresenter;
import com.selvatro.sample.ui.my.mvp.VipContract;
import com.selvatro.sample.ui.my.beans.LightCountBean;
import com.selvatro.sample.ui.my.beans.VipAndLightBean;
import com.selvatro.sample.utils.pay.PayResult;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.utils.DateUtils2;
import com.selvatro.sample.utils.DensityUtils;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.Md5Utils;
import com.selvatro.sample.utils.NumberFormatter;
import com.selvatro.sample.utils.AppUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;
import com.suke.widget.ToggleButton;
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

@ContentView
public class LightActivity extends BaseActivity implements VipContract.VipView {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_time_out)
    TextView tvTimeOut;

    private LightAdapter vipAdapter;
    private PayReq payReq;
    private IWXAPI wxApi;
    /**
     * Banner pages built by initBanner; the pager adapter hands these same View instances to the
     * ViewPager, so this list must not change while the adapter is attached.
     */
    private List<View> viewList = new ArrayList<>();
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.viewGroup)
    LinearLayout group;
    /**
     * One indicator per entry of viewList, by index; onPageSelected reads it, so it must be filled
     * by addDots before the user can swipe.
     */
    private ImageView[] dots;
    private ImageView dot;
    private PagerAdapter adapter;
    /**
     * Package that a pay click orders. It is null until the list reply sets it to the first
     * package, and a tap on the grid replaces it; while it is null, both pay buttons do nothing.
     */
    private VipAndLightBean.DataBean.VipInfosBean selectedVipBean;

    @BindView(R.id.tv_count)
    TextView tvCount;

    private boolean createOrderSuccess = false;
    /**
     * 0 routes the created order to the Alipay request and any other value to the WeChat request;
     * it is set by the button click before the order is created.
     */
    private int payWay = 0;//支付类型

    /**
     * Countdown bounds taken from the count reply; the timer service gets their difference when
     * the status is "1".
     */
    private String startTime;
    private String endTime;

    private Intent timeServiceIntent;
    /**
     * Local copy of the remaining counts. The toggle decrements it at once, and the next count
     * reply overwrites it with the server value.
     */
    private int exposureCount;
    /**
     * Only "0" lets the toggle start a countdown; "1" from the count reply means one is already
     * running.
     */
    private String exposureStatus;

    /**
     * Main-thread receiver for the timer service: what 1001 carries the text to show, and what
     * 1002 ends the countdown. Any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                tvTimeOut.setText(msg.obj.toString());
            } else if (msg.what == 1002) {
                // On expiry the countdown text is swapped back for a reset toggle, so the user can
                // start again.
                tvTimeOut.setVisibility(View.GONE);
                tbStart.setVisibility(View.VISIBLE);
                tbStart.setToggleOff();
                ((VipContract.VipPresenter) getPresenter()).requestLightCountUpdate(AppUtils.getUserId(mContext),"0");
            }
        }
    };
    @BindView(R.id.tb_start)
    ToggleButton tbStart;

    @Override
    public BasePresenter createPresenter() {
        return providePresenter();
    }

    @Override
    public BaseView createView() {
        return provideView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_light;
    }

    public VipContract.VipPresenter providePresenter() {
        return new UserApiPresenter(this);
    }

    public VipContract.VipView provideView() {
        return this;
    }

    @Override
    public void initView() {
        // 设置状态栏透明
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.transparent));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Binding must come before initTopBar, initRecyclerView and the toggle listener, because
        // all of them use bound view fields that are null until then.
        ButterKnife.bind(this);
        initTopBar();
        initRecyclerView();
        // Starting a countdown needs status "0", the switch turned on and at least one count left;
        // every other case shows the buy toast and flips the switch back off.
        tbStart.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if ("0".equals(exposureStatus)) {
                    if (on && exposureCount > 0) {
                        tbStart.setVisibility(View.GONE);
                        tvTimeOut.setVisibility(View.VISIBLE);
                        // The count drops before the server confirms; the update reply triggers
                        // requestLightCount, whose reply then replaces both the number and the
                        // status.
                        exposureCount = exposureCount - 1;
                        tvCount.setText("" + exposureCount);
                        ((VipContract.VipPresenter) getPresenter()).requestLightCountUpdate(AppUtils.getUserId(mContext),"1");
                    } else {
                        ToastUtils.showShort(R.string.toast_buy_light);
                        tbStart.setToggleOff();//开关复位
                    }
                } else {
                    ToastUtils.showShort(R.string.toast_buy_light);
                    tbStart.setToggleOff();//开关复位
                }
            }
        });
        // Placeholder countdown text until the timer service sends its first 1001 message.
        tvTimeOut.setText(String.format(getString(R.string.show_time_out), "00:00"));
        ((VipContract.VipPresenter) getPresenter()).requestLightCount(AppUtils.getUserId(mContext));
        ((VipContract.VipPresenter) getPresenter()).requestVipAndLightList("20", AppUtils.getLanguage());
    }

    /**
     * 初始化ToolBar的内容
     */
    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LightActivity.this.closeActivity();
                overridePendingTransition(com.qmuiteam.qmui.R.anim.slide_still,
                        com.qmuiteam.qmui.R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle(getString(R.string.show_title_light));
    }

    /**
     * Builds one indicator per banner page into the group layout. The first is drawn selected at
     * 12 dp and the rest unselected at 6 dp, which matches the page the ViewPager opens on.
     */
    private void addDots() {
        dots = new ImageView[viewList.size()];
        for (int i = 0; i < dots.length; i++) {
            dot = new ImageView(this);
            if (i == 0) {
                dots[i] = dot;
                dots[i].setBackgroundResource(R.mipmap.ic_dot_s);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = DensityUtils.dp2px(mContext, 12.0F);
                params.width = DensityUtils.dp2px(mContext, 12.0F);
                // setMargins takes pixels, so this spacing does not scale with screen density,
                // unlike the dp-converted size.
                params.setMargins(12, 0, 12, 0);
                dots[i].setLayoutParams(params);
            } else {
                dots[i] = dot;
                dots[i].setBackgroundResource(R.mipmap.ic_dot_n);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = DensityUtils.dp2px(mContext, 6.0F);
                params.width = DensityUtils.dp2px(mContext, 6.0F);
                params.setMargins(12, 0, 12, 0);
                dots[i].setLayoutParams(params);
            }
            group.addView(dots[i]);
        }
    }

    private void initRecyclerView() {
        // Three columns; packages fill rows left to right, so the sixth package sits at row 2,
        // column 3.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        vipAdapter = new LightAdapter();
        rvList.setAdapter(vipAdapter);
        // Shown while the adapter has no data, which lasts until the list reply calls setNewData.
        vipAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        // 设置单项选择
        vipAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds the VipInfosBean list from setNewData, so the cast matches;
                // the adapter also records the position so it can mark the selection.
                selectedVipBean = (VipAndLightBean.DataBean.VipInfosBean) adapter.getItem(position);
                vipAdapter.setSelectedPosition(position);
            }
        });
    }

    /**
     * Payment outcomes posted on the bus, delivered on the main thread: code 144 is handled as
     * success and reloads the count, 145 shows the failure toast, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(EventMessage message) {
        if (message == null) {
            return;
        }
        if (message == null) {
            return;
        }
        switch (message.getCode()) {
            case 144:
                onPaySuccess();
                TCAgent.onEvent(this, "曝光支付成功");
                break;
            case 145:
                onPayFailed();
                break;
        }
    }

    /**
     * The two buttons differ only in payWay; both create an order from the selected package, and
     * the branch in showResult picks the payment request once the order reply arrives.
     */
    @OnClick({R.id.btn_wechat, R.id.btn_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_wechat:
                payWay = 1;
                if (selectedVipBean != null) {
                    ((VipContract.VipPresenter) getPresenter()).requestCreateVipOrder("20", "" + selectedVipBean.getVipCount(), "" + selectedVipBean.getId(), "" + selectedVipBean.getVipSalePrice(),
                            AppUtils.getUserId(mContext), "");
                    TCAgent.onEvent(this,"曝光支付");
                }
                break;
            case R.id.btn_alipay:
                payWay = 0;
                if (selectedVipBean != null) {
                    ((VipContract.VipPresenter) getPresenter()).requestCreateVipOrder("20", "" + selectedVipBean.getVipCount(), "" + selectedVipBean.getId(), "" + selectedVipBean.getVipSalePrice(),
                            AppUtils.getUserId(mContext), "");
                    TCAgent.onEvent(this,"曝光支付");
                }
                break;
        }
    }

    /**
     * Rebuilds the banner pages from the commons list and installs a new pager adapter. The page
     * listener resizes the indicators in dots, so addDots must run after this method, as
     * showResult does.
     */
    private void initBanner(List<VipAndLightBean.DataBean.CommonsBean> dataBeans) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one indicator is enlarged to 12 dp and the rest are set to 6 dp; for
                // example, selecting page 2 of 3 gives small, large, small.
                for (int i = 0; i < dots.length; i++) {
                    if (i == position) {
                        dots[i].setBackgroundResource(R.mipmap.ic_dot_s);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.height = DensityUtils.dp2px(mContext, 12.0F);
                        params.width = DensityUtils.dp2px(mContext, 12.0F);
                        params.setMargins(12, 0, 12, 0);
                        dots[i].setLayoutParams(params);
                    }
                    //不是当前选中的page，其小圆点设置为未选中的状态
                    else {
                        dots[i].setBackgroundResource(R.mipmap.ic_dot_n);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.height = DensityUtils.dp2px(mContext, 6.0F);
                        params.width = DensityUtils.dp2px(mContext, 6.0F);
                        params.setMargins(12, 0, 12, 0);
                        dots[i].setLayoutParams(params);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        LayoutInflater inflater = LayoutInflater.from(this);
        // Cleared so that a repeated list reply replaces the pages instead of appending to them.
        viewList.clear();
        for (int i = 0; i < dataBeans.size(); i++) {
            View view = inflater.inflate(R.layout.include_image_viewpager_vip, null);
            viewList.add(view);
            ImageView imageView = view.findViewById(R.id.iv_img);
            TextView title = view.findViewById(R.id.tv_item_title);
            TextView content = view.findViewById(R.id.tv_item_content);
            if (!TextUtils.isEmpty(dataBeans.get(i).getVipDescribe())) {
                // The description splits on commas: "Fast,Boost" gives title "Fast" and content
                // "Boost", "Fast" or "Fast," gives only a title (split drops trailing empty
                // parts), and "A,B,C" hides both texts.
                String[] split = dataBeans.get(i).getVipDescribe().split(",");
                if (split.length == 1) {
                    title.setText(split[0]);
                    title.setVisibility(View.VISIBLE);
                    content.setVisibility(View.INVISIBLE);
                } else if (split.length == 2) {
                    title.setText(split[0]);
                    content.setText(split[1]);
                    title.setVisibility(View.VISIBLE);
                    content.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.INVISIBLE);
                    content.setVisibility(View.INVISIBLE);
                }
            } else {
                title.setVisibility(View.INVISIBLE);
                content.setVisibility(View.INVISIBLE);
            }
            Glide.with(mContext).load(dataBeans.get(i).getVipShowPhoto()).into(imageView);
        }
        // Each page View is its own key object, so isViewFromObject is an identity check and
        // destroyItem removes the same View that instantiateItem added.
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = viewList.get(position);
                container.addView(view);
                return view;
            }
        };
        viewPager.setAdapter(adapter);
    }

    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        return bindToLifecycle();
    }

    /**
     * Single callback for every presenter reply, chosen by tag. In most replies, code "0000" is
     * success, "2005" sends the user to login, and anything else shows an error toast; the
     * payment-parameter replies instead check resCode "SUCCESS".
     */
    @Override
    public void showResult(String tag, Object object) {
        switch (tag) {
            case "requestVIPAndLightList":
                VipAndLightBean vipAndLightBean = (VipAndLightBean) object;
                if (null != vipAndLightBean && "0000".equals(vipAndLightBean.getCode())) {
                    // The banner is built before the dots because addDots sizes its array from the
                    // viewList that initBanner fills.
                    if (null != vipAndLightBean.getData() && vipAndLightBean.getData().getCommons().size() > 0) {
                        initBanner(vipAndLightBean.getData().getCommons());
                        addDots();
                    }
                    if (null != vipAndLightBean.getData() && vipAndLightBean.getData().getVipInfos().size() > 0) {
                        vipAdapter.setNewData(vipAndLightBean.getData().getVipInfos());
                        // Preselects the first package so that a pay click works even if the user
                        // never taps the grid.
                        selectedVipBean = vipAndLightBean.getData().getVipInfos().get(0);
                    }
                } else if (null != vipAndLightBean && ("2005".equals(vipAndLightBean.getCode()))) {
                    ToastUtils.showShort(R.string.toast_login_out_time);
                    LoginUtils.toLogin(mContext);
                } else if (null != vipAndLightBean && ("2003".equals(vipAndLightBean.getCode()))) {
                    ToastUtils.showError(R.string.toast_login_2003);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestLightCount":
                LightCountBean countBean = (LightCountBean) object;
                if (null != countBean && "0000".equals(countBean.getCode())) {
                    if (null != countBean.getData()) {
                        tvCount.setText("" + countBean.getData().getExposureCount());
                        startTime = countBean.getData().getStartTime();
                        endTime = countBean.getData().getEndTime();
                        exposureCount = countBean.getData().getExposureCount();
                        exposureStatus = countBean.getData().getExposureStatus();
                        // Status "1" means a countdown is running: the toggle is hidden, and the
                        // service is started with the remaining span between endTime and
                        // startTime.
                        if ("1".equals(countBean.getData().getExposureStatus())) {
                            tbStart.setVisibility(View.GONE);
                            tvTimeOut.setVisibility(View.VISIBLE);
                            // The handler is handed over before startService, so the service has a
                            // receiver for its 1001/1002 messages.
                            LightTimerService.setHandler(timeHandler);
                            timeServiceIntent = new Intent(mContext, LightTimerService.class);
                            timeServiceIntent.putExtra("time", DateUtils2.getDiffTime(endTime, startTime));
                            startService(timeServiceIntent);
                        } else {
                            tbStart.setVisibility(View.VISIBLE);
                            tvTimeOut.setVisibility(View.GONE);
                            tbStart.setToggleOff();
                        }
                    } else {
                        exposureCount = 0;
                        tvCount.setText("0");
                        tbStart.setVisibility(View.VISIBLE);
                        tvTimeOut.setVisibility(View.GONE);
                        tbStart.setToggleOff();
                    }
                } else if (null != countBean && "2005".equals(countBean.getCode())) {
                    ToastUtils.showShort(R.string.toast_login_out_time);
                    LoginUtils.toLogin(mContext);
                } else if (null != countBean && ("2003".equals(countBean.getCode()))) {
                    ToastUtils.showError(R.string.toast_login_2003);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestLightCountUpdate":
                //刷新曝光次数
                ((VipContract.VipPresenter) getPresenter()).requestLightCount(AppUtils.getUserId(mContext));
                break;
            case "requestCreateVipOrder":
                CreateOrderBean createOrderBean = (CreateOrderBean) object;
                if (null != createOrderBean && "0000".equals(createOrderBean.getCode())) {
                    // The amount is sent in hundredths after multiplying the order sum by 100; for
                    // example, a sum of 12.5 becomes 1250 before formatRounded.
                    if (payWay == 0) {
                        //调用支付宝支付
                        ((VipContract.VipPresenter) getPresenter()).requestRefundOrder(createOrderBean.getData().getOrderCode(), "ALIPAY_MOBILE",
                                NumberFormatter.formatRounded(createOrderBean.getData().getOrderSum().doubleValue() * 100),
                                selectedVipBean.getVipName(),
                                selectedVipBean.getVipName(),
                                "20");
                    } else {
                        //调用微信支付
                        ((VipContract.VipPresenter) getPresenter()).requestShareRecord(createOrderBean.getData().getOrderCode(), "WX_APP",
                                NumberFormatter.formatRounded(createOrderBean.getData().getOrderSum().doubleValue() * 100),
                                selectedVipBean.getVipName(),
                                selectedVipBean.getVipName(),
                                "20");
                    }
                    // Set after either payment request is sent; it is only ever set to true here.
                    createOrderSuccess = true;
                } else if (null != createOrderBean && "2005".equals(createOrderBean.getCode())) {
                    ToastUtils.showShort(getString(R.string.toast_login_out_time));
                    LoginUtils.toLogin(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestOrderForAliPay":
                OrderAliPayBean alipayBean = (OrderAliPayBean) object;
                if (null != alipayBean && "SUCCESS".equals(alipayBean.getResCode())) {
                    startAliPay(alipayBean.getPayParams());
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestOrderForWechat":
                OrderWechatBean wechatBean = (OrderWechatBean) object;
                if (null != wechatBean && "SUCCESS".equals(wechatBean.getResCode())) {
                    startWechatPay(wechatBean);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
        }
    }

    /**
     * payEnd is false while an Alipay run is open and stays false after a 9000 result, so no
     * further Alipay run starts in this instance; payed blocks handling of any result after a
     * success.
     */
    private boolean payEnd = true;
    private boolean payed = false;

    /**
     * Runs the Alipay SDK only when no earlier Alipay run is open. payV2 blocks until the user
     * finishes, so it runs on a separate thread, and its result map is posted to payHandler so it
     * can be handled on the main thread.
     */
    private void startAliPay(final String payParams) {
        if (payEnd) {
            payEnd = false;
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(LightActivity.this);
                    Map<String, String> result = alipay.payV2(payParams, true);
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
    }

    /**
     * Handles the result map posted from the pay thread; msg.what is not checked, so every message
     * is read as a payment result.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!payed) {
                Map<String, String> payResultMap = (Map<String, String>) msg.obj;
                PayResult payResult = new PayResult(payResultMap);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 9000 is handled as success; 6001 and 8000 show their own toasts without the
                // failure toast, and all other statuses count as failure. Every non-9000 result
                // reopens startAliPay.
                if (TextUtils.equals(resultStatus, "9000")) {
                    payed = true;
                    onPaySuccess();
                    TCAgent.onEvent(LightActivity.this, "曝光支付成功");
                } else {
                    payEnd = true;
                    payed = false;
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
    private boolean firstLoad = true;

    /**
     * Creates and registers the WeChat API with the app id from the server reply. If the app is
     * missing, a non-cancelable dialog offers to open the download page through an ACTION_VIEW
     * intent.
     */
    private void startWechatPay(OrderWechatBean bean) {
        payReq = new PayReq();
        wxApi = WXAPIFactory.createWXAPI(this, bean.getPayParams().getAppid());
        wxApi.registerApp(bean.getPayParams().getAppid());
        if (wxApi.isWXAppInstalled()) {
            sendWechatRequest(bean);
        } else {
            ToastUtils.showShort(R.string.toast_install_wechat);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri downloadUri = Uri.parse("http://weixin.qq.com/d");
            intent.setData(downloadUri);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("下载提示")
                    .setMessage("\n现在就下载微信APP吗？\n")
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
     * Copies the prepay fields into payReq, signs them and sends the request; the outcome comes
     * back later, not from this call.
     */
    private void sendWechatRequest(OrderWechatBean bean) {
        payReq.appId = bean.getPayParams().getAppid();
        payReq.partnerId = bean.getPayParams().getPartnerid();
        payReq.prepayId = bean.getPayParams().getPrepayid();
        payReq.packageValue = bean.getPayParams().getPackageX();
        payReq.nonceStr = bean.getPayParams().getNoncestr();
        payReq.timeStamp = bean.getPayParams().getTimestamp();
        // The fields are added in ascending name order; buildSign joins them in list order, so
        // reordering these lines changes the signature.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
        payReq.sign = buildSign(signParams);
        wxApi.registerApp(bean.getPayParams().getAppid());
        wxApi.sendReq(payReq);
    }

    /**
     * Joins the pairs as name=value& and appends key=…, for example
     * "appid=a&noncestr=n&…&timestamp=t&key=k", then returns the uppercase hex MD5 of its bytes in
     * the platform default charset.
     */
    private String buildSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        String key = "YOUR_WECHAT_PAY_KEY";
        sb.append("key=");
        sb.append(key);
        return Md5Utils.md5Hex(sb.toString().getBytes()).toUpperCase();
    }

    /**
     * Shows the success toast, then reloads the count one second later on the main thread through
     * a Handler created here, whose reply refreshes the count text and toggle state.
     */
    private void onPaySuccess() {
        ToastUtils.showSuccess(R.string.show_pay_succed);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((VipContract.VipPresenter) getPresenter()).requestLightCount(AppUtils.getUserId(mContext));
            }
        }, 1000);
    }

    private void onPayFailed() {
        ToastUtils.showError(R.string.show_pay_fail);
    }
}
