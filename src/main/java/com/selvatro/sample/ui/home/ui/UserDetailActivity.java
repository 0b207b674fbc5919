/*
 * Shows another user's profile, identified by the "extUserID" extra, and lets the viewer collect,
 * like, dislike or chat with that user. initView reads the intent extras, sets up the top bar and
 * the three lists, then asks the presenter to load the detail. The presenter answers through
 * showResult, keyed by a request name. A successful detail reply fills userDetail, and
 * showUserDetail then renders it. The collect, like and dislike buttons send requests whose
 * replies also arrive in showResult, where the icons, the collected flag and the stored favorite
 * status are updated.
 */
package com.selvatro.sample.ui.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.ObservableTransformer;

import com.chat.activity.XmppChatActivity;
import com.chat.utils.ChatIdUtils;
import com.example.lib_heart_anim.view.HeartLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.ui.common.ui.PhotoActivity;
import com.selvatro.sample.ui.discover.beans.LikeBean;
import com.selvatro.sample.ui.discover.ui.LikeActivity;
import com.selvatro.sample.ui.home.adapter.SkillAdapter;
import com.selvatro.sample.ui.home.adapter.UserInfoAdapter;
import com.selvatro.sample.ui.home.bean.UserDetailBean;
import com.selvatro.sample.ui.home.bean.UserInfoBean;
import com.selvatro.sample.ui.home.contract.HomeContract;
import com.selvatro.sample.ui.home.contract.HomePresenter;
import com.selvatro.sample.ui.my.ui.VIPDialogActivity;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.BannerImageLoader;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.NumberFormatter;
import com.selvatro.sample.utils.PrefsUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import lib.view.event.EventReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activity is its own contract view, returned by createView. The presenter built in
 * createPresenter reports every request, whether it succeeds or fails, through showResult with a
 * string type key.
 */
public class UserDetailActivity extends BaseActivity<HomeContract.Presenter, HomeContract.View2> implements HomeContract.View2 {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_list_function)
    RecyclerView rvListFunction;
    @BindView(R.id.rv_list_info)
    RecyclerView rvListInfo;
    @BindView(R.id.rv_list_parter)
    RecyclerView parterRecycler;
    @BindView(R.id.ll_my_party)
    LinearLayout llMyParty;
    @BindView(R.id.heart_layout)
    HeartLayout heartLayout;
    @BindView(R.id.tv_function_name)
    TextView tvFunctionName;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.ll_show_function)
    LinearLayout llShowFunction;
    @BindView(R.id.ll_my_info)
    LinearLayout llMyInfo;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.iv_succed)
    ImageView ivSucced;
    @BindView(R.id.iv_im)
    ImageView ivIm;
    /**
     * Starts empty so the nickname view has a value before the detail arrives. It is replaced by
     * the nickname from a successful detail response.
     */
    private String nickname = "";
    private SkillAdapter skillAdapter;
    private UserInfoAdapter infoAdapter;
    private UserInfoAdapter partyAdapter;
    /**
     * Target user id taken from the "extUserID" extra. It drives loadUserDetail and collectUser,
     * while like and dislike requests use userDetail.getUserId() instead.
     */
    private String userId;
    /**
     * Mirrors the collect button and is written only through setCollectState. Its current value
     * decides whether the collect click sends "1" or "0".
     */
    private boolean collected = false;
    /**
     * Stays null until a detail response with code "0000" arrives. Click handlers and the like
     * reply read it after that point.
     */
    private UserDetailBean.DataBean userDetail;
    /**
     * Caller tag from "extFrom". With "Home", like and dislike go to the server and a banner tap
     * opens the photo viewer. With any other value, like and dislike post an event and close, and
     * a banner tap closes the screen.
     */
    private String source;
    /**
     * Card position from the "position" extra, default 0. It is posted with event 2097156 after a
     * successful dislike.
     */
    private int position;
    /**
     * Copy of the favorite status taken when the detail loads, and read only by showUserDetail to
     * choose the icons. The click handlers read userDetail.getFavoriteStatus(), which later
     * replies change.
     */
    private String favoriteStatus;

    @Override
    public HomeContract.Presenter createPresenter() {
        // The presenter is built with the activity context it uses for its requests.
        return (new HomePresenter(mContext));
    }

    @Override
    public HomeContract.View2 createView() {
        return (this);
    }

    @Override
    public void onStart() {
        // Paired with stopAutoPlay in onStop, so the carousel cycles only while the screen is
        // visible.
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止轮播
        banner.stopAutoPlay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_user_detail;
    }

    @Override
    public void initView() {
        // A transparent status bar with dark icons lets the banner sit under the top bar, which
        // the scroll listener later fades to white.
        QMUIStatusBarHelper.translucent(this , ContextCompat.getColor(mContext, R.color.transparent));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Binding must run before initTopBar and the list setup, because both use the injected
        // views.
        ButterKnife.bind(this);
        // getExtras() is expected to be present. A missing key falls back to "" for the strings
        // and to 0 for the position.
        userId = getIntent().getExtras().getString("extUserID", "");//接收用户ID
        source = getIntent().getExtras().getString("extFrom", "");//从哪来
        position = getIntent().getExtras().getInt("position", 0);//卡片位置
        initTopBar();//初始化标题栏
        initSkillList();//初始化技能列表
        // The adapters are attached here, before the load request, so showUserDetail only has to
        // hand them new data.
        initInfoLists();//初始化信息列表
        //加载用户详情
        String token = PrefsUtils.getValue(mContext,"SP_USER_TOKEN","").toString();
        // The reply comes back in showResult as "requestUserDetailByID". The token is read from
        // preferences under "SP_USER_TOKEN", with "" as its default.
        getPresenter().loadUserDetail(userId, AppUtils.getLanguage(),token);

    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is paired with a slide-out-right transition so the page leaves the way
                // it came in.
                closeActivity();
                overridePendingTransition(com.qmuiteam.qmui.R.anim.slide_still, com.qmuiteam.qmui.R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("");
        //滑动动画
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Integer arithmetic maps the first 300 pixels of scroll onto 0 to 255. For
                // example, scrollY 150 gives 255*150/300 = 127, and scrollY 300 gives 255.
                int alpha = 255 * scrollY / 300;
                if (alpha >= 0 && alpha <= 255) {
                    mTopBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));//逐渐显示
                    // Below alpha 100 (scrollY under about 118) the white back icon and empty
                    // title are kept over the banner. From 100 upward the black icon and title are
                    // shown on the whitening bar.
                    if (alpha < 100) {
                        mTopBar.setLeftImageButton(R.mipmap.ic_title_back);
                        mTopBar.setTitle("");
                    } else {
                        mTopBar.setLeftImageButton(R.mipmap.ic_title_back_black);
                        mTopBar.setTitle(getString(R.string.user_details));
                    }
                } else {
                    // Any alpha outside 0 to 255, such as scrollY 400 giving 340, pins the bar to
                    // opaque white. The icon and title keep whatever the last in-range scroll set.
                    mTopBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        });

    }

    /**
     * 初始化轮播图
     */
    private void initBanner(final List<String> urls, final List<String> titles) {
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        banner.setImages(urls);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(final int position) {
                // Only from "Home" does a tap open PhotoActivity, passing the tapped index and the
                // full image list. From any other source, tapping the banner just closes this
                // screen.
                if ("Home".equals(source)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("extIndex", position);
                    // The cast holds because showUserDetail builds the list as an ArrayList.
                    bundle.putStringArrayList("extList", (ArrayList<String>) urls);
                    AppUtils.startActivity(mContext, PhotoActivity.class, bundle);
                } else {
                    closeActivity();
                }
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * 初始化技能列表
     */
    private void initSkillList() {

        // Three-column grid. With nested scrolling turned off, the list moves with the outer
        // NestedScrollView instead of scrolling on its own.
        final GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvListFunction.setLayoutManager(manager);
        skillAdapter = new SkillAdapter();
        rvListFunction.setAdapter(skillAdapter);
        rvListFunction.setNestedScrollingEnabled(false);
        skillAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter air, View view, int i) {
                // The tapped skill is read back from the adapter by index. userDetail is already
                // set here, because the adapter only receives data inside showUserDetail after a
                // successful load.
                UserDetailBean.DataBean.UserSkillsBean bean = (UserDetailBean.DataBean.UserSkillsBean) air.getItem(i);
                Bundle bundle = new Bundle();
                // A null id becomes "" for extID, while extSkillID is built from skillId by string
                // concatenation, so a null skillId becomes "null".
                bundle.putString("extID", bean.getId() == null ? "" : bean.getId() + "");
                bundle.putString("extSkillID",bean.getSkillId()+"");
                bundle.putString("extUserID",userDetail.getUserId()+"");
                bundle.putString("extSkillName", bean.getSkillName());
                // The whole profile bean travels to FunctionDetailActivity as a Serializable
                // extra, next to the separate skill and user ids.
                bundle.putSerializable("extUserInfo", userDetail);
                AppUtils.startActivity(mContext, FunctionDetailActivity.class, bundle);
            }
        });
    }


    /**
     * 初始化信息列表
     */
    private void initInfoLists() {
        //个人信息
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvListInfo.setLayoutManager(manager);
        // Two separate UserInfoAdapter instances: this one holds the user's own key/value rows,
        // the other the partner criteria.
        infoAdapter = new UserInfoAdapter();
        rvListInfo.setAdapter(infoAdapter);
        rvListInfo.setNestedScrollingEnabled(false);
        //择偶条件信息
        LinearLayoutManager partnerLayoutManager = new LinearLayoutManager(mContext);
        partnerLayoutManager.setOrientation(RecyclerView.VERTICAL);
        parterRecycler.setLayoutManager(partnerLayoutManager);
        partyAdapter = new UserInfoAdapter();
        parterRecycler.setAdapter(partyAdapter);
        parterRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * 绑定用户数据
     */
    private void showUserDetail() {
        // Does nothing until a detail has loaded. showResult sets userDetail and favoriteStatus
        // before calling it.
        if (userDetail != null) {
            if (TextUtils.equals("0", favoriteStatus)) {//我点踩对方
                ivError.setImageResource(R.mipmap.icon_del);
                ivSucced.setImageResource(R.mipmap.icon_love_no);
            } else if (TextUtils.equals("1", favoriteStatus)) {//我点赞对方
                ivError.setImageResource(R.mipmap.icon_del_no);
                ivSucced.setImageResource(R.mipmap.icon_love);
            } else {//我没有点对方
                ivError.setImageResource(R.mipmap.icon_del_no);
                ivSucced.setImageResource(R.mipmap.icon_love_no);
            }


            tvNickname.setText(nickname);
            // The VIP badge shows only for the value "1". Any other value, including null, hides
            // it.
            ivVip.setVisibility("1".equals(userDetail.getIsVip()) ? View.VISIBLE : View.GONE);
            setCollectState("1".equals(userDetail.getCollectStatus()));
            // Gender "1" picks the male icon and the "TA" label. Any other value, including null,
            // picks the female icon and label.
            if ("1".equals(userDetail.getGender())) {//男
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_sex_b_s);
                // setCompoundDrawables draws with the drawable's own bounds. Without this call the
                // icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvAge.setCompoundDrawables(drawable, null, null, null);
                tvFunctionName.setText(String.format(getString(R.string.lab_function), getString(R.string.lab_ta)));
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_sex_g_s);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvAge.setCompoundDrawables(drawable, null, null, null);
                tvFunctionName.setText(String.format(getString(R.string.lab_function), getString(R.string.lab_ta_her)));
            }
            tvAge.setText(userDetail.getAge());
            // The distance number is converted to double, formatted, and turned into a String by
            // concatenating "".
            tvDistance.setText(NumberFormatter.formatDistance(userDetail.getDistance().doubleValue()) + "");
            if (!TextUtils.isEmpty(userDetail.getRemark())) {
                // Carriage returns become line breaks so the remark shows its lines. For example,
                // "a\rb" becomes "a\nb".
                String remark = userDetail.getRemark().replace("\r", "\n");
                tvRemark.setText(remark);
                tvRemark.setVisibility(View.VISIBLE);
            } else {
                tvRemark.setVisibility(View.GONE);
            }
            //技能
            if (userDetail.getUserSkills() != null && userDetail.getUserSkills().size() > 0) {
                // Skills arrive as a list and fill the 3-column grid. The "skills" header and grid
                // are hidden together when the list is null or empty.
                skillAdapter.setNewData(userDetail.getUserSkills());
                llShowFunction.setVisibility(View.VISIBLE);
                rvListFunction.setVisibility(View.VISIBLE);
            } else {
                llShowFunction.setVisibility(View.GONE);
                rvListFunction.setVisibility(View.GONE);
            }
            //用户信息
            List<UserInfoBean> list = new ArrayList<>();
            // Rows appear in the order of these checks, and a field that is null or empty gives no
            // row. Height gets a "cm" suffix, so "170" shows as "170cm".
            if (!TextUtils.isEmpty(userDetail.getHeight())) {
                list.add(new UserInfoBean(getString(R.string.dialog_height), userDetail.getHeight() + "cm"));//身高
            }
            if (!TextUtils.isEmpty(userDetail.getEducation())) {
                list.add(new UserInfoBean(getString(R.string.key_userinfo_2), userDetail.getEducation()));//学历
            }
            if (!TextUtils.isEmpty(userDetail.getCity())) {
                list.add(new UserInfoBean(getString(R.string.living_city), userDetail.getCity()));//居住地
            }
            if (!TextUtils.isEmpty(userDetail.getConstellation())) {
                list.add(new UserInfoBean(getString(R.string.lab_xingzuo), userDetail.getConstellation()));//星座
            }
            if (!TextUtils.isEmpty(userDetail.getUserJob())) {
                list.add(new UserInfoBean(getString(R.string.key_userinfo_0), userDetail.getUserJob()));//职业
            }

            if (!TextUtils.isEmpty(userDetail.getSalary())) {
                list.add(new UserInfoBean(getString(R.string.key_userinfo_8), userDetail.getSalary()));//月收入
            }
            if (!TextUtils.isEmpty(userDetail.getIsSmokerorDrinker())) {
                list.add(new UserInfoBean(getString(R.string.lab_cyhj), userDetail.getIsSmokerorDrinker()));//抽烟喝酒
            }
            // Any exception while reading the base data list is caught and printed, so the
            // remaining rows are still built.
            try {
                if (userDetail.getUserBaseDatas() != null && userDetail.getUserBaseDatas().size() > 0) {
                    for (UserDetailBean.DataBean.UserBaseDatasBean bean : userDetail.getUserBaseDatas()) {
                        // Only favoriteTypeId 50 adds a row, labelled with key_userinfo_7. Every
                        // other type id is skipped.
                        switch (bean.getFavoriteTypeId()) {
                            case 50:
                                list.add(new UserInfoBean(getString(R.string.key_userinfo_7), bean.getFavoriteContent()));
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(userDetail.getWedHistory())) {
                list.add(new UserInfoBean(getString(R.string.key_userinfo_3), userDetail.getWedHistory()));//婚史
            }
            if (!TextUtils.isEmpty(userDetail.getHasChild())) {
                list.add(new UserInfoBean(getString(R.string.without_children), userDetail.getHasChild()));//孩子
            }
            if (!TextUtils.isEmpty(userDetail.getExpectWedTime())) {
                list.add(new UserInfoBean(getString(R.string.When_to_get_married), userDetail.getExpectWedTime()));//期望结婚时间
            }
            // Keeps the first row for each label and drops later ones, comparing labels with
            // String.equals. Removing through the Iterator avoids the
            // ConcurrentModificationException that removing from the list itself would throw
            // during the loop.
            List<String> listString = new ArrayList<>();
            for (Iterator<UserInfoBean> ite = list.iterator(); ite.hasNext(); ) {
                UserInfoBean user = ite.next();
                //判断 list中是否存在相同元素
                if (listString.contains(user.getKey())) {
                    ite.remove();//删除相同元素
                    continue;
                }
                listString.add(user.getKey());
            }

            // The adapter gets the deduplicated list. The "my info" block is hidden when no row is
            // left.
            infoAdapter.setNewData(list);
            if (list.size() == 0) {
                llMyInfo.setVisibility(View.GONE);
            } else {
                llMyInfo.setVisibility(View.VISIBLE);
            }
            //择偶条件
            List<UserInfoBean> partnerInfoList = new ArrayList<>();
            // Partner criteria are built the same way, from the cp fields. Height again gets the
            // "cm" suffix.
            if (!TextUtils.isEmpty(userDetail.getCpAge())) {
                partnerInfoList.add(new UserInfoBean(getString(R.string.fliter_age), userDetail.getCpAge()));//年龄
            }
            if (!TextUtils.isEmpty(userDetail.getCpHeight())) {
                partnerInfoList.add(new UserInfoBean(getString(R.string.dialog_height), userDetail.getCpHeight() + "cm"));//身高
            }
            if (!TextUtils.isEmpty(userDetail.getCpEducation())) {
                partnerInfoList.add(new UserInfoBean(getString(R.string.key_userinfo_2), userDetail.getCpEducation()));//学历
            }
            if (!TextUtils.isEmpty(userDetail.getCpCity())) {
                partnerInfoList.add(new UserInfoBean(getString(R.string.living_city), userDetail.getCpCity()));//城市
            }
            if (!TextUtils.isEmpty(userDetail.getCpSalary())) {
                partnerInfoList.add(new UserInfoBean(getString(R.string.key_userinfo_8), userDetail.getCpSalary()));//薪资
            }
            if (!TextUtils.isEmpty(userDetail.getCpWedHistory())) {
                partnerInfoList.add(new UserInfoBean(getString(R.string.key_userinfo_3), userDetail.getCpWedHistory()));//婚史
            }
            if (!TextUtils.isEmpty(userDetail.getCpChild())) {
                partnerInfoList.add(new UserInfoBean(getString(R.string.without_children), userDetail.getCpChild()));//孩子
            }
            // Cleared so partner labels are checked on their own. Otherwise a partner height row
            // would be dropped just because the profile already has a row with the same height
            // label.
            listString.clear();
            for (Iterator<UserInfoBean> ite = partnerInfoList.iterator(); ite.hasNext(); ) {
                UserInfoBean user = ite.next();
                //判断 list中是否存在相同元素
                if (listString.contains(user.getKey())) {
                    ite.remove();//删除相同元素
                    continue;
                }
                listString.add(user.getKey());
            }
            partyAdapter.setNewData(partnerInfoList);
            if (partnerInfoList.size() > 0) {
                llMyParty.setVisibility(View.VISIBLE);
            } else {
                llMyParty.setVisibility(View.GONE);
            }
            //初始化banner
            List<String> photos = new ArrayList<>();
            // The head photo goes first, so banner index 0 is the avatar and the detail photos
            // follow it.
            photos.add(0, userDetail.getHeadPhoto());
            if (userDetail.getUserDetailPhotoes() != null) {
                photos.addAll(userDetail.getUserDetailPhotoes());
            }
            // The same list is passed for both parameters of initBanner.
            initBanner(photos, photos);
        }
    }

    /**
     * Keeps the field and the button in step. The collected state shows the pressed icon above the
     * text with the "cancel" label, and the other state shows the normal icon with the plain
     * "collect" label.
     */
    private void setCollectState(boolean collected) {
        this.collected = collected;
        if (collected) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_collect_pressed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
            tvCollect.setText(R.string.show_collect_cancel);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_collect_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
            tvCollect.setText(R.string.show_collect);
        }
    }

    @OnClick({R.id.tv_collect, R.id.iv_error, R.id.iv_succed, R.id.iv_im})
    public void onViewClicked(View view) {
        // ButterKnife routes all four click targets here. The view id picks the action.
        switch (view.getId()) {
            case R.id.tv_collect://收藏
                // The request sends "0" to uncollect and "1" to collect; on success the local state
                // is flipped.
                getPresenter().collectUser(AppUtils.getUserId(mContext), userId, collected ? "0" : "1");
                break;
            // Dislike sends "0" as the favorite value, and like sends "1" further down. Each reply
            // comes back in showResult as "requestFavoriteByID" followed by that value.
            case R.id.iv_error: //无感
                // Both branches do the same thing. From "Home" the dislike goes to the server,
                // once the detail has arrived. From elsewhere the bean is posted under event
                // 2097155 and the screen closes, leaving the caller to act on it.
                if (userDetail != null && !TextUtils.isEmpty(userDetail.getFavoriteStatus())) {
                    if ("Home".equals(source)) {
                        //发送"无感"
                        getPresenter().favoriteUser(AppUtils.getUserId(mContext), "0", userDetail.getUserId() + "");

                    } else {
                        EventReporter.post(2097155, userDetail);
                        closeActivity();
                    }
                } else if (userDetail != null || !"Home".equals(source)) { //正常流程
                    // Reached when the detail has loaded but has no favorite status, or when the
                    // screen was not opened from "Home".
                    if ("Home".equals(source)) {
                        //发送"无感"
                        getPresenter().favoriteUser(AppUtils.getUserId(mContext), "0", userDetail.getUserId() + "");

                    } else {
                        EventReporter.post(2097155, userDetail);
                        closeActivity();
                    }
                }
                break;
            case R.id.iv_succed://心动
                // A like adds the heart animation only when a favorite status is already known.
                // The routing then mirrors dislike: the server for "Home" once the detail has
                // arrived, or event 2097154 plus finish for other sources.
                if (userDetail != null && !TextUtils.isEmpty(userDetail.getFavoriteStatus())) {
                    heartLayout.addHeart();
                    if ("Home".equals(source)) {
                        //发送"心动"
                        getPresenter().favoriteUser(AppUtils.getUserId(mContext), "1", userDetail.getUserId() + "");
                    } else {
                        EventReporter.post(2097154, userDetail);
                        closeActivity();
                    }
                } else if (userDetail != null || !"Home".equals(source)) { //正常流程
                    if ("Home".equals(source)) {
                        //发送"心动"
                        getPresenter().favoriteUser(AppUtils.getUserId(mContext), "1", userDetail.getUserId() + "");
                    } else {
                        EventReporter.post(2097154, userDetail);
                        closeActivity();
                    }
                }
                break;
            case R.id.iv_im: //发起聊天
                // A non-VIP user gets the VIP dialog instead of a chat. A VIP may chat, once the
                // detail has arrived, only when the status is empty or "1"; any other status shows
                // the not-friends toast.
                if (AppUtils.isVip(mContext)) {
                    // Before the detail arrives, a VIP tap does nothing.
                    if (userDetail == null) {
                        break;
                    }
                    if (!TextUtils.isEmpty(userDetail.getFavoriteStatus())) {
                        if ("1".equals(userDetail.getFavoriteStatus())) {//正常流程
                            startChat(userDetail);
                        } else {
                            ToastUtils.showShort(R.string.toast_no_friend);//没有好友
                        }

                    } else {//正常流程
                        startChat(userDetail);
                    }
                } else {//vip 弹框
                    Bundle bundle = new Bundle();
                    // hasSkills tells the VIP dialog whether this user has any skills. A null list,
                    // or no detail yet, counts as none.
                    boolean hasSkills = userDetail != null && userDetail.getUserSkills() != null && userDetail.getUserSkills().size() > 0;
                    // The VIP dialog receives only this flag, so it can adapt its content to
                    // whether this user offers any skills.
                    bundle.putBoolean("hasSkills", hasSkills);
                    AppUtils.startActivity(mContext, VIPDialogActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * 点击发起聊天
     */
    private void startChat(UserDetailBean.DataBean data) {
        /* 根据用户ID,获取用户Jid，跳转到聊天窗口 */
        String jid = data.getUserId() + "@" + ChatIdUtils.DOMAIN;
        // The chat address is the user id, then "@", then ChatIdUtils.DOMAIN. It becomes the
        // intent data, and getChatId turns it into the value passed as EXTRA_JID.
        Uri uri = Uri.parse(jid);
        Intent intent = new Intent(mContext, XmppChatActivity.class);
        intent.setData(uri);
        intent.putExtra(XmppChatActivity.EXTRA_JID, ChatIdUtils.getChatId(jid));
        intent.putExtra("CHAT_NAME",data.getNickName());
        intent.putExtra("CHAT_ICON",data.getHeadPhoto());
        // The distance is formatted the same way as on the profile, so the chat header matches it.
        intent.putExtra("CHAT_DISTANCE",NumberFormatter.formatDistance(data.getDistance().doubleValue())+"");
        startActivity(intent);
    }

    /**
     * Ties the presenter's observables to this activity's lifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        // The presenter's observables are tied to this activity's lifecycle through bindToLifecycle.
        return (bindToLifecycle());
    }

    @Override
    public void showResult(String type, Object obj) {
        // Every branch reads the reply code the same way. "0000" is success. "2005" shows the
        // session-expired toast and opens login. Any other code, or a null reply, shows the
        // network error toast.
        switch (type) {
            case "requestUserDetailByID": //获取用户信息
                UserDetailBean bean = (UserDetailBean) obj;
                if (bean != null && "0000".equals(bean.getCode())) {
                    nickname = bean.getData().getNickName();//昵称
                    userDetail = bean.getData();
                    // The status is stored before showUserDetail runs, because that method reads
                    // this field to choose the like and dislike icons.
                    favoriteStatus = bean.getData().getFavoriteStatus();
                    showUserDetail();
                } else if (bean != null && "2005".equals(bean.getCode())) {
                    // The session-expired path leaves userDetail null, so the buttons keep their
                    // not-loaded behaviour.
                    ToastUtils.showShort(getString(R.string.toast_login_out_time));
                    LoginUtils.toLogin(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestCollectByID": //收藏对方返回结果
                BaseResponse baseResponse = (BaseResponse) obj;
                if (baseResponse != null && "0000".equals(baseResponse.getCode())) {
                    // Flips the state only after the server accepts it. For example, collected
                    // true sends "0", and success sets it to false with the plain "collect" label.
                    setCollectState(collected ? false : true);
                } else if (baseResponse != null && "2005".equals(baseResponse.getCode())) {
                    ToastUtils.showShort(getString(R.string.toast_login_out_time));
                    LoginUtils.toLogin(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestFavoriteByID0": //踩
                LikeBean isLike0 = (LikeBean) obj;
                if (isLike0 != null && "0000".equals(isLike0.getCode())) {
                    // Records the dislike locally so later clicks see a non-empty status, then
                    // shows the dislike icons before closing.
                    userDetail.setFavoriteStatus("0");
                    ivError.setImageResource(R.mipmap.icon_del);
                    ivSucced.setImageResource(R.mipmap.icon_love_no);
                    // Gender "1" picks the "his" toast, and every other value picks the "her"
                    // toast.
                    if ("1".equals(userDetail.getGender())) {
                        ToastUtils.showShort(R.string.toast_dislike_his);
                    } else {
                        ToastUtils.showShort(R.string.toast_dislike_her);
                    }
                    // Event 2097156 carries the card position rather than the bean, so the caller
                    // can locate the card by its index.
                    EventReporter.post(2097156,position);
                    closeActivity();
                } else if (isLike0 != null && "2005".equals(isLike0.getCode())) {
                    ToastUtils.showShort(getString(R.string.toast_login_out_time));
                    LoginUtils.toLogin(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestFavoriteByID1": //赞
                LikeBean isLike1 = (LikeBean) obj;
                // The love icon and success toast appear first. The reply data then decides
                // whether the like counted or the VIP dialog opens.
                if (isLike1 != null && "0000".equals(isLike1.getCode())) {
                    ivError.setImageResource(R.mipmap.icon_del_no);
                    ivSucced.setImageResource(R.mipmap.icon_love);
                    ToastUtils.showShort(R.string.toast_send_love_success);
                    // With no data in the reply, the VIP dialog opens and the local status is left
                    // unchanged.
                    if (isLike1.getData() == null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("hasSkills", userDetail.getUserSkills() == null || userDetail.getUserSkills().size() <= 0 ? false : true);
                        AppUtils.startActivity(mContext, VIPDialogActivity.class, bundle);
                    } else {
                        int count = isLike1.getData().getCount();
                        // A non-VIP ("0") with count 0 or less gets the VIP dialog and keeps the
                        // old status. For example, count 0 opens the dialog, while count 3 marks
                        // the status "1". A VIP reply always marks "1".
                        if ("0".equals(isLike1.getData().getIsVip())) {
                            if (count <= 0) {
                                Bundle bundle = new Bundle();
                                boolean hasSkills = userDetail.getUserSkills() != null && userDetail.getUserSkills().size() > 0;
                                bundle.putBoolean("hasSkills", hasSkills);
                                AppUtils.startActivity(mContext, VIPDialogActivity.class, bundle);
                            } else {
                                userDetail.setFavoriteStatus("1");
                                ToastUtils.showShort(R.string.toast_like_succeed_);
                            }
                        } else {
                            userDetail.setFavoriteStatus("1");
                            ToastUtils.showShort(R.string.toast_like_succeed_);
                        }
                        //配对成功
                        if ("1".equals(isLike1.getData().getIsMatch())) {
                            // When isMatch is "1", LikeActivity opens with the other user's photo,
                            // id, name and formatted distance.
                            Bundle bundle = new Bundle();
                            bundle.putString("CHAT_ICON", isLike1.getData().getHeadPhoto());
                            bundle.putString("CHAT_ID", isLike1.getData().getUserId() + "");
                            bundle.putString("CHAT_NAME", isLike1.getData().getNickName());
                            bundle.putString("CHAT_DISTANCE", NumberFormatter.formatDistance(isLike1.getData().getDistance() ));
                            // CHAT_NEW is true unless the reply reports a repeat match.
                            bundle.putBoolean("CHAT_NEW",isLike1.getData().isMatchAgain()?false:true);
                            AppUtils.startActivity(mContext, LikeActivity.class, bundle);
                        }
                    }

                } else if (isLike1 != null && "2005".equals(isLike1.getCode())) {
                    ToastUtils.showShort(getString(R.string.toast_login_out_time));
                    LoginUtils.toLogin(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
        }
    }
}
