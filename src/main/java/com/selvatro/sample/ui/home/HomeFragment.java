/*
 * Shows a two-column, paged grid of other users that is filtered by distance, gender, age and
 * hobby, with pull-to-refresh and load-more. initData restores the saved filters, builds the list,
 * asks the presenter for the signed-in user's detail and reports the location. It also schedules a
 * device-info upload after 3 s and an update check after 4 s. Every server call goes through the
 * presenter, and each reply comes back to showResult under a tag; the list's first page is only
 * requested once the location reply arrives. The fields page and totalPages are shared by the
 * load-more listener, requestUsers and showResult, and event-bus messages can open screens,
 * replace the filters, remove list items or resend the location.
 */
package com.selvatro.sample.ui.home;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.ObservableTransformer;

import com.selvatro.sample.MyAppliaction;
import com.selvatro.sample.base.BaseFragment2;
import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseView;
import com.selvatro.sample.ui.home.adapter.HomeUserAdapter;
import com.selvatro.sample.ui.home.bean.HomeUsersBean;
import com.selvatro.sample.ui.home.bean.UpdataAppBeanNew;
import com.selvatro.sample.ui.home.bean.UserDetailBean;
import com.selvatro.sample.ui.home.contract.HomeContract;
import com.selvatro.sample.ui.home.contract.HomePresenter;
import com.selvatro.sample.ui.home.ui.FilterActivity;
import com.selvatro.sample.ui.home.ui.UserDetailActivity;
import com.selvatro.sample.ui.home.ui.dialog.UpdataDialog;
import com.selvatro.sample.ui.my.ui.InfoActivity;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.DensityUtils;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.PrefsUtils;
import com.selvatro.sample.utils.DeviceInfo;
import com.selvatro.sample.utils.ThreadPoolUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.reading.fatecome.R;
import com.tencent.qcloud.uikit.TuiKitConstant;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.view.event.ContentView;
import lib.view.event.EventMessage;
import lib.view.event.EventReporter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView
public class HomeFragment extends BaseFragment2 implements HomeContract.View2 {

    //RecyclerView
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    //刷新
    @BindView(R.id.srw_layout)
    SwipeRefreshLayout swrLayout;

    // 分页标识符
    private int page = 1;
    /**
     * Last page count reported by the server; while it is still 0, a load-more request ends at
     * once because page + 1 is never at most 0.
     */
    private int totalPages = 0;
    private HomeUserAdapter adapter;

    private static final int REQUEST_PERMISSION_CODE = 0x100;

    //接口所须参数
    private String longitude = "";
    /**
     * Stays empty until requestLocationInfo finds a known location, and is sent to the list query
     * as it is.
     */
    private String latitude = "";
    /**
     * These defaults match the fallbacks used when initData reads the saved filters, so a first
     * run and a restored run query alike.
     */
    private String startDistance = "0";
    private String distance = "100";
    private String expectGender = "0";
    private String expectAgeStart = "18";
    private String expectAgeEnd = "50";
    private String expectHobby = "";

    private UserDetailBean userDetail;
    /**
     * Runs the delayed device-info and update-check tasks; onDestroy clears its queue.
     */
    private Handler handler = new Handler();
    /**
     * Preference key holding the version code the user chose to ignore; a version is offered only
     * if it is higher than this.
     */
    private String ignoreVersionKey = "IGNORE_VERSION";

    @Override
    public BaseView getBaseView() {
        // The base class takes its view and presenter from these two methods, which delegate to
        // createView and createPresenter.
        return createView();
    }

    @Override
    public BasePresenter getBasePresenter() {
        return createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    public HomeContract.Presenter createPresenter() {
        return new HomePresenter(context);
    }

    public HomeContract.View2 createView() {
        return this;
    }

    @Override
    public void initData() {
        // Binding has to come first, because initSwipeRefresh and initRecyclerView use rvList and
        // swrLayout straight away.
        ButterKnife.bind(this, rootView);

        // Keys FILTER_HOME_0 to FILTER_HOME_5 hold the six filter values in a fixed order, and the
        // event handler writes them back in the same order when the filters change.
        startDistance = PrefsUtils.getValue(context, "FILTER_HOME_0", "0").toString();
        distance = PrefsUtils.getValue(context, "FILTER_HOME_1", "100").toString();
        expectGender = PrefsUtils.getValue(context, "FILTER_HOME_2", "0").toString();
        expectAgeStart = PrefsUtils.getValue(context, "FILTER_HOME_3", "18").toString();
        expectAgeEnd = PrefsUtils.getValue(context, "FILTER_HOME_4", "50").toString();
        expectHobby = PrefsUtils.getValue(context, "FILTER_HOME_5", "").toString();

        initSwipeRefresh();
        initRecyclerView();

        // An empty string is sent if no token has been saved.
        String token = PrefsUtils.getValue(context, "SP_USER_TOKEN", "").toString();
        ((HomeContract.Presenter) getPresenter()).loadUserDetail(AppUtils.getUserId(context), AppUtils.getLanguage(), token);

        // The activity check skips the upload if the fragment has been detached during the delay.
        // The screen size is sent as width*height, for example "1080*1920".
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity()!=null){
                    // 获取手机的分辨率
                    // 上传设备信息

                    ((HomeContract.Presenter) getPresenter()).saveMobileInfo(AppUtils.getLanguage(), "10", AppUtils.getUserId(context),
                            DeviceInfo.getDeviceModel(), DeviceInfo.getSystemVersion(), DeviceInfo.getDeviceId(context), "" + DensityUtils.getInstance(getActivity()).getScreenWidth() + "*" + DensityUtils.getInstance(getActivity()).getScreenHeight());

                }
            }
        }, 3000);
        // The presenter may be gone by the time this runs, so it is checked for null before the
        // update request is made.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getPresenter() !=null){
                    ((HomeContract.Presenter) getPresenter()).checkAppUpdate();
                }
            }
        },4000);
        // The first page of users is not requested here; it follows the location-save reply in
        // showResult.
        requestLocationInfo();
    }


    @OnClick({R.id.iv_filter})
    public void onViewClicked() {
        // Passes the current filter values to the filter screen. The new values come back as a map
        // with these same keys through the event bus.
        Bundle bundle = new Bundle();
        bundle.putString("extFrom", "home");
        bundle.putString("extDistance", distance);
        bundle.putString("extStartDistance", startDistance);
        bundle.putString("extExpectGender", expectGender);
        bundle.putString("extExpectAgeStart", expectAgeStart);
        bundle.putString("extExpectAgeEnd", expectAgeEnd);
        bundle.putString("extExpectHobby", expectHobby);
        AppUtils.startActivity(context, FilterActivity.class, bundle);
    }

    private void requestLocationInfo() {
        // With no known location, every address field is sent empty, and latitude and longitude
        // keep their previous values (empty on first use).
        if (MyAppliaction.getInstance().location == null) {
            ((HomeContract.Presenter) getPresenter()).saveUserLocation("", "", "", "", "", "", AppUtils.getUserId(context), "0", "0");
        } else {
            // The doubles are turned into text by concatenation, for example "31.2304".
            latitude = "" + MyAppliaction.getInstance().location.getLatitude();
            longitude = "" + MyAppliaction.getInstance().location.getLongitude();

            ((HomeContract.Presenter) getPresenter()).saveUserLocation(MyAppliaction.getInstance().location.getProvince(), MyAppliaction.getInstance().location.getCity(), MyAppliaction.getInstance().location.getAdCode(),
                    latitude, longitude, MyAppliaction.getInstance().location.getStreet(), AppUtils.getUserId(context), "0", "0");
        }
    }

    private void initSwipeRefresh() {
        // 刷新
        swrLayout.setColorSchemeResources(R.color.fontMain, R.color.fontMain2);
        swrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts from page 1.
                requestUsers(true);
            }
        });
    }

    private void initRecyclerView() {
        // 刷新列表 布局管理
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rvList.setLayoutManager(manager);

        // 刷新列表 适配器
        adapter = new HomeUserAdapter();
        rvList.setAdapter(adapter);
        // The loading layout is shown while the adapter has no items, until the first page
        // replaces it.
        adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        // 列表 滑动加载更多
        BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page check is posted to the list's queue instead of running inside the
                // adapter's load-more callback.
                rvList.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, at page 2 with totalPages 3, page becomes 3 and is fetched;
                        // at page 3, 4 is greater than 3, so loading is marked as ended.
                        if (page + 1 <= totalPages) {
                            ++page;
                            requestUsers(false);
                        } else {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.loadMoreEnd();
                                }
                            });
                        }
                    }
                });
            }
        };

        adapter.setOnLoadMoreListener(requestLoadMoreListener, rvList);
        // 跳转 详情页面
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Assumes every adapter item is a ListBean; the user id and the clicked position
                // travel to the detail screen.
                HomeUsersBean.DataBean.ListBean bean = (HomeUsersBean.DataBean.ListBean) adapter.getItem(position);

                Bundle bundle = new Bundle();
                bundle.putString("extUserID", "" + bean.getUserId());
                bundle.putString("extFrom", "Home");
                bundle.putInt("position", position);
                AppUtils.startActivity(context, UserDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 请求网络数据
     *
     * @param isRefresh 是否刷新
     */
    private void requestUsers(boolean isRefresh) {
        // A refresh resets page to 1. Load-more has already raised page before it calls here, so
        // page is left as it is.
        if (isRefresh) {
            page = 1;
        }
        // The spinner is shown for both refresh and load-more, and showResult turns it off after
        // any list reply.
        if (!swrLayout.isRefreshing()) {
            swrLayout.setRefreshing(true);
        }
        ((HomeContract.Presenter) getPresenter()).loadHomeUsers("" + AppUtils.getUserId(context), longitude, latitude, startDistance, distance, expectGender, expectAgeStart, expectAgeEnd, expectHobby, "" + page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(EventMessage eventMessage) {
        // Codes that match no case are ignored.
        if (eventMessage != null) {
            switch (eventMessage.getCode()) {
                // 跳转 详情页面
                case -100:
                    // The event data must be a Bundle of extras for the detail screen.
                    AppUtils.startActivity(context, UserDetailActivity.class, (Bundle) eventMessage.getData());
                    break;
                // 跳转到 上传用户资料页面
                case -101:
                    AppUtils.startActivity(context, InfoActivity.class);
                    break;
                case 1048577:
                    // The values are cast to String, then saved under the same preference keys
                    // that initData reads, and the list reloads from page 1.
                    Map map = (Map) eventMessage.getData();
                    startDistance = (String) map.get("extStartDistance");
                    distance = (String) map.get("extDistance");
                    expectGender = (String) map.get("extExpectGender");
                    expectAgeStart = (String) map.get("extExpectAgeStart");
                    expectAgeEnd = (String) map.get("extExpectAgeEnd");
                    expectHobby = (String) map.get("extExpectHobby");
                    PrefsUtils.putValue(context, "FILTER_HOME_0", startDistance);
                    PrefsUtils.putValue(context, "FILTER_HOME_1", distance);
                    PrefsUtils.putValue(context, "FILTER_HOME_2", expectGender);
                    PrefsUtils.putValue(context, "FILTER_HOME_3", expectAgeStart);
                    PrefsUtils.putValue(context, "FILTER_HOME_4", expectAgeEnd);
                    PrefsUtils.putValue(context, "FILTER_HOME_5", expectHobby);

                    requestUsers(true);
                    break;
                case 2097156:
                    // The data is the adapter position of the item to remove.
                    int pos = (int) eventMessage.getData();
                    adapter.remove(pos);
                    break;
                case 1048578:
                    requestLocationInfo();
                    break;
                case 36866:
                    // The registration id is sent again only if the user's detail has already
                    // loaded with code "0000".
                    if (userDetail != null && "0000".equals(userDetail.getCode())) {
                        reportRegistrationId(userDetail);
                    }
                    break;
            }
        }
    }


    private void reportRegistrationId(UserDetailBean detail) {
        // Nothing is sent while no registration id has been saved.
        String registrationId = PrefsUtils.getValue(context, "cn.jpush.android.REGISTRATION_ID", "").toString();
        if (!TextUtils.isEmpty(registrationId)) {
            ((HomeContract.Presenter) getPresenter()).saveJpush(String.valueOf(detail.getData().getUserId()), registrationId);
        }
    }


    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        // Returns the base class's transformer that ties a stream to this fragment's lifecycle.
        return bindToLifecycle();
    }


    @Override
    public void showResult(String tag, Object response) {
        switch (tag) {
            // After the location is saved, an event is posted and the list is loaded from page 1.
            // This is how the first list load happens.
            case "requestSaveUserLocateInfo":
                EventReporter.post(2097169, "");
                requestUsers(true);
                break;
            case "requestSaveUserMobileInfo":

                break;
            case "requestUserDetailByID":
                // Kept in a field so the registration id can be sent again later by event.
                userDetail = (UserDetailBean) response;
                if (userDetail != null && "0000".equals(userDetail.getCode())) {
                    // A static user id is set before the profile is cached, using the id from the
                    // reply.
                    TuiKitConstant.USER_ID = "" + userDetail.getData().getUserId();

                    MyAppliaction.getInstance().setUserDetail(userDetail, false);
                    reportRegistrationId(userDetail);

                    TCAgent.onLogin(AppUtils.getUserId(context), TDAccount.AccountType.REGISTERED, AppUtils.getUserId(context));
                    // Each profile field is cached in preferences under its own key so that other
                    // screens can read it.
                    PrefsUtils.putValue(context, "SP_USER_PHONE", userDetail.getData().getMobile());//电话号码
                    PrefsUtils.putValue(context, "TIM_U_ID","" +  userDetail.getData().getUserId());//用户id存本地
                    PrefsUtils.putValue(context, "TIM_U_USERSIG",  userDetail.getData().getUserSig());//用户身份证书存本地
                    PrefsUtils.putValue(context, "SP_USER_AVATOR", userDetail.getData().getHeadPhoto());//头像
                    PrefsUtils.putValue(context, "SP_USER_BIRTHDAY", userDetail.getData().getBirthday());//出生日期
                    PrefsUtils.putValue(context, "SP_USER_NICKNAME", userDetail.getData().getNickName());//呢称
                    PrefsUtils.putValue(context, "SP_USER_LIKE_COUNT", userDetail.getData().getMatchFriendCount());//喜欢
                    PrefsUtils.putValue(context, "SP_USER_COLLECT_COUNT", userDetail.getData().getCollectCount());//收藏
                    PrefsUtils.putValue(context, "SP_USER_VIP_TIME", userDetail.getData().getVipDays());//vip
                    PrefsUtils.putValue(context, "SP_CITY", userDetail.getData().getCity()); //城市
                    PrefsUtils.putValue(context, "SP_USER_VIP", "1".equals(userDetail.getData().getIsVip()));//是否 是VIP用户
                    // Runtime permissions are only requested after a successful detail reply.
                    checkPermissions();
                }
                break;
            case "requestHomeUsersByFilter":
                HomeUsersBean bean = (HomeUsersBean) response;
                if (bean != null && "0000".equals(bean.getCode())) {
                    // The page count is updated on every successful reply, so a later reply may
                    // extend or shorten paging.
                    totalPages = bean.getData().getTotalPage();
                    // Page 1 replaces the list and later pages are appended; in both cases
                    // load-more is marked complete.
                    if (page == 1) {
                        adapter.setNewData(bean.getData().getList());
                    } else {
                        adapter.addData(bean.getData().getList());
                    }
                    adapter.loadMoreComplete();
                } else if (bean != null && "2005".equals(bean.getCode())) {
                    ToastUtils.showShort(getString(R.string.toast_login_out_time));
                    LoginUtils.toLogin(context);
                } else {
                    ToastUtils.showShort(R.string.network_toast);
                    // a failed page is asked for again on the next load-more
                    if (page > 1) {
                        page--;
                    }
                    // Marks load-more as failed so the list offers another attempt.
                    adapter.loadMoreFail();
                }
                //  停止刷新动画
                swrLayout.setRefreshing(false);
                break;
            case "requestNeedUpdataApp":
                UpdataAppBeanNew beanData = (UpdataAppBeanNew) response;
                if (beanData != null && "0000".equals(beanData.getCode())) {
                    final UpdataAppBeanNew.DataBean dataBean = beanData.getData();
                    // An update is offered only if it beats both the ignored version and the
                    // installed one. For example, with 12 ignored, 11 installed and 13 on the
                    // server, it is shown; with 13 ignored, it is not.
                    if (dataBean != null && dataBean.getVersionCode() > (int) PrefsUtils.getValue(context, ignoreVersionKey, 0) && AppUtils.getVersionCode(context) < dataBean.getVersionCode()) {
                        if (dataBean.getDownloadUrl() != null && dataBean.getVersionInfo() != null) {
                            // 需要更新版本
                            showUpdateDialog(dataBean, dataBean.getVersionStatus() == 1);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 获取用户权限
     */
    private boolean checkPermissions() {
        List<String> permissions = new ArrayList<>();
        // Below API 23 no runtime request is made and the method returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            // 判断是否有文件读写权限
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // 判断是否有开相机权限
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            // 判断是否有开录音权限
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            // 手机硬件信息权限
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            // 存储权限
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            //定位权限
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // 判断是否需要动态申请权限
            if (permissions.size() != 0) {
                // The list is non-empty here, so toArray returns an array sized to the list. The
                // boolean result is not used by the caller.
                ActivityCompat.requestPermissions(getActivity(), permissions.toArray(new String[1]), REQUEST_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    private void downloadApk(final String url) {
        // Building and queuing the download request runs on a pool thread, off the UI thread.
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                DownloadManager downLoadManager = null;
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                // The download may use mobile data or Wi-Fi, but not roaming.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setTitle(getResources().getString(R.string.app_name));
                request.setDescription(getResources().getString(R.string.downloading));
                request.setAllowedOverRoaming(false);

                //设置文件存放目录
                request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "yuanlai.apk");
                downLoadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                downLoadManager.enqueue(request);
            }
        });
    }

    private void showUpdateDialog(final UpdataAppBeanNew.DataBean dataBean, boolean isForceUpdate) {
        final UpdataDialog dialog = new UpdataDialog(context, isForceUpdate);
        dialog.setVersionInfo(dataBean.getVersionInfo());
        dialog.setOnUpdateClickListener(new UpdataDialog.OnUpdateClickListener() {
            @Override
            public void onUpdate() {
                // The download is queued before the dialog is dismissed.
                downloadApk(dataBean.getDownloadUrl());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onIgnore() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Storing this version code hides this version from now on, while any higher
                // version code is still offered.
                PrefsUtils.putValue(context, ignoreVersionKey, dataBean.getVersionCode());
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending device-info and update-check tasks so they do not run after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
