/*
 * Shows two paged lists, friends and collections, each on its own ViewPager page with its own
 * refresh layout, RecyclerView and FriendAdapter. These are held in arrays indexed by TAB_FRIENDS
 * and TAB_COLLECTS. The segmented switch and the pager are kept in step: a switch tap moves the
 * pager, and a page change marks the switch, updates currentTab and reloads that tab from page
 * one. loadData asks the presenter for the currentTab list. showResult writes each answer into the
 * tab named by its result tag, replacing the list for page one and appending otherwise.
 */
package com.selvatro.sample.ui.my.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.ObservableTransformer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.home.ui.UserDetailActivity;
import com.selvatro.sample.ui.my.adapter.FriendAdapter;
import com.selvatro.sample.ui.my.mvp.UserApiPresenter;
import com.selvatro.sample.ui.my.mvp.VipContract;
import com.selvatro.sample.ui.my.beans.FriendsBean;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;

import java.util.ArrayList;
import java.util.List;

import lib.kingja.switchbutton.SwitchMultiButton;

/**
 * 好友与收藏列表
 */
public class FriendListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, VipContract.VipView {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.btn_switch)
    SwitchMultiButton btnSwitch;
    @BindView(R.id.viewPager)
    ViewPager mTabPager;

    /**
     * The tab that loadData fetches for. It is set from the "extFrom" extra, then changed by the
     * switch and by page changes.
     */
    private int currentTab = TAB_FRIENDS;//当前tab索引
    public static final int TAB_FRIENDS = 0;
    public static final int TAB_COLLECTS = 1;

    private List<View> pageViews;

    private RecyclerView[] recyclerViews;
    private SwipeRefreshLayout[] refreshLayouts;
    private FriendAdapter[] adapters;

    /**
     * Page last requested per tab, counted from 1; it stays 0 until that tab's first refresh.
     */
    private int[] pageNumbers = new int[2];//分页
    private int pageSize = 20;//每页多少数据
    /**
     * Page count per tab from the last successful result; load-more stops once the next page would
     * go past it.
     */
    private int[] totalPages = new int[2];//总页数

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_friend_list;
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
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.transparent));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ButterKnife.bind(this);
        // "extFrom" picks the opening tab, defaulting to friends when the key is absent.
        currentTab = getIntent().getExtras().getInt("extFrom", TAB_FRIENDS);
        setupTopBar();
        btnSwitch.setOnSwitchListener(new SwitchMultiButton.OnSwitchListener() {
            @Override
            public void onSwitch(int position, String tabText) {
                switch (position) {
                    case TAB_FRIENDS://好友列表
                        currentTab = TAB_FRIENDS;
                        mTabPager.setCurrentItem(TAB_FRIENDS);
                        break;
                    case TAB_COLLECTS://收藏列表
                        currentTab = TAB_COLLECTS;
                        mTabPager.setCurrentItem(TAB_COLLECTS);
                        break;
                }
            }
        });
        // setupPager must run before any tab is selected or loaded, since it creates the arrays
        // that loadData and the listeners index.
        setupPager();
        btnSwitch.setSelectedTab(currentTab);
        // The page listener is attached only after this call, so choosing the starting page does
        // not reload; the explicit loadData(true) below does the first load instead.
        mTabPager.setCurrentItem(currentTab);
        mTabPager.setOnPageChangeListener(new TabPageChangeListener());
        loadData(true);
    }

    private void setupTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
                // Plays a slide-out-to-the-right transition when closing.
                overridePendingTransition(com.qmuiteam.qmui.R.anim.slide_still, com.qmuiteam.qmui.R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle(getString(R.string.lab_title_friend));
    }

    private void setupPager() {
        recyclerViews = new RecyclerView[2];
        refreshLayouts = new SwipeRefreshLayout[2];
        adapters = new FriendAdapter[2];

        LayoutInflater mLi = LayoutInflater.from(mContext);
        // Both pages inflate the same layout, so each gets its own rv_list and
        // swipe_refresh_widget, which setupTab looks up.
        View friendList = mLi.inflate(R.layout.include_my_friend, null);
        View collects = mLi.inflate(R.layout.include_my_friend, null);
        pageViews = new ArrayList<>();
        pageViews.add(friendList);
        pageViews.add(collects);

        // Serves the two pre-inflated views. instantiateItem attaches the view for a position and
        // returns that view as its key, which is why isViewFromObject compares by identity.
        // destroyItem detaches the same view so it can be attached again later.
        PagerAdapter mPagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(pageViews.get(position));
                return pageViews.get(position);
            }
        };
        mTabPager.setAdapter(mPagerAdapter);
        setupTab(TAB_FRIENDS, friendList);
        setupTab(TAB_COLLECTS, collects);
    }

    /**
     * Both tabs share this activity as their refresh listener, and onRefresh reloads currentTab,
     * so a pull reloads whichever tab is showing.
     */
    private void setupTab(int index, View pageView) {
        recyclerViews[index] = pageView.findViewById(R.id.rv_list);
        refreshLayouts[index] = pageView.findViewById(R.id.swipe_refresh_widget);
        setupList(index);
        refreshLayouts[index].setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayouts[index].setOnRefreshListener(this);
    }

    private void setupList(final int index) {
        // Each adapter is built with its tab index, 0 or 1.
        adapters[index] = new FriendAdapter(index);
        recyclerViews[index].setAdapter(adapters[index]);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViews[index].setLayoutManager(mLayoutManager);

        // The empty view shows until the adapter receives data.
        View noDataView = this.getLayoutInflater().inflate(R.layout.adapter_loading_data_view, recyclerViews[index], false);
        adapters[index].setEmptyView(noDataView);
        adapters[index].setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs 200 ms after the request. On page 2 of 3 it moves to page 3 and
                // loads; on page 3 of 3 it tells the adapter there is nothing more.
                recyclerViews[index].postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pageNumbers[index] + 1 <= totalPages[index]) {
                            pageNumbers[index] = pageNumbers[index] + 1;
                            loadData(false);
                        } else {
                            // loadMoreEnd is posted to run after the current callback rather than
                            // inside it.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    adapters[index].loadMoreEnd();
                                }
                            });
                        }
                    }
                }, 200);
            }
        }, recyclerViews[index]);
        adapters[index].setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped user, passing the id as a string under
                // "extUserID".
                FriendsBean.DataBean.ListBean item = (FriendsBean.DataBean.ListBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("extUserID", "" + item.getUserId());
                AppUtils.startActivity(mContext, UserDetailActivity.class, bundle);
            }
        });
    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts at page 1, while a load-more has already advanced the page before
            // calling.
            pageNumbers[currentTab] = 1;
        }
        // The spinner is stopped in showResult when the answer comes back.
        refreshLayouts[currentTab].setRefreshing(true);
        switch (currentTab) {
            case TAB_FRIENDS:   //好友列表
                ((VipContract.VipPresenter) getPresenter()).requestFriends(AppUtils.getUserId(mContext),pageNumbers[TAB_FRIENDS]);
                break;
            case TAB_COLLECTS:  //收藏列表
                ((VipContract.VipPresenter) getPresenter()).requestCollects(AppUtils.getUserId(mContext), 1, pageNumbers[TAB_COLLECTS]);
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        return bindToLifecycle();
    }

    @Override
    public void showResult(String tag, Object object) {
        switch (tag) {
            case "requestFriends":
            case "requestCollects":
                FriendsBean friendsBean = (FriendsBean) object;
                // Results are applied to the tab that asked for them, whichever tab is current
                // when they arrive.
                int tab = "requestFriends".equals(tag) ? TAB_FRIENDS : TAB_COLLECTS;
                if (friendsBean != null && "0000".equals(friendsBean.getCode())) {
                    totalPages[tab] = friendsBean.getData().getTotalPage();
                    // Page 1 replaces the list, so a refresh drops older rows; later pages are
                    // appended.
                    if (pageNumbers[tab] == 1) {
                        adapters[tab].setNewData(friendsBean.getData().getList());
                    } else {
                        adapters[tab].addData(friendsBean.getData().getList());
                    }
                    // Marks the load-more as finished so the adapter can ask again at the list
                    // end.
                    adapters[tab].loadMoreComplete();
                } else if (friendsBean != null && "2005".equals(friendsBean.getCode())) {
                    ToastUtils.showShort(getString(R.string.toast_login_out_time));
                    LoginUtils.toLogin(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                    adapters[tab].loadMoreFail();
                }
                // Stops the spinner of the tab the result belongs to, in every branch.
                refreshLayouts[tab].setRefreshing(false);
                break;
        }
    }

    /**
     * Only onPageSelected acts. It also runs after a switch tap moves the pager, so both swipes
     * and switch taps reload a tab through here.
     */
    public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case TAB_FRIENDS:
                    currentTab = TAB_FRIENDS;
                    btnSwitch.setSelectedTab(currentTab);
                    loadData(true);
                    break;
                case TAB_COLLECTS:
                    currentTab = TAB_COLLECTS;
                    btnSwitch.setSelectedTab(currentTab);
                    loadData(true);
                    break;
            }
        }
    }
}
