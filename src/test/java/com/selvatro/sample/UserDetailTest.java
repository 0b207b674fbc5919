/*
 * Exercises another user's detail screen, the skill detail opened from it, the booking and payment
 * flow, and the match screen, all against server().state. The helpers build a fixed scene: peer
 * seeds a Shanghai profile with one skill, and me signs in a Beijing user with a balance. build
 * and open start the detail as if from Home at position 3, and booking walks from detail to skill
 * to order. Tests tap buttons, then check the screens started and the server's favorites,
 * collects, wallets and orders maps. settle runs after each test and between taps so the next
 * click is taken.
 */
package com.selvatro.sample;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.chat.activity.XmppChatActivity;
import com.reading.fatecome.R;
import com.selvatro.sample.ui.common.ui.PhotoActivity;
import com.selvatro.sample.ui.discover.ui.LikeActivity;
import com.selvatro.sample.ui.home.ui.ConfirmOrderActivity;
import com.selvatro.sample.ui.home.ui.FunctionDetailActivity;
import com.selvatro.sample.ui.home.ui.PayResultActivity;
import com.selvatro.sample.ui.home.ui.UserDetailActivity;
import com.selvatro.sample.ui.my.ui.BuyMCoinsActivity;
import com.selvatro.sample.ui.my.ui.VIPDialogActivity;
import com.selvatro.sample.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.State;
import lib.view.event.EventMessage;

import static com.selvatro.sample.AppTestSupport.await;
import static com.selvatro.sample.AppTestSupport.follow;
import static com.selvatro.sample.AppTestSupport.server;
import static com.selvatro.sample.WalletTest.awaitToast;
import static com.selvatro.sample.WalletTest.settle;
import static com.selvatro.sample.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's detail, the skill detail, booking a skill, and the match screen. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {

    @After
    public void settleClicks() {
        settle();
    }

    /** A user with a profile, in Shanghai; she offers skill 2 at 50 yuan for 2 hours. */
    static State.User peer(String phone, String nickName) {
        // One block under the state's monitor, so the profile and the skill appear together.
        synchronized (server().state) {
            State.User peer = server().state.login(phone);
            peer.profile.put("nickName", nickName);
            peer.profile.put("gender", "2");
            peer.profile.put("age", "25");
            peer.profile.put("height", "165");
            peer.profile.put("cpAge", "25-30");
            peer.profile.put("headPhoto", "head.png");
            // headPhoto plus this one photo make the detail's two banner pages and the photo list
            // passed to PhotoActivity.
            peer.profile.put("userDetailPhotoes", Arrays.asList("p1.png"));
            peer.profile.put("latitude", "31.23");
            peer.profile.put("longitude", "121.47");
            Map<String, Object> skill = new LinkedHashMap<>();
            skill.put("id", 9);
            skill.put("skillId", 2);
            skill.put("skillName", "游戏陪玩");
            skill.put("skillPrice", 50.0);
            skill.put("skillPriceTime", "2");
            skill.put("skillExplian", "王者荣耀带你上分");
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("photoUrl", "s1.png");
            // The same photo twice gives the skill detail's banner two pages.
            skill.put("skillPhotoes", new ArrayList<>(Arrays.asList(photo, photo)));
            server().state.skillsOf(peer.id).put(2, skill);
            return peer;
        }
    }

    /** Signed in, in Beijing, with that balance. */
    static State.User me(String phone, double balance) {
        State.User me = AppTestSupport.userWithBalance(phone, balance);
        synchronized (server().state) {
            // Beijing coordinates. Paired with the peer's Shanghai ones, the screens are expected
            // to show "1067.08km".
            me.profile.put("latitude", "39.90");
            me.profile.put("longitude", "116.40");
        }
        return me;
    }

    /** The detail of that user opened from Home, before its answer has come. */
    static UserDetailActivity build(State.User peer) {
        Bundle extras = new Bundle();
        extras.putString("extUserID", String.valueOf(peer.id));
        extras.putString("extFrom", "Home");
        // This position comes back as the data of the event posted when the peer is disliked.
        extras.putInt("position", 3);
        return Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtras(extras)).setup().get();
    }

    static UserDetailActivity open(State.User peer) {
        UserDetailActivity detail = build(peer);
        // The nickname shows only once the detail's answer is bound, so later lookups see loaded
        // views.
        await(() -> text(detail, R.id.tv_nickname).equals(peer.profile.get("nickName")));
        return detail;
    }

    static void setVip(boolean vip) {
        // The client-side VIP flag; the chat test shows the detail screen's chat button following
        // it.
        PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "SP_USER_VIP", vip);
    }

    static String favorite(State.User from, State.User to) {
        synchronized (server().state) {
            // My recorded choice on that user: "1" after a like, "0" after a dislike, null when
            // there is none. getOrDefault keeps a user with no map from throwing.
            return server().state.favorites.getOrDefault(from.id, new LinkedHashMap<>()).get(to.id);
        }
    }

    @Test
    public void detailShowsTheProfileCollectsAndOpensPhotosAndSkills() {
        State.User me = me("13800007001", 0);
        State.User peer = peer("13800007002", "小美");
        UserDetailActivity detail = open(peer);
        assertEquals("1067.08km", text(detail, R.id.tv_distance));
        assertEquals("25", text(detail, R.id.tv_age));
        assertEquals("她的技能", text(detail, R.id.tv_function_name));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_list_info)).getChildCount());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_list_parter)).getChildCount());
        ViewGroup banner = detail.findViewById(R.id.banner);
        assertEquals(2, banner.getChildCount());

        // Collect toggles. The first tap adds the peer to my collects and relabels the button, the
        // second removes it; settle in between lets the button take the next tap.
        detail.findViewById(R.id.tv_collect).performClick();
        await(() -> text(detail, R.id.tv_collect).equals("取消收藏"));
        assertTrue(server().state.collects.get(me.id).contains(peer.id));
        settle();
        detail.findViewById(R.id.tv_collect).performClick();
        await(() -> text(detail, R.id.tv_collect).equals("收藏"));
        assertFalse(server().state.collects.get(me.id).contains(peer.id));

        // Tapping the second banner page opens the photo viewer with both profile photos in order.
        banner.getChildAt(1).performClick();
        assertEquals(Arrays.asList("head.png", "p1.png"), follow(detail, PhotoActivity.class).getIntent().getStringArrayListExtra("extList"));
        ((RecyclerView) detail.findViewById(R.id.rv_list_function)).getChildAt(0).performClick();
        FunctionDetailActivity skill = follow(detail, FunctionDetailActivity.class);
        assertEquals("2", skill.getIntent().getStringExtra("extSkillID"));
    }

    @Test
    public void likeFromHomeMatchesOrOffersVipWhenNoLikesAreLeft() {
        State.User me = me("13800007003", 0);
        State.User peer = peer("13800007004", "小丽");
        State.User other = peer("13800007005", "小红");
        synchronized (server().state) {
            // The peer has already liked me, so my like below is mutual and opens the match
            // screen.
            server().state.favorites.put(peer.id, new LinkedHashMap<>());
            server().state.favorites.get(peer.id).put(me.id, "1");
        }
        UserDetailActivity detail = open(peer);
        detail.findViewById(R.id.iv_succed).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("1", favorite(me, peer));
        LikeActivity match = follow(detail, LikeActivity.class);
        assertEquals("小丽", text(match, R.id.tv_nickname));
        assertEquals("1067.08km", text(match, R.id.tv_distance));

        // Chat from the match screen uses the peer's id at chat.example as the JID and closes the
        // match screen.
        match.findViewById(R.id.btn_chat).performClick();
        Intent chat = shadowOf(match).getNextStartedActivity();
        assertEquals(XmppChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer.id + "@chat.example", chat.getStringExtra(XmppChatActivity.EXTRA_JID));
        assertTrue(match.isFinishing());

        synchronized (server().state) {
            // Ten likes counted for me under today's date key. The next like is refused, records
            // nothing and opens the VIP offer.
            server().state.likesUsed.put(me.id + "/" + java.time.LocalDate.now(), 10);
        }
        UserDetailActivity last = open(other);
        last.findViewById(R.id.iv_succed).performClick();
        await(() -> shadowOf(last).peekNextStartedActivity() != null);
        assertEquals(null, favorite(me, other));
        assertTrue(follow(last, VIPDialogActivity.class).getIntent().getExtras().getBoolean("hasSkills"));
    }

    @Test
    public void buttonsTappedBeforeTheDetailHasArrivedWaitForIt() {
        State.User me = me("13800007016", 0);
        State.User peer = peer("13800007017", "小雪");
        setVip(false);
        UserDetailActivity detail;
        // The taps are made while this thread holds the state's monitor, so they come before the
        // detail has arrived. The test then expects one VIP offer with hasSkills false, no like or
        // dislike stored, and the screen still open.
        synchronized (server().state) {
            detail = build(peer);
            for (int id : new int[]{R.id.iv_error, R.id.iv_succed, R.id.iv_im}) {
                detail.findViewById(id).performClick();
                settle();
            }
        }
        assertFalse(follow(detail, VIPDialogActivity.class).getIntent().getBooleanExtra("hasSkills", true));
        await(() -> text(detail, R.id.tv_nickname).equals("小雪"));
        assertEquals(null, favorite(me, peer));
        assertFalse(detail.isFinishing());
    }

    /** What the app posts on EventBus. */
    public static class Events {
        /**
         * Kept in arrival order; the dislike test reads the first event.
         */
        final List<EventMessage> received = new ArrayList<>();

        @Subscribe
        public void on(EventMessage event) {
            received.add(event);
        }
    }

    @Test
    public void dislikeFromHomeRemovesTheRowAndCloses() {
        State.User me = me("13800007006", 0);
        State.User peer = peer("13800007007", "小芳");
        Events subscriber = new Events();
        // Unregistered in finally, so a failed wait does not leave the subscriber on the default
        // bus for later tests.
        EventBus.getDefault().register(subscriber);
        try {
            UserDetailActivity detail = open(peer);
            detail.findViewById(R.id.iv_error).performClick();
            await(detail::isFinishing);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals("0", favorite(me, peer));
        assertEquals("将不再向你推荐她", ShadowToast.getTextOfLatestToast());
        // Besides its code, the event carries as data the Home row position given in build.
        assertEquals(2097156, subscriber.received.get(0).getCode());
        assertEquals(3, subscriber.received.get(0).getData());
    }

    @Test
    public void chatOpensForAVipAndOffersVipToOthers() {
        me("13800007008", 0);
        State.User peer = peer("13800007009", "小雪");
        UserDetailActivity detail = open(peer);
        // With VIP off, chat opens the VIP offer; with VIP on, it opens the chat with the peer's
        // JID.
        setVip(false);
        detail.findViewById(R.id.iv_im).performClick();
        follow(detail, VIPDialogActivity.class);
        settle();
        setVip(true);
        detail.findViewById(R.id.iv_im).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(XmppChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer.id + "@chat.example", chat.getStringExtra(XmppChatActivity.EXTRA_JID));
    }

    /**
     * Opens the detail's first skill and waits until its price shows the peer's 50 for 2 hours.
     */
    static FunctionDetailActivity skillOf(UserDetailActivity detail) {
        ((RecyclerView) detail.findViewById(R.id.rv_list_function)).getChildAt(0).performClick();
        FunctionDetailActivity skill = follow(detail, FunctionDetailActivity.class);
        await(() -> text(skill, R.id.tv_price).equals("¥50/2小时"));
        return skill;
    }

    @Test
    public void skillDetailShowsTheSkillChecksTheChatAndOpensTheBooking() {
        State.User me = me("13800007010", 0);
        State.User peer = peer("13800007011", "小青");
        FunctionDetailActivity skill = skillOf(open(peer));
        assertEquals("王者荣耀带你上分", text(skill, R.id.tv_time));
        assertEquals(2, ((ViewGroup) skill.findViewById(R.id.banner)).getChildCount());

        // Chat from the skill detail is checked in three steps. A non-VIP gets the VIP offer. A
        // VIP without mutual likes gets toast_no_friend. Mutual likes open the chat with the bare
        // peer id as the JID.
        setVip(false);
        skill.findViewById(R.id.btn_im).performClick();
        await(() -> shadowOf(skill).peekNextStartedActivity() != null);
        follow(skill, VIPDialogActivity.class);
        settle();
        synchronized (server().state) {
            // This time VIP comes from the server profile; the SP_USER_VIP pref stays false.
            me.profile.put("isVip", "1");
        }
        skill.findViewById(R.id.btn_im).performClick();
        awaitToast(skill.getString(R.string.toast_no_friend));
        settle();
        synchronized (server().state) {
            server().state.favorites.computeIfAbsent(me.id, k -> new LinkedHashMap<>()).put(peer.id, "1");
            server().state.favorites.computeIfAbsent(peer.id, k -> new LinkedHashMap<>()).put(me.id, "1");
        }
        skill.findViewById(R.id.btn_im).performClick();
        await(() -> shadowOf(skill).peekNextStartedActivity() != null);
        assertEquals(String.valueOf(peer.id), shadowOf(skill).getNextStartedActivity().getStringExtra(XmppChatActivity.EXTRA_JID));
        settle();

        skill.findViewById(R.id.btn_order).performClick();
        assertEquals("游戏陪玩", text(follow(skill, ConfirmOrderActivity.class), R.id.tv_function_name));
    }

    /**
     * Goes from the peer's detail to the order screen and waits until the balance is shown.
     */
    static ConfirmOrderActivity booking(State.User peer) {
        FunctionDetailActivity skill = skillOf(open(peer));
        skill.findViewById(R.id.btn_order).performClick();
        ConfirmOrderActivity order = follow(skill, ConfirmOrderActivity.class);
        await(() -> !text(order, R.id.balance_tv).isEmpty());
        return order;
    }

    @Test
    public void bookingPaysFromTheBalanceAndCancelsAfterwards() {
        State.User me = me("13800007012", 120);
        State.User peer = peer("13800007013", "小兰");
        ConfirmOrderActivity order = booking(peer);
        assertEquals("120.0", text(order, R.id.balance_tv));
        // One more portion: 2 × 50 = 100.
        order.findViewById(R.id.tv_count_add).performClick();
        assertEquals("共2份，合计¥100.0", text(order, R.id.tv_result));

        settle();
        order.findViewById(R.id.ll_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The time dialog's content holds a date picker, a time picker and, at index 2, the
        // confirm view.
        ViewGroup pickers = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) pickers.getChildAt(0)).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) pickers.getChildAt(1)).setHour(20);
        ((TimePicker) pickers.getChildAt(1)).setMinute(30);
        pickers.getChildAt(2).performClick();
        // %tF gives the yyyy-MM-dd date, so the expected text is tomorrow's date followed by
        // 20:30:00.
        String time = String.format("%tF 20:30:00", tomorrow);
        assertEquals(time, text(order, R.id.tv_time));

        settle();
        order.findViewById(R.id.btn_pay).performClick();
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        PayResultActivity result = follow(order, PayResultActivity.class);
        assertEquals(result.getString(R.string.show_pay_succed), text(result, R.id.tv_state));
        // 120 minus the 100 paid leaves 20.
        assertEquals(20, server().state.wallets.get(me.id), 0);
        // The newest order is looked up as SO plus the order count in six digits, for example
        // SO000001 when there is one order.
        Map<String, Object> booked = server().state.orders.get(String.format("SO%06d", server().state.orders.size()));
        assertEquals(time, booked.get("goodsServiceTime"));
        assertEquals(String.valueOf(peer.id), booked.get("sellerId"));

        settle();
        // Back on a paid order asks to cancel. Confirming sets status "8" and refunds the 100. The
        // screen closes after a delay, hence the 1300 ms.
        order.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("取消订单", shadowOf(ask).getTitle());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("操作成功");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertTrue(order.isFinishing());
        assertEquals("8", booked.get("orderStatus"));
        assertEquals(120, server().state.wallets.get(me.id), 0);
    }

    @Test
    public void bookingWithTooLittleBalanceOffersTheRecharge() {
        // 30 is below the 50 for one portion, so paying shows the low-balance dialog. Its positive
        // button opens the recharge screen tagged ConfirmOrder, and the wallet stays at 30.
        State.User me = me("13800007014", 30);
        ConfirmOrderActivity order = booking(peer("13800007015", "小紫"));
        order.findViewById(R.id.btn_pay).performClick();
        AlertDialog recharge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("余额不足", shadowOf(recharge).getTitle());
        recharge.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("ConfirmOrder", follow(order, BuyMCoinsActivity.class).getIntent().getStringExtra("ComeFrom"));
        assertEquals(30, server().state.wallets.get(me.id), 0);
    }
}
