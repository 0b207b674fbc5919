/*
 * Robolectric tests drive the app's My tab and the screens it opens against the test server from
 * AppTestSupport.server(), whose shared State the tests seed while holding its monitor and read
 * back to check what the app sent. Each test signs a user in, starts the app from the splash
 * screen through myTab or open, clicks views, and checks started intents with follow or the
 * Robolectric shadows. The order test runs three sessions in turn (buyer books, seller answers,
 * buyer completes) on one server state, so its steps depend on each other's results. The last test
 * calls LoginPresenter directly through a view that records answers by tag.
 */
package com.selvatro.sample;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.reading.fatecome.R;
import com.selvatro.sample.base.BaseBean;
import com.selvatro.sample.ui.home.bean.CreateOrderBean;
import com.selvatro.sample.ui.home.bean.OrderAliPayBean;
import com.selvatro.sample.ui.home.bean.OrderWechatBean;
import com.selvatro.sample.ui.login.beans.LoginBean;
import com.selvatro.sample.ui.login.presenter.LoginContract;
import com.selvatro.sample.ui.login.presenter.LoginPresenter;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.ui.MainActivity;
import com.selvatro.sample.ui.SplashActivity;
import com.selvatro.sample.ui.home.ui.ConfirmOrderActivity;
import com.selvatro.sample.ui.home.ui.PayResultActivity;
import com.selvatro.sample.ui.my.ui.BuyMCoinsActivity;
import com.selvatro.sample.ui.my.ui.FriendListActivity;
import com.selvatro.sample.ui.my.ui.FunctionActivity;
import com.selvatro.sample.ui.my.ui.InfoActivity;
import com.selvatro.sample.ui.my.ui.LightActivity;
import com.selvatro.sample.ui.my.ui.OrderListActivity;
import com.selvatro.sample.ui.my.ui.SettingsActivity;
import com.selvatro.sample.ui.my.ui.VIPActivity;
import com.selvatro.sample.ui.my.ui.VIPDialogActivity;
import com.selvatro.sample.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import backend.State;
import io.reactivex.ObservableTransformer;

import static com.selvatro.sample.AppTestSupport.await;
import static com.selvatro.sample.AppTestSupport.follow;
import static com.selvatro.sample.AppTestSupport.server;
import static com.selvatro.sample.AppTestSupport.signIn;
import static com.selvatro.sample.UserDetailTest.me;
import static com.selvatro.sample.UserDetailTest.peer;
import static com.selvatro.sample.WalletTest.settle;
import static com.selvatro.sample.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab and the screens it opens: orders, settings, VIP centre; and the login presenter's other calls. */
@RunWith(RobolectricTestRunner.class)
public class MyTest {

    /**
     * Runs settle() before closeScreens() so that clicks and answers still queued by this test
     * finish before its screens are torn down.
     */
    @After
    public void settleClicks() {
        settle();
        AppTestSupport.closeScreens();
    }

    /** The app started for the signed-in user, on its My tab. */
    private static MainActivity myTab() {
        // follow asserts that the splash screen started MainActivity and returns it, which holds
        // only when a user is already signed in.
        MainActivity main = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        main.findViewById(R.id.tab_my).performClick();
        // Settling after the tab click lets the My fragment load before callers look up its views.
        settle();
        return main;
    }

    /** The screen an entry of the My tab opens. */
    private static <T extends Activity> T open(int entry, Class<T> screen) {
        // Every call builds a new app from the splash screen, so no screen state carries over
        // between calls.
        MainActivity main = myTab();
        main.findViewById(entry).performClick();
        return follow(main, screen);
    }

    /** The text of a view of a row; "" while the list reloads. */
    private static String row(RecyclerView list, int index, int id) {
        // getChildAt returns null for an index past the laid-out rows, as during a reload; the row
        // then reads "" so an await keeps polling instead of throwing.
        View item = list.getChildAt(index);
        TextView text = item == null ? null : item.findViewById(id);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void myTabShowsTheUserAndOpensEachEntry() throws Exception {
        State.User me = signIn("13800009031");
        State.User friend = peer("13800009032", "小友");
        // The seed is written while holding the state's monitor, the object the other tests also
        // synchronize on when changing it.
        synchronized (server().state) {
            // A real PNG from the app's resources is served as the avatar; the check further down
            // waits for a decoded bitmap 48 pixels wide from it.
            server().state.files.put("me-9031.png", Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_my_vip.png")));
            me.profile.put("headPhoto", server().address() + "files/me-9031.png");
            me.profile.put("nickName", "小我");
            me.profile.put("isVip", "1");
            // A favorite each way plus one collect entry give the friend and collect counts of "1"
            // asserted below.
            server().state.favorites.computeIfAbsent(me.id, k -> new LinkedHashMap<>()).put(friend.id, "1");
            server().state.favorites.computeIfAbsent(friend.id, k -> new LinkedHashMap<>()).put(me.id, "1");
            server().state.collects.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(friend.id);
        }
        MainActivity main = myTab();
        // the My tab's own views: Home's rows and Discover's cards have a nickname and an avatar too
        View my = main.getFragmentManager().getFragments().get(2).getView();
        await(() -> "小我".equals(((TextView) my.findViewById(R.id.tv_nickname)).getText().toString()));
        assertEquals("1", text(main, R.id.tv_friend));
        assertEquals("1", text(main, R.id.tv_collect));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_vip).getVisibility());
        ImageView avatar = my.findViewById(R.id.iv_avator);
        // The avatar loads asynchronously, so the check polls until the drawable is a bitmap of
        // the expected width.
        await(() -> avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 48);

        // entries and screens are parallel arrays of equal length: clicking entries[i] must start
        // screens[i], and both the friend and collect entries open FriendListActivity.
        int[] entries = {R.id.iv_avator, R.id.item_0, R.id.item_1, R.id.item_2, R.id.item_3, R.id.ll_friend, R.id.ll_collect, R.id.item_4, R.id.item_5};
        Class<?>[] screens = {InfoActivity.class, VIPActivity.class, LightActivity.class, OrderListActivity.class, FunctionActivity.class,
                FriendListActivity.class, FriendListActivity.class, BuyMCoinsActivity.class, SettingsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            my.findViewById(entries[i]).performClick();
            settle();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own click started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (entries[i] == R.id.ll_collect) {
                // The default 0 makes a missing extFrom fail; the collect entry must pass 1.
                assertEquals(1, next.getIntExtra("extFrom", 0));
            }
        }
    }

    @Test
    public void theVipCentreShowsTheStateAndLeadsToTheVipPlans() {
        signIn("13800009033");
        VIPActivity vip = open(R.id.item_0, VIPActivity.class);
        // A freshly signed-in user is not VIP, so the centre shows the off label.
        assertEquals(vip.getString(R.string.lab_vip_off), text(vip, R.id.tv_vip_state));
        vip.findViewById(R.id.btn_open_vip).performClick();
        assertEquals(VIPDialogActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());

        // a paid VIP plan marks the user VIP; back in the centre
        PrefsUtils.putValue(vip, "SP_USER_VIP", true);
        // A new VIPActivity is built after the preference change and its labels are checked,
        // rather than the screen built before the change.
        VIPActivity after = Robolectric.buildActivity(VIPActivity.class).setup().get();
        assertEquals(vip.getString(R.string.lab_vip_on), text(after, R.id.tv_vip_state));
        assertEquals(vip.getString(R.string.btn_vip_renew), text(after, R.id.btn_open_vip));
    }

    /** The signed-in user books the seller's skill once, its unit then lasting those hours, and pays from the balance. */
    private static void book(State.User seller, String hours) {
        // UserDetailTest.booking opens the confirm screen for the seller; the skill at index 2
        // gets its hours changed on the server before settle() lets pending requests finish.
        ConfirmOrderActivity booking = UserDetailTest.booking(seller);
        server().state.skillsOf(seller.id).get(2).put("skillPriceTime", hours);
        settle();
        booking.findViewById(R.id.btn_pay).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it and check it is the pay result screen.
        await(() -> shadowOf(booking).peekNextStartedActivity() != null);
        assertEquals(PayResultActivity.class.getName(), shadowOf(booking).getNextStartedActivity().getComponent().getClassName());
    }

    /** The row of the order list opened, its dialog answered with that button. */
    private static void answer(RecyclerView list, int index, int button) {
        list.getChildAt(index).performClick();
        // Waits until a dialog exists and is showing, since the row click opens it asynchronously.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Resetting clears the latest dialog, so the next call's await cannot see this one again.
        ShadowAlertDialog.reset();
    }

    @Test
    public void ordersFollowTheSellersAndTheBuyersSteps() {
        State.User seller = peer("13800009022", "小卖");
        // The buyer starts with a balance of 200; two bookings paid 50 each leave 100, as asserted
        // below.
        State.User buyer = me("13800009021", 200);
        buyer.profile.put("nickName", "小买");
        book(seller, "2");
        book(seller, "48");
        OrderListActivity bought = open(R.id.item_2, OrderListActivity.class);
        RecyclerView boughtList = bought.findViewById(R.id.rv_list);
        await(() -> boughtList.getChildCount() == 2);
        assertEquals("小卖", row(boughtList, 0, R.id.tv_nickname));
        assertEquals(bought.getString(R.string.order_status_2), row(boughtList, 0, R.id.tv_state));
        assertEquals("已支付：¥50", row(boughtList, 0, R.id.tv_money));
        // Rows come newest first: row 0 is the 48-hour booking, shown as 2 days, and row 1 the
        // 2-hour one, shown as 2 hours.
        assertTrue(row(boughtList, 0, R.id.tv_time).endsWith(" 1*2天"));
        assertTrue(row(boughtList, 1, R.id.tv_time).endsWith(" 1*2小时"));
        assertEquals(100, server().state.wallets.get(buyer.id), 0);

        // the seller accepts the newer order and refuses the older one, whose sum goes back
        signIn("13800009022");
        OrderListActivity sold = open(R.id.item_2, OrderListActivity.class);
        View sellerTab = sold.findViewById(R.id.tv_tab_seller);
        // The tab click is repeated on each poll until the tab reports itself selected.
        await(() -> {
            sellerTab.performClick();
            return sellerTab.isSelected();
        });
        RecyclerView soldList = sold.findViewById(R.id.rv_list);
        await(() -> soldList.getChildCount() == 2);
        assertEquals("小买", row(soldList, 0, R.id.tv_nickname));
        assertEquals(sold.getString(R.string.order_sub_status_0), row(soldList, 0, R.id.tv_state));
        // Positive accepts the newer order in row 0; neutral on row 1 refuses the older one, and
        // its 50 goes back, taking the buyer from 100 to 150.
        answer(soldList, 0, DialogInterface.BUTTON_POSITIVE);
        await(() -> sold.getString(R.string.order_sub_status_1).equals(row(soldList, 0, R.id.tv_state)));
        answer(soldList, 1, DialogInterface.BUTTON_NEUTRAL);
        await(() -> sold.getString(R.string.order_sub_status_4).equals(row(soldList, 1, R.id.tv_state)));
        assertEquals(150, server().state.wallets.get(buyer.id), 0);

        // the buyer completes the accepted order and rates it
        signIn("13800009021");
        OrderListActivity again = open(R.id.item_2, OrderListActivity.class);
        RecyclerView list = again.findViewById(R.id.rv_list);
        // For the buyer the accepted order shows status 3 and the refused one status 6.
        await(() -> list.getChildCount() == 2 && again.getString(R.string.order_status_3).equals(row(list, 0, R.id.tv_state)));
        assertEquals(again.getString(R.string.order_status_6), row(list, 1, R.id.tv_state));
        // The first positive answer completes the order (status 4); the second opens the rating
        // dialog, whose first item is picked.
        answer(list, 0, DialogInterface.BUTTON_POSITIVE);
        await(() -> again.getString(R.string.order_status_4).equals(row(list, 0, R.id.tv_state)));
        answer(list, 0, DialogInterface.BUTTON_POSITIVE);
        // answer() reset the dialog shadow, so any dialog now seen is the rating list.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> again.getString(R.string.order_status_5).equals(row(list, 0, R.id.tv_state)));
        // The newest order's key is SO plus the order count padded to six digits, e.g. two orders
        // give SO000002; picking the first rating stores a score of 5.0.
        assertEquals(5.0, server().state.orders.get(String.format("SO%06d", server().state.orders.size())).get("orderTotalScore"));
    }

    @Test
    public void settingsBindAPhoneWithItsCode() {
        State.User user = signIn("13800009001");
        SettingsActivity settings = open(R.id.item_5, SettingsActivity.class);
        AppTestSupport.type(settings, R.id.et_phone, "13800009002");
        settings.findViewById(R.id.btn_get_code).performClick();
        WalletTest.awaitToast(settings.getString(R.string.toast_code_sent));
        // The code is read straight from the server state, where the send request stored it under
        // the phone number.
        String code = server().state.codes.get("13800009002");

        // The wrong code is chosen to differ from the real one: "111111" if the real one is
        // "000000", otherwise "000000".
        AppTestSupport.type(settings, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        settings.findViewById(R.id.btn_bind).performClick();
        WalletTest.awaitToast(settings.getString(R.string.toast_code_error));
        // After the failed bind the server still holds the old phone.
        assertEquals("13800009001", user.phone);

        AppTestSupport.type(settings, R.id.et_code, code);
        settings.findViewById(R.id.btn_bind).performClick();
        WalletTest.awaitToast(settings.getString(R.string.toast_bind_succeed));
        // After a correct code the server finds the same user by the new phone, and the screen
        // shows it in the bound-phone text.
        assertEquals(user, server().state.userByPhone("13800009002"));
        assertEquals(String.format(settings.getString(R.string.show_phone_bound), "13800009002"),
                ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndInTheApp() {
        State.User user = signIn("13800009003");
        SettingsActivity settings = open(R.id.item_5, SettingsActivity.class);
        settings.findViewById(R.id.btn_logout).performClick();
        // Logout must clear the token on the server and the stored token in preferences; both are
        // polled since the request is asynchronous.
        await(() -> user.token == null);
        await(() -> "".equals(PrefsUtils.getValue(settings, "SP_USER_TOKEN", "")));
        // follow asserts that the settings screen then started the login screen.
        follow(settings, LoginActivity.class);
    }

    /** A view of the login presenter that keeps the answer of each tag. */
    private static class Answers implements LoginContract.View2 {
        /**
         * Answers keyed by tag; a second answer under the same tag replaces an unread first one.
         */
        final Map<String, Object> answers = new HashMap<>();

        @Override
        public void onRequestResult(String type, Object t) {
            answers.put(type, t);
        }

        @Override
        public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
            // Passes the stream through unchanged, so requests are not bound to any lifecycle.
            return upstream -> upstream;
        }

        @SuppressWarnings("unchecked")
        <T> T await(String tag) {
            // Polls until the tag has an answer, then removes it so the same tag can be awaited
            // again.
            AppTestSupport.await(() -> answers.containsKey(tag));
            return (T) answers.remove(tag);
        }
    }

    @Test
    public void theLoginPresentersOtherCallsReportTheServersAnswers() {
        State.User user = signIn("13800009004");
        // The presenter is built on the application context and needs attachView before any
        // request, since answers go to the attached view.
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication());
        Answers view = new Answers();
        presenter.attachView(view);

        presenter.requestLoginBanner();
        // "0000" is the code checked as the server's success answer.
        assertEquals("0000", view.<BaseBean>await("requestLoginBanner").getCode());
        presenter.requestSignPay(String.valueOf(user.id), "zh");
        assertEquals("0000", view.<BaseBean>await("requestSignPay").getCode());
        presenter.requestSaveJpush(String.valueOf(user.id), "push-9004");
        assertEquals("0000", view.<BaseBean>await("requestSaveJpush").getCode());
        assertEquals("push-9004", server().state.pushIds.get(user.id));

        presenter.requestLoginByThird("zh", "wx-open-9004", "wx-union-9004");
        LoginBean wechat = view.await("requestLoginByThird");
        presenter.requestLoginByEmail("zh", "a9004@example.com");
        // Email login reports under the same tag as third-party login; removing each answer in
        // await keeps the two results apart.
        LoginBean email = view.await("requestLoginByThird");
        assertEquals(wechat.getData().getToken(), server().state.userByToken(wechat.getData().getToken()).token);
        // The token returned by the third-party login must map to a user on the server, and the
        // email login must make a different user.
        assertNotEquals(wechat.getData().getUserId(), email.getData().getUserId());

        presenter.requestCreateVipOrder("10", "1", "101", "30", String.valueOf(user.id), "");
        CreateOrderBean order = view.await("requestCreateVipOrder");
        // The amount sent for payment is the order sum in hundredths, rounded: a sum of 10.0 gives
        // "1000".
        String amount = String.valueOf(Math.round(order.getData().getOrderSum() * 100));
        presenter.requestOrderForAliPay(order.getData().getOrderCode(), "ALIPAY_MOBILE", amount, "1个月VIP", "1个月VIP", "10");
        assertEquals("SUCCESS", view.<OrderAliPayBean>await("requestOrderForAliPay").getResCode());
        presenter.requestOrderForWechat(order.getData().getOrderCode(), "WX_APP", amount, "1个月VIP", "1个月VIP", "10");
        assertEquals("SUCCESS", view.<OrderWechatBean>await("requestOrderForWechat").getResCode());
    }
}
