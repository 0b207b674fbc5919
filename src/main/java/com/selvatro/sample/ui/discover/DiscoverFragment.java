/*
 * Shows a stack of user cards that the user swipes or taps away, sends each dismissal to the
 * server as a like or dislike, and keeps the stack filled page by page. Filter values are read
 * from preferences at start, replaced by a filter event and sent with every list request; a new
 * location is fetched only on the refresh event. Server replies come back through onRequestResult
 * keyed by request name: list replies go to handleDiscoverResult, like replies to
 * handleLikeResult, and the like paths lead to checkAndLoadMore, which prefetches when five or
 * fewer cards remain. During a drag onCardScrolled records the direction in dismissLeft, which
 * onCardDismiss then reads when the card leaves.
 */
package com.selvatro.sample.ui.discover;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.ObservableTransformer;

import com.amap.api.location.AMapLocation;
import com.beyondsw.lib.widget.StackCardsView;
import com.chat.activity.XmppChatActivity;
import com.chat.utils.ChatIdUtils;
import com.selvatro.sample.base.BaseFragment2;
import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseView;
import com.selvatro.sample.ui.discover.adapter.CardAdapter;
import com.selvatro.sample.ui.discover.presenter.DiscoverContract;
import com.selvatro.sample.ui.discover.presenter.DiscoverPresenter;
import com.selvatro.sample.ui.discover.beans.BaseCardItem;
import com.selvatro.sample.ui.discover.beans.DiscoverBean;
import com.selvatro.sample.ui.discover.beans.ImageCardItem;
import com.selvatro.sample.ui.discover.beans.LikeBean;
import com.selvatro.sample.ui.discover.ui.LikeActivity;
import com.selvatro.sample.ui.home.ui.FilterActivity;
import com.selvatro.sample.ui.home.ui.UserDetailActivity;
import com.selvatro.sample.ui.my.ui.VIPDialogActivity;
import com.selvatro.sample.utils.ActivityStack;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.DebouncedClickListener;
import com.selvatro.sample.utils.DensityUtils;
import com.selvatro.sample.utils.ListUtils;
import com.selvatro.sample.utils.LocationHelper;
import com.selvatro.sample.utils.LogUtils;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.NumberFormatter;
import com.selvatro.sample.utils.PrefsUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.reading.fatecome.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.view.event.ContentView;
import lib.view.event.EventMessage;

import org.greenrobot.eventbus.Subscribe;

/**
 * Discover Fragment - Tinder-style swipe cards for discovering matches
 */
@ContentView
public class DiscoverFragment extends BaseFragment2 implements StackCardsView.OnCardSwipedListener, DiscoverContract.View2 {

    /**
     * When the number of remaining cards drops to this threshold, we start
     * pre-fetching the next page.
     */
    private static final int PREFETCH_THRESHOLD = 5;

    /**
     * Minimum interval between processing rapid-fire click events on
     * the Dislike / Chat / Filter buttons, in milliseconds.
     */
    private static final int CLICK_DEBOUNCE_MS = 300;

    /**
     * These six views are null until ButterKnife.bind runs in initData; the generated binding
     * fills them by id and throws if any is missing.
     */
    @BindView(R.id.iv_filter)
    ImageView ivFilter;

    @BindView(R.id.cards)
    StackCardsView mCardsView;

    @BindView(R.id.iv_succeed)
    ImageView ivSucceed;

    @BindView(R.id.iv_error)
    ImageView ivError;

    @BindView(R.id.iv_im)
    ImageView ivIm;

    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    /**
     * Holds the card stack; index 0 is the top card, the one onCardDismiss removes and the one the
     * chat button uses.
     */
    private CardAdapter cardAdapter;
    // 定位信息
    private String longitude = "";//经度
    /**
     * Both stay empty strings until a refresh gets a location fix, so loadUsers sends no
     * coordinates for any request made before that.
     */
    private String latitude = "";//纬度
    /**
     * These defaults match the ones initData passes to PrefsUtils, so a first run without saved
     * filters asks for distance 0 to 100, gender 0, ages 18 to 50 and no hobby.
     */
    private String startDistance = "0";//最短距离
    private String distance = "100";//最大距离
    private String expectGender = "0";//期望性别
    private String expectAgeStart = "18";//期望年龄开始
    private String expectAgeEnd = "50";//期望年龄结束
    private String expectHobby = "";//期望爱好
    /**
     * When true, the next successful list reply clears the stack before adding cards; the refresh
     * event and loadUsers set it.
     */
    private boolean isRefreshing = false;
    /**
     * Page a prefetch asks for; set to the server's page plus one after each non-empty list reply,
     * and 0 until then.
     */
    private int currPage = 0;//当前页数
    /**
     * True from a prefetch until its response, so the swipes meanwhile ask for no page again.
     */
    private boolean isLoadingMore = false;
    /**
     * Written by onCardScrolled during a drag and read by onCardDismiss, which sends "0" when it
     * is true and "1" otherwise.
     */
    private boolean dismissLeft = false;//卡片消失大方向（true为向左滑走卡片）
    /**
     * User of the last dismissed card; it stays set after removal so a like reply can put the card
     * back or open the match screen.
     */
    private DiscoverBean.DataBean.ListBean currentUser;//当前卡片数据

    @Override
    public BaseView getBaseView() {
        return getContractView();
    }

    @Override
    public BasePresenter getBasePresenter() {
        // Each call builds a new DiscoverPresenter on the fragment's context.
        return createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover;
    }

    public DiscoverContract.Presenter createPresenter() {
        return new DiscoverPresenter(context);
    }

    public DiscoverContract.View2 getContractView() {
        return this;
    }

    /**
     * Binding must come first because initCards uses mCardsView and the buttons, which are null
     * until bind; each filter key falls back to the same default as its field.
     */
    @Override
    public void initData() {
        // ButterKnife
        ButterKnife.bind(this, rootView);

        // Keys FILTER_DISC_0 to FILTER_DISC_5 hold, in order, start distance, max distance,
        // gender, age start, age end and hobby; the filter event in onMessageEvent writes the same
        // keys.
        startDistance = PrefsUtils.getValue(context, "FILTER_DISC_0", "0").toString();
        distance = PrefsUtils.getValue(context, "FILTER_DISC_1", "100").toString();
        expectGender = PrefsUtils.getValue(context, "FILTER_DISC_2", "0").toString();

        expectAgeStart = PrefsUtils.getValue(context, "FILTER_DISC_3", "18").toString();
        expectAgeEnd = PrefsUtils.getValue(context, "FILTER_DISC_4", "50").toString();

        expectHobby = PrefsUtils.getValue(context, "FILTER_DISC_5", "").toString();

        // 初始化卡片
        initCards();
    }

    /**
     * Registers this fragment for scroll and dismiss callbacks, sizes the stack to the screen and
     * wires the four buttons, each behind its own debounce.
     */
    private void initCards() {
        mCardsView.addOnCardSwipedListener(this);

        cardAdapter = new CardAdapter();

        // Card size follows the screen: width minus 38dp and height minus 230dp, converted to
        // pixels for the current density.
        int width = DensityUtils.getInstance(getActivity()).getScreenWidth() - DensityUtils.dp2px(context, 38F);
        int height = DensityUtils.getInstance(getActivity()).getScreenHeight() - DensityUtils.dp2px(context, 230F);
        // Example: on a 1080 by 1920 pixel screen at density 3.0, 38dp is 114px and 230dp is
        // 690px, giving a 966 by 1230 card.
        mCardsView.setAdapter(cardAdapter, width, height);

        // ---- Click listeners with debouncing to prevent double-tap --------
        ivSucceed.setOnClickListener(new DebouncedClickListener(900L) {
            // The like button waits 900 ms between taps, longer than the CLICK_DEBOUNCE_MS the
            // other three buttons use.
            @Override
            protected void onDebouncedClick() {
                // A button tap dismisses to the right, as a swipe does, so it counts as a like.
                mCardsView.removeCover(StackCardsView.SWIPE_RIGHT);
            }
        });

        ivError.setOnClickListener(new DebouncedClickListener(CLICK_DEBOUNCE_MS) {
            @Override
            protected void onDebouncedClick() {
                // A dismissal to the left counts as a dislike.
                mCardsView.removeCover(StackCardsView.SWIPE_LEFT);
            }
        });

        ivIm.setOnClickListener(new DebouncedClickListener(CLICK_DEBOUNCE_MS) {
            @Override
            protected void onDebouncedClick() {
                // Chat needs VIP and acts only on the top card; see onChatClick.
                onChatClick();
            }
        });

        ivFilter.setOnClickListener(new DebouncedClickListener(CLICK_DEBOUNCE_MS) {
            @Override
            protected void onDebouncedClick() {
                // Passes the current filter so FilterActivity opens with it; the filter event
                // handled in onMessageEvent reads its values under these same key names.
                Bundle bundle = new Bundle();
                bundle.putString("extFrom", "discover");
                bundle.putString("extDistance", distance);
                bundle.putString("extStartDistance", startDistance);
                bundle.putString("extExpectGender", expectGender);
                bundle.putString("extExpectAgeStart", expectAgeStart);
                bundle.putString("extExpectAgeEnd", expectAgeEnd);
                bundle.putString("extExpectHobby", expectHobby);

                AppUtils.startActivity(context, FilterActivity.class, bundle);
            }
        });
    }

    /**
     * EventBus 接收消息
     *
     * @param event message
     */
    @Subscribe
    public void onMessageEvent(EventMessage event) {
        // A null event is ignored, and codes not listed fall through to default and do nothing.
        if (event != null) {
            switch (event.getCode()) {
                // Event codes drive the same dismissals as the on-screen buttons.
                case 2097155: // 左滑
                    mCardsView.removeCover(StackCardsView.SWIPE_LEFT);
                    break;
                case 2097154: // 右滑
                    mCardsView.removeCover(StackCardsView.SWIPE_RIGHT);
                    break;
                case 2097169: // 刷新
                    // Marks the coming list reply as a refresh so handleDiscoverResult clears the
                    // stack before adding the new cards.
                    isRefreshing = true;
                    locateAndLoad();
                    break;
                case 2097153: // 过滤
                    // Each map value is cast to String, stored in its field and saved under the
                    // keys initData reads, then page 1 is requested with the coordinates already
                    // stored; no new location is fetched.
                    Map map = (Map) event.getData();
                    startDistance = (String) map.get("extStartDistance");
                    distance = (String) map.get("extDistance");
                    expectGender = (String) map.get("extExpectGender");
                    expectAgeStart = (String) map.get("extExpectAgeStart");
                    expectAgeEnd = (String) map.get("extExpectAgeEnd");
                    expectHobby = (String) map.get("extExpectHobby");

                    PrefsUtils.putValue(context, "FILTER_DISC_0", startDistance);
                    PrefsUtils.putValue(context, "FILTER_DISC_1", distance);
                    PrefsUtils.putValue(context, "FILTER_DISC_2", expectGender);
                    PrefsUtils.putValue(context, "FILTER_DISC_3", expectAgeStart);
                    PrefsUtils.putValue(context, "FILTER_DISC_4", expectAgeEnd);
                    PrefsUtils.putValue(context, "FILTER_DISC_5", expectHobby);

                    loadUsers(true);
                    break;
                case 2097665: // 查看详情
                    // Here the event data is one card's user, and only its id, as a string, is
                    // passed to UserDetailActivity.
                    DiscoverBean.DataBean.ListBean listBean = (DiscoverBean.DataBean.ListBean) event.getData();
                    Bundle bundle = new Bundle();
                    bundle.putString("extUserID", "" + listBean.getUserId());
                    AppUtils.startActivity(context, UserDetailActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each call creates a new LocationHelper; a fix is also stored in latitude and longitude so
     * later loadUsers calls reuse it, while isRefreshing is left as the caller set it.
     */
    private void locateAndLoad() {
        new LocationHelper(context).startLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                // Without a location fix the request is still made, with empty coordinates, so the
                // stack fills even when location fails. A refresh starts again at page 1.
                if (aMapLocation != null) {
                    latitude = "" + aMapLocation.getLatitude();
                    longitude = "" + aMapLocation.getLongitude();

                    ((DiscoverContract.Presenter) getPresenter()).requestDiscoverUsersByFilter(
                            "" + AppUtils.getUserId(context),
                            longitude, latitude,
                            startDistance, distance,
                            expectGender,
                            expectAgeStart, expectAgeEnd,
                            expectHobby,
                            1);
                } else {
                    ((DiscoverContract.Presenter) getPresenter()).requestDiscoverUsersByFilter(
                            "" + AppUtils.getUserId(context),
                            "", "",
                            startDistance, distance,
                            expectGender,
                            expectAgeStart, expectAgeEnd,
                            expectHobby,
                            1);
                }
            }
        });
    }

    /**
     * A refresh asks for page 1 and marks the reply to clear the stack; otherwise it asks for
     * currPage with isRefreshing false, so the reply is added to the cards already there. Example:
     * after a reply with currPage 2, a prefetch requests page 3.
     */
    private void loadUsers(boolean isRefresh) {
        isRefreshing = isRefresh;
        ((DiscoverContract.Presenter) getPresenter()).requestDiscoverUsersByFilter(
                "" + AppUtils.getUserId(context),
                longitude, latitude,
                startDistance, distance,
                expectGender,
                expectAgeStart, expectAgeEnd,
                expectHobby,
                isRefresh ? 1 : currPage);
    }

    @Override
    public void onRequestResult(String key, Object result) {
        // requestFavoriteByID0 only checks whether to prefetch, while requestFavoriteByID1 goes
        // through the like checks in handleLikeResult.
        switch (key) {
            case "requestDiscoverUsersByFilter":
                handleDiscoverResult((DiscoverBean) result);
                break;
            case "requestFavoriteByID0":
                checkAndLoadMore();
                break;
            case "requestFavoriteByID1":
                handleLikeResult((LikeBean) result);
                break;
            default:
                break;
        }
    }

    /**
     * Handle the like/match result.
     * If isMatch is "1", open the match screen.
     * If a non-VIP user has no likes left, put the card back and offer VIP.
     * After processing, check if we need to pre-fetch more cards.
     */
    private void handleLikeResult(LikeBean data) {
        // A null reply shows a network toast; the card stays removed and no prefetch check runs.
        if (data == null) {
            ToastUtils.showLong(R.string.network_toast);
            return;
        }

        if (TextUtils.equals("0000", data.getCode())) {
            LikeBean.DataBean likeInfo = data.getData();
            if (likeInfo != null) {
                // A non-VIP user whose count is zero or less gets the card back on top and the VIP
                // screen, and this branch skips the prefetch check.
                if (TextUtils.equals("0", likeInfo.getIsVip())
                        && likeInfo.getCount() <= 0) {
                    addCurrentCardBack();
                    cardAdapter.refresh();

                    showVipDialogIfNotTop();
                } else {
                    if (TextUtils.equals("1", likeInfo.getIsMatch())) {
                        // The match screen is filled from the reply's user fields rather than from
                        // currentUser, which only has to be non-null; CHAT_NEW is true unless the
                        // reply marks the match as happening again.
                        if (currentUser != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("CHAT_ICON", data.getData().getHeadPhoto());
                            bundle.putString("CHAT_ID", "" + data.getData().getUserId());
                            bundle.putString("CHAT_NAME", data.getData().getNickName());
                            bundle.putString("CHAT_DISTANCE", NumberFormatter.formatDistance(data.getData().getDistance()));
                            bundle.putBoolean("CHAT_NEW", !data.getData().isMatchAgain());
                            AppUtils.startActivity(context, LikeActivity.class, bundle);
                        }
                    }

                    // After processing a like/match, pre-fetch if needed
                    checkAndLoadMore();
                }
            }
        } else if (TextUtils.equals("3001", data.getCode())) {
            // Code 3001 restores the card and offers VIP like the zero-count case, with a toast
            // first; code 2005 logs out, and any other code does nothing.
            ToastUtils.showShort(R.string.toast_discover_count);
            addCurrentCardBack();

            showVipDialogIfNotTop();
        } else if (TextUtils.equals("2005", data.getCode())) {
            ToastUtils.showShort(getString(R.string.toast_login_out_time));
            LoginUtils.logout(context);
        }
    }

    /**
     * Pre-load next page when remaining cards drop to the prefetch threshold or below.
     */
    private void checkAndLoadMore() {
        // With PREFETCH_THRESHOLD 5, a stack of 5 or fewer cards triggers the next page while the
        // user is still swiping; one prefetch at a time.
        if (cardAdapter.getCount() <= PREFETCH_THRESHOLD && !isLoadingMore) {
            // Example: once a swipe leaves 5 cards the flag is set and page currPage is requested;
            // swipes down to 0 cards then skip the request until the reply arrives.
            isLoadingMore = true;
            loadUsers(false);
        }
    }

    /**
     * Handle the discovery result from the server.
     */
    private void handleDiscoverResult(DiscoverBean data) {
        // Cleared before any other check so a null or error reply still lets the next prefetch
        // run.
        isLoadingMore = false;
        if (data == null) {
            ToastUtils.showLong(R.string.network_toast);
        } else if (TextUtils.equals("0000", data.getCode())) {
            // Clear the batch only on fresh refresh, not on pre-fetch
            if (isRefreshing) {
                cardAdapter.clear();
            }
            DiscoverBean.DataBean loadModel = data.getData();
            if (loadModel != null && ListUtils.isNotEmpty(loadModel.getList())) {
                List<BaseCardItem> discoverCards = toCardItems(loadModel.getList());
                cardAdapter.addAll(discoverCards);

                // currPage moves only for a non-empty list, so after an empty page the next
                // prefetch asks for the same page again.
                currPage = loadModel.getCurrPage() + 1;
            }
        } else if (TextUtils.equals("2005", data.getCode())) {
            ToastUtils.showShort(getString(R.string.toast_login_out_time));
            LoginUtils.logout(context);
        }

        // Runs after every reply, so the card area hides as soon as no cards are left.
        updateEmptyView();
    }

    /**
     * The direction argument is not used; like or dislike comes from dismissLeft as the last
     * onCardScrolled left it, and the top card's user is read before removal so it can be sent.
     */
    @Override
    public void onCardDismiss(int direction) {
        // Get data for the current card before removing it
        if (cardAdapter.getCount() != 0) {
            // Cards reach the adapter only from toCardItems and addCurrentCardBack, both of which
            // build ImageCardItem, so this cast holds.
            currentUser = ((ImageCardItem) cardAdapter.getItem(0)).getmInfo();
            cardAdapter.remove(0);
        }

        // Send the like/dislike decision to the server
        if (currentUser != null) {
            ((DiscoverContract.Presenter) getPresenter()).requestFavoriteByID(
                    AppUtils.getUserId(context),
                    dismissLeft ? "0" : "1",
                    "" + currentUser.getUserId()
            );
        }
    }

    /**
     * Re-add the current card back to the stack (e.g., when VIP limit reached).
     */
    public void addCurrentCardBack() {
        // Inserts at index 0 so the restored card is on top again, with the same settings
        // toCardItems gives new cards; before the first dismissal currentUser is null and nothing
        // is added.
        if (currentUser != null) {
            ImageCardItem cardItem = new ImageCardItem(getActivity(), currentUser);
            cardItem.dismissDir = 15;
            cardItem.fastDismissAllowed = true;
            cardAdapter.add(0, cardItem);
        }
    }

    /**
     * Convert a list of DiscoverBean.ListBean items into CardItem objects.
     */
    private List<BaseCardItem> toCardItems(List<DiscoverBean.DataBean.ListBean> list) {
        // Keeps the server's order, one card per user; handleDiscoverResult calls it only with a
        // non-empty list.
        List<BaseCardItem> data = new ArrayList<>();
        for (DiscoverBean.DataBean.ListBean discoverInfo : list) {
            ImageCardItem cardItem = new ImageCardItem(context, discoverInfo);
            cardItem.dismissDir = 15;
            cardItem.fastDismissAllowed = true;

            data.add(cardItem);
        }

        return data;
    }

    /**
     * INVISIBLE hides the card area but keeps its space in the layout.
     */
    private void updateEmptyView() {
        if (cardAdapter.getCount() == 0) {
            rlContainer.setVisibility(View.INVISIBLE);
        } else {
            rlContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For a VIP the top card's favoriteStatus decides: null, empty or "1" opens chat, and any
     * other value shows a toast; with no cards nothing happens. Non-VIP users get the VIP screen
     * with hasSkills false.
     */
    private void onChatClick() {
        if (AppUtils.isVip(context)) {
            if (cardAdapter.getCount() != 0) {
                DiscoverBean.DataBean.ListBean listBean = ((ImageCardItem) cardAdapter.getItem(0)).getmInfo();
                if (!TextUtils.isEmpty(listBean.getFavoriteStatus())) {
                    if ("1".equals(listBean.getFavoriteStatus())) {
                        openChat(listBean);
                    } else {
                        ToastUtils.showShort(R.string.toast_no_friend);
                    }
                } else {
                    openChat(listBean);
                }
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("hasSkills", false);
            AppUtils.startActivity(context, VIPDialogActivity.class, bundle);
        }
    }

    private void openChat(DiscoverBean.DataBean.ListBean listBean) {
        // The address is the user id, "@" and ChatIdUtils.DOMAIN; the same string is the intent
        // data and, through getChatId, the EXTRA_JID extra.
        String id = listBean.getUserId() + "@" + ChatIdUtils.DOMAIN;

        Uri uri = Uri.parse(id);
        Intent intent = new Intent(context, XmppChatActivity.class);
        intent.setData(uri);
        intent.putExtra(XmppChatActivity.EXTRA_JID, ChatIdUtils.getChatId(id));
        intent.putExtra("CHAT_NAME", listBean.getNickName());
        intent.putExtra("CHAT_ICON", listBean.getHeadPhoto());
        intent.putExtra("CHAT_DISTANCE", "" + NumberFormatter.formatDistance(listBean.getDistance()));
        startActivity(intent);
    }

    /**
     * Checks the activity stack first so repeated no-likes-left replies do not open another VIP
     * screen over one already on top.
     */
    private void showVipDialogIfNotTop() {
        Boolean isTop = ActivityStack.getInstance().isActivityTop(VIPDialogActivity.class, context);
        Log.d("isActivityTop", "isActivityTop:" + isTop);
        if (!isTop) {
            Bundle bundle = new Bundle();
            AppUtils.startActivity(context, VIPDialogActivity.class, bundle);
        }
    }

    @Override
    public void onCardScrolled(View view, float progress, int direction) {
        LogUtils.d("onCardScrolled: view=" + view.hashCode() + ", progress=" + progress + ",direction=" + direction);
        Object tag = view.getTag();

        if (tag instanceof ImageCardItem.ViewHolder) {
            ImageCardItem.ViewHolder holder = (ImageCardItem.ViewHolder) tag;
            if (progress > 0) {
                switch (direction) {
                    case StackCardsView.SWIPE_LEFT:
                        holder.left.setAlpha(2 * progress);
                        holder.right.setAlpha(0);
                        dismissLeft = true;
                        break;
                    case StackCardsView.SWIPE_RIGHT:
                        holder.right.setAlpha(2 * progress);
                        holder.left.setAlpha(0);
                        dismissLeft = false;
                        break;
                    // Directions 4 and 8 hide both overlays; 4 leaves dismissLeft false, so the
                    // dismissal is sent as "1", and 8 sets it true, so it is sent as "0".
                    case 4:
                        holder.left.setAlpha(0);
                        holder.right.setAlpha(0);
                        dismissLeft = false;
                        break;
                    case 8:
                        holder.left.setAlpha(0);
                        holder.right.setAlpha(0);
                        dismissLeft = true;
                        break;
                    default:
                        break;
                }
            } else {
                // At zero progress both overlays clear, but dismissLeft keeps its last value.
                holder.left.setAlpha(0);
                holder.right.setAlpha(0);
            }
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        // Supplies the transformer from bindToLifecycle to the presenter contract.
        return bindToLifecycle();
    }
}
