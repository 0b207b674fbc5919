/*
 * Shows one service offered by a user. The user card is filled at once from the serializable user
 * passed in the launch extras, while the service photos, description and price arrive later
 * through the presenter's skill detail request. Presenter replies come back to showResult keyed by
 * request name: one fills the banner and price, the other, answering the chat button, opens chat,
 * a VIP dialog or a toast. Scrolling fades the top bar from transparent to white and swaps the
 * back icon and title. The order button forwards the same extras plus the loaded service detail to
 * the confirm order screen.
 */
package com.selvatro.sample.ui.home.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.ObservableTransformer;

import com.bumptech.glide.Glide;
import com.chat.activity.XmppChatActivity;
import com.chat.utils.ChatIdUtils;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseView;
import com.selvatro.sample.ui.common.ui.PhotoActivity;
import com.selvatro.sample.ui.home.contract.HomeContract;
import com.selvatro.sample.ui.home.contract.HomePresenter;
import com.selvatro.sample.ui.home.bean.ChatImBean;
import com.selvatro.sample.ui.home.bean.UserDetailBean;
import com.selvatro.sample.ui.my.beans.FunctionDetailBean;
import com.selvatro.sample.ui.my.ui.VIPDialogActivity;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.BannerImageLoader;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.NumberFormatter;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.StarBar;
import com.selvatro.sample.views.imageview.CircleImageView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务详情页面
 */

public class FunctionDetailActivity extends BaseActivity implements HomeContract.View2 {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.iv_avator)
    CircleImageView ivAvator;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_function_name)
    TextView tvFunctionName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.starBar)
    StarBar mStarBar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Read from the launch extras in initView; the order button passes them on unchanged.
     */
    private String functionId;
    private String userId;
    private String skillId;
    private String skillName;
    /**
     * Passed in whole by the launching screen; it feeds the header, the chat address and the order
     * extras.
     */
    private UserDetailBean.DataBean userInfo;
    /**
     * Set only when the skill detail reply has code 0000, then forwarded as extFunctionInfo by the
     * order button.
     */
    private FunctionDetailBean.DataBean functionInfo;
    /**
     * Title shown once the top bar turns opaque; copied from userInfo in initView so the scroll
     * listener only reads this string.
     */
    private String nickName = "";


    /**
     * createFunctionPresenter builds a HomePresenter, and getPresenter is later cast back to
     * HomeContract.Presenter to send requests.
     */
    @Override
    public BasePresenter createPresenter() {
        return createFunctionPresenter();
    }

    @Override
    public BaseView createView() {
        return getView();
    }

    /**
     * Autoplay is tied to visibility: started here and stopped in onStop, so the banner does not
     * cycle while the screen is hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_function_detail;
    }


    public HomeContract.Presenter createFunctionPresenter() {
        return new HomePresenter(mContext);
    }

    public HomeContract.View2 getView() {
        return this;
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(mContext, R.color.transparent));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Binding must run before any bound view is used, so the top bar and user card are set up
        // only after it.
        ButterKnife.bind(this);
        // Each read assumes the launching screen supplied an extras Bundle; only extSkillName has
        // a default value.
        functionId = getIntent().getExtras().getString("extID");
        userId = getIntent().getExtras().getString("extUserID");
        skillId = getIntent().getExtras().getString("extSkillID");
        skillName = getIntent().getExtras().getString("extSkillName", "");
        userInfo = (UserDetailBean.DataBean) getIntent().getExtras().getSerializable("extUserInfo");
        nickName = userInfo.getNickName();

        ((HomeContract.Presenter) getPresenter()).loadSkillDetail(userId, skillId, functionId, AppUtils.getLanguage());
        // The skill detail request just sent answers later in showResult under
        // requestGetSkillDetailByID; the top bar and user card need only the extras.
        setupTopBar();
        bindUserInfo();
    }

    /**
     * 初始化toobar
     */
    private void setupTopBar() {
        // Starts transparent so the banner shows under the translucent status bar; the scroll
        // listener below makes it opaque.
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FunctionDetailActivity.this.closeActivity();
                FunctionDetailActivity.this.overridePendingTransition(com.qmuiteam.qmui.R.anim.slide_still,
                        com.qmuiteam.qmui.R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("");
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Opacity grows linearly over the first 300 px of scroll: scrollY 120 gives
                // 255*120/300 = 102, which is at least 100, so the dark back icon and the nickname
                // title appear; scrollY 90 gives 76 and keeps the light icon with no title.
                int alphaHeight = 300;
                int alpha = 255 * scrollY / alphaHeight;
                if (alpha >= 0 && alpha <= 255) {
                    mTopBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    if (alpha < 100) {
                        mTopBar.setLeftImageButton(R.mipmap.ic_title_back);
                        mTopBar.setTitle("");
                    } else {
                        mTopBar.setLeftImageButton(R.mipmap.ic_title_back_black);
                        mTopBar.setTitle(nickName).setTextColor(ContextCompat.getColor(mContext, R.color.fontBlack));
                    }
                } else {
                    // Past 300 px the computed alpha exceeds 255 (scrollY 400 gives 340), so the
                    // bar is pinned fully white with the dark icon and title.
                    mTopBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mTopBar.setLeftImageButton(R.mipmap.ic_title_back_black);
                    mTopBar.setTitle(nickName).setTextColor(ContextCompat.getColor(mContext, R.color.fontBlack));
                }

            }
        });
    }


    /**
     * 设置轮播图
     */
    private void setupBanner(final List<String> images, final List<String> titles) {
        //设置样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置轮播的动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置是否自动轮播
        banner.isAutoPlay(true);
        //设置轮播图片间隔时间
        banner.setDelayTime(3000);

        banner.setIndicatorGravity(6);
        //设置图片点击事件，下标从0开始，
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Opens the photo viewer at the tapped index with the whole URL list; the cast
                // holds because showResult builds the list as an ArrayList.
                Bundle bundle = new Bundle();
                bundle.putInt("extIndex", position);
                bundle.putStringArrayList("extList", (ArrayList<String>) images);
                AppUtils.startActivity(mContext, PhotoActivity.class, bundle);
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Fills the header from the passed-in user alone, without waiting for the skill detail. The
     * star bar is fixed at 4 whole stars and made read-only.
     */
    private void bindUserInfo() {
        Glide.with(mContext).load(userInfo.getHeadPhoto()).into(ivAvator);
        tvNickname.setText(userInfo.getNickName());
        mStarBar.setStarMark(4);
        mStarBar.setIntegerMark(true);
        mStarBar.setTouch(false);
        tvAge.setText(userInfo.getAge());
        // A null or empty city hides the location label instead of leaving a blank gap.
        if (TextUtils.isEmpty(userInfo.getCity())) {
            tvLocation.setVisibility(View.GONE);
        } else {
            tvLocation.setText(userInfo.getCity());
            tvLocation.setVisibility(View.VISIBLE);
        }
        tvDistance.setText(NumberFormatter.formatDistance(userInfo.getDistance()) + "");
        tvFunctionName.setText(skillName);

        //设置年龄和性别
        Drawable drawable;
        // Gender "1" picks one icon and any other value, null included, picks the other. setBounds
        // is needed because setCompoundDrawables draws a drawable at its bounds, which would
        // otherwise be empty.
        if ("1".equals(userInfo.getGender())) {
            drawable = mContext.getResources().getDrawable(R.mipmap.ic_sex_b_s);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAge.setCompoundDrawables(drawable, null, null, null);
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.ic_sex_g_s);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAge.setCompoundDrawables(drawable, null, null, null);
        }
    }


    /**
     * Lets the presenter tie its observables to this activity's lifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        return bindToLifecycle();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void showResult(String key, Object result) {
        // For both keys, code 0000 is success, 2005 shows the logged-out toast and opens login,
        // and a null bean or any other code shows the network error toast.
        switch (key) {
            case "requestGetSkillDetailByID":
                FunctionDetailBean detailBean = (FunctionDetailBean) result;
                if (detailBean != null && "0000".equals(detailBean.getCode())) {
                    functionInfo = detailBean.getData();
                    List<String> images = new ArrayList<>();
                    // Keeps only the photo URLs, in server order; the same list is passed as both
                    // images and titles.
                    for (int i = 0; i < detailBean.getData().getSkillPhotoes().size(); i++) {
                        images.add(detailBean.getData().getSkillPhotoes().get(i).getPhotoUrl());
                    }
                    setupBanner(images, images);
                    tvTime.setText(detailBean.getData().getSkillExplian());
                    // skillPriceTime is read as hours: under 24 it is shown with the hour text,
                    // otherwise divided by 24 and shown with the day text, so 48 becomes 2.0 days
                    // and 36 becomes 1.5 before formatRounded.
                    if (Double.valueOf(detailBean.getData().getSkillPriceTime()) < 24) {
                        tvPrice.setText(String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(detailBean.getData().getSkillPrice()))
                                + String.format(mContext.getString(R.string.show_function_time_hour), NumberFormatter.formatRounded(Double.valueOf(detailBean.getData().getSkillPriceTime()))));
                    } else {
                        tvPrice.setText(String.format(mContext.getString(R.string.show_function_price), NumberFormatter.formatTwoDecimals(detailBean.getData().getSkillPrice()))
                                + String.format(mContext.getString(R.string.show_function_time_day), NumberFormatter.formatRounded(Double.valueOf(detailBean.getData().getSkillPriceTime()) / 24)));
                    }

                } else if (detailBean != null && "2005".equals(detailBean.getCode())) {
                    ToastUtils.showShort(this.getString(R.string.toast_login_out_time));
                    LoginUtils.toLogin(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            // Answers the chat button's checkChat request.
            case "requestIsChatByID":
                ChatImBean chatImBean = (ChatImBean) result;
                if (chatImBean != null && "0000".equals(chatImBean.getCode())) {
                    // Non-VIP users get the VIP dialog with hasSkills set to true. VIP users open
                    // chat only when isChat is "1"; otherwise they see the no-friend toast.
                    if ("1".equals(chatImBean.getData().getIsVip())) {
                        if ("1".equals(chatImBean.getData().getIsChat())) {
                            startChat(userInfo);
                        } else {
                            ToastUtils.showShort(R.string.toast_no_friend);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("hasSkills", true);
                        AppUtils.startActivity(mContext, VIPDialogActivity.class, bundle);
                    }
                } else if (chatImBean != null && "2005".equals(chatImBean.getCode())) {
                    ToastUtils.showShort(this.getString(R.string.toast_login_out_time));
                    LoginUtils.toLogin(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the chat address as userId + "@" + ChatIdUtils.DOMAIN, so user 42 gives "42@"
     * followed by the domain. It passes that address as Intent data, its parsed name as EXTRA_JID,
     * and the nickname, photo and formatted distance for the chat header.
     */
    private void startChat(UserDetailBean.DataBean detail) {
        String jid = detail.getUserId() + "@" + ChatIdUtils.DOMAIN;
        Uri uri = Uri.parse(jid);
        Intent intent = new Intent(mContext, XmppChatActivity.class);
        intent.setData(uri);
        intent.putExtra(XmppChatActivity.EXTRA_JID, ChatIdUtils.parseName(jid));
        intent.putExtra("CHAT_NAME", detail.getNickName());
        intent.putExtra("CHAT_ICON", detail.getHeadPhoto());
        intent.putExtra("CHAT_DISTANCE", NumberFormatter.formatDistance(detail.getDistance()) + "");
        startActivity(intent);
    }


    /**
     * The chat button only asks the presenter whether chat is allowed; the reply decides what
     * opens, in showResult.
     */
    @OnClick({R.id.btn_im, R.id.btn_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_im://im
                ((HomeContract.Presenter) getPresenter()).checkChat(AppUtils.getUserId(mContext), userInfo.getUserId().toString());
                break;
            case R.id.btn_order://预约
                // Re-sends the launch extras unchanged, plus the service detail stored by
                // showResult, to the confirm order screen.
                Bundle bundle = new Bundle();
                bundle.putString("extID", functionId);
                bundle.putString("extSkillID", skillId);//技能ID
                bundle.putString("extUserID", userId);//用户ID
                bundle.putString("extSkillName", skillName);//技能名称
                bundle.putSerializable("extUserInfo", userInfo);//用户详情
                bundle.putSerializable("extFunctionInfo", functionInfo);//技能详情
                AppUtils.startActivity(mContext, ConfirmOrderActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
