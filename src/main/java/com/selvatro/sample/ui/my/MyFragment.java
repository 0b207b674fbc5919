/*
 * Shows the signed-in user's profile summary and sends taps on its entries to other activities.
 * Every value it draws (avatar, nickname, two counts, VIP badge) is read from shared preferences
 * in onResume. An EventBus message with code 4099 makes the presenter fetch the user detail.
 * showResult then writes the returned fields back into those same preference keys and calls
 * onResume to redraw. The fragment serves as its own VipView and builds a UserApiPresenter. Its
 * views are bound in initData, and the drawing in onResume needs that binding to exist.
 */
package com.selvatro.sample.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.ObservableTransformer;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.selvatro.sample.MyAppliaction;
import com.selvatro.sample.base.BaseFragment2;
import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseView;
import com.selvatro.sample.ui.home.bean.UserDetailBean;
import com.selvatro.sample.ui.my.mvp.UserApiPresenter;
import com.selvatro.sample.ui.my.mvp.VipContract;
import com.selvatro.sample.ui.my.ui.BuyMCoinsActivity;
import com.selvatro.sample.ui.my.ui.FriendListActivity;
import com.selvatro.sample.ui.my.ui.FunctionActivity;
import com.selvatro.sample.ui.my.ui.InfoActivity;
import com.selvatro.sample.ui.my.ui.LightActivity;
import com.selvatro.sample.ui.my.ui.OrderListActivity;
import com.selvatro.sample.ui.my.ui.SettingsActivity;
import com.selvatro.sample.ui.my.ui.VIPActivity;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.PrefsUtils;
import com.selvatro.sample.views.imageview.CircleImageView;
import com.reading.fatecome.R;
import com.tendcloud.tenddata.TCAgent;

import lib.view.event.ContentView;
import lib.view.event.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView
public class MyFragment extends BaseFragment2 implements VipContract.VipView {

    /**
     * These view fields are filled when initData binds the layout, and they are set back to null
     * by the binding's unbind, so code that reads them must run only between those two calls.
     */
    @BindView(R.id.rl_root_img)
    ImageView imageView;
    @BindView(R.id.iv_avator)
    CircleImageView ivAvator;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.item_0)
    SuperTextView item0;
    @BindView(R.id.item_1)
    SuperTextView item1;
    @BindView(R.id.item_2)
    SuperTextView item2;
    @BindView(R.id.item_3)
    SuperTextView item3;
    @BindView(R.id.item_4)
    SuperTextView item4;
    @BindView(R.id.item_5)
    SuperTextView item5;

    @Override
    public BaseView getBaseView() {
        // The fragment itself is the contract view, so presenter results come back through
        // showResult below.
        return getContractView();
    }

    @Override
    public BasePresenter getBasePresenter() {
        // Each call builds a fresh UserApiPresenter, so whatever calls this decides how many
        // presenter instances exist.
        return createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    public VipContract.VipPresenter createPresenter() {
        return new UserApiPresenter(context);
    }

    public VipContract.VipView getContractView() {
        return this;
    }

    @Override
    public void onResume() {
        // The user-info rows are redrawn here from preferences on each resume, so values saved
        // elsewhere appear the next time the fragment is shown.
        super.onResume();

        /**
         * 列表用户信息显示
         */
        //头像
        String avatar = PrefsUtils.getValue(context, "SP_USER_AVATOR", "").toString();
        // With no saved avatar the default is the empty string, which is what Glide is given to
        // load.
        Glide.with(context).load(avatar).into(ivAvator);

        //昵称
        String nickName = PrefsUtils.getValue(context, "SP_USER_NICKNAME", "").toString();
        tvNickname.setText(nickName);

        // 亲朋好友 、 我的收藏
        String like = PrefsUtils.getValue(context, "SP_USER_LIKE_COUNT", 0).toString();
        // The counts are stored by showResult as whatever type the bean returns, and toString
        // renders them, so the default 0 shows as "0".
        tvFriend.setText(like);
        String collect = PrefsUtils.getValue(context, "SP_USER_COLLECT_COUNT", 0).toString();
        tvCollect.setText(collect);

        // 是否 VIP
        Boolean isVip = (Boolean) PrefsUtils.getValue(context, "SP_USER_VIP", false);
        ivVip.setVisibility(isVip ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void initData() {
        // 注册 View
        ButterKnife.bind(this, rootView);
    }

    /**
     * 动态设置数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(EventMessage message) {
        // A null message is ignored, and any code other than 4099 falls through the switch with no
        // effect.
        if (message != null) {
            // The request uses the saved token, or "" if there is none, plus the id and language
            // from AppUtils. The reply arrives in showResult.
            switch (message.getCode()) {
                // 刷新用户信息
                case 4099:
                    //获取当前登陆用户信息
                    String userToken = PrefsUtils.getValue(context, "SP_USER_TOKEN", "").toString();
                    ((VipContract.VipPresenter) getPresenter())
                            .requestUserDetailById(AppUtils.getUserId(context), AppUtils.getLanguage(), userToken);
                    break;
            }
        }
    }

    @OnClick({R.id.iv_avator, R.id.item_0, R.id.item_2, R.id.item_3,
            R.id.ll_friend, R.id.ll_collect, R.id.item_1, R.id.item_4, R.id.item_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avator:
                // 个人信息
                AppUtils.startActivity(context, InfoActivity.class);
                break;
            case R.id.item_0:
                // 开通VIP
                AppUtils.startActivity(context, VIPActivity.class);
                // Each tracked entry posts its label resource as the event name.
                TCAgent.onEvent(getActivity(), getResources().getString(R.string.lab_my_vip));
                break;
            // This row opens LightActivity and logs its own label as the event.
            case R.id.item_1:
                AppUtils.startActivity(context, LightActivity.class);
                TCAgent.onEvent(getActivity(), getResources().getString(R.string.lab_my_ight));
                break;
            case R.id.item_2:
                // 我的订单
                AppUtils.startActivity(context, OrderListActivity.class);
                TCAgent.onEvent(getActivity(), getResources().getString(R.string.lab_my_order));
                break;
            case R.id.item_3:
                // 功能使用
                AppUtils.startActivity(context, FunctionActivity.class);
                TCAgent.onEvent(getActivity(), getResources().getString(R.string.lab_title_order));
                break;
            // Unlike the item rows, the friend and collection entries send no analytics event.
            // They differ only in the extFrom value.
            case R.id.ll_friend:
                // 亲朋好友
                Bundle friend = new Bundle();
                // extFrom picks the friend list or the collection list, both in the same activity.
                friend.putInt("extFrom", FriendListActivity.TAB_FRIENDS);
                AppUtils.startActivity(context, FriendListActivity.class, friend);
                break;
            case R.id.ll_collect:
                // 收藏
                Bundle collect = new Bundle();
                collect.putInt("extFrom", FriendListActivity.TAB_COLLECTS);
                AppUtils.startActivity(context, FriendListActivity.class, collect);
                break;
            case R.id.item_4:
                // 我的钱包
                AppUtils.startActivity(context, BuyMCoinsActivity.class, new Bundle());
                TCAgent.onEvent(getActivity(), getResources().getString(R.string.lab_my_wallet));
                break;
            case R.id.item_5:
                // 设置
                AppUtils.startActivity(context, SettingsActivity.class);
                TCAgent.onEvent(getActivity(), getResources().getString(R.string.settings));
                break;
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        // The base class's bindToLifecycle transformer is handed back, so the presenter can tie
        // its observables to this fragment.
        return this.bindToLifecycle();
    }

    @Override
    public void showResult(String action, Object o) {
        // Only the "requestUserDetailByID" action is handled. Any other action string is ignored.
        switch (action) {
            case "requestUserDetailByID":
                UserDetailBean bean = (UserDetailBean) o;
                // A null bean or a code other than "0000" skips every write below, so the saved
                // values and the screen stay unchanged.
                if (bean != null && "0000".equals(bean.getCode())) {
                    // The preferences are written first and onResume runs last, so the redraw
                    // reads the values just saved.
                    MyAppliaction.getInstance().setUserDetail(bean, false);
                    PrefsUtils.putValue(context, "SP_USER_PHONE", bean.getData().getMobile());
                    // Appending "" makes the stored user id a String.
                    PrefsUtils.putValue(context, "TIM_U_ID", bean.getData().getUserId() + "");
                    PrefsUtils.putValue(context, "TIM_U_USERSIG", bean.getData().getUserSig());
                    PrefsUtils.putValue(context, "SP_USER_AVATOR", bean.getData().getHeadPhoto());
                    PrefsUtils.putValue(context, "SP_USER_BIRTHDAY", bean.getData().getBirthday());
                    PrefsUtils.putValue(context, "SP_USER_NICKNAME", bean.getData().getNickName());
                    PrefsUtils.putValue(context, "SP_USER_LIKE_COUNT", bean.getData().getMatchFriendCount());
                    PrefsUtils.putValue(context, "SP_USER_COLLECT_COUNT", bean.getData().getCollectCount());
                    PrefsUtils.putValue(context, "SP_USER_VIP_TIME", bean.getData().getVipDays());
                    // Only the exact string "1" marks a VIP. For example, "0", "true" or null all
                    // store false, which hides the badge on the next redraw.
                    PrefsUtils.putValue(context, "SP_USER_VIP", "1".equals(bean.getData().getIsVip()));
                    // 刷新
                    onResume();
                }
                break;
        }
    }
}
