/*
 * Drives the coin purchase screen, the two withdraw screens and the wallet screen under
 * Robolectric, checking the views, the toasts and the state of the object returned by server().
 * Its static helpers are shared with VipAndLightTest: order waits for an order and reads it by its
 * numbered id, balance reads a wallet, settle runs posted main-looper work, text reads a TextView
 * and awaitToast polls for a toast. Each case seeds a user with a balance, drives the screen by
 * clicks and typed text, then checks the orders and the balance left on the server.
 */
package com.selvatro.sample;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.reading.fatecome.R;
import com.selvatro.sample.ui.my.ui.BuyMCoinsActivity;
import com.selvatro.sample.ui.my.ui.CashWithdrawAtivity;
import com.selvatro.sample.ui.my.ui.WalletActivity;
import com.selvatro.sample.ui.my.ui.WalletWithDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import backend.State;

import static com.selvatro.sample.AppTestSupport.await;
import static com.selvatro.sample.AppTestSupport.follow;
import static com.selvatro.sample.AppTestSupport.server;
import static com.selvatro.sample.AppTestSupport.type;
import static com.selvatro.sample.AppTestSupport.userWithBalance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coins screen, the withdraw screen, and the wallet screen with its own withdraw screen. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Locks the server state while reading, as order does.
     */
    static double balance(State.User user) {
        synchronized (server().state) {
            return server().state.wallets.get(user.id);
        }
    }

    /** The newest order, once there are that many. */
    static Map<String, Object> order(int count) {
        // Waits until at least count orders exist, then looks up VO plus count padded to six
        // digits, e.g. 12 gives VO000012; this is the newest order only while ids follow the order
        // count.
        await(() -> server().state.orders.size() >= count);
        synchronized (server().state) {
            return server().state.orders.get(String.format("VO%06d", count));
        }
    }

    static void settle() {
        // Runs main-looper tasks due within the next 100 ms of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String text(android.app.Activity activity, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void awaitToast(String text) {
        // equals is called on the expected text, so while no toast exists (null) the wait simply
        // goes on.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void coinsShowPlansAndBalancePayUnpaidAndOpenTheWithdrawScreen() {
        // Seeds a user holding 120; this screen shows it as 120.0 and so does the withdraw screen
        // it opens.
        State.User user = userWithBalance("13800003001", 120);
        BuyMCoinsActivity coins = Robolectric.buildActivity(BuyMCoinsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyMCoinsActivity.class).putExtras(new Bundle())).setup().get();
        RecyclerView plans = coins.findViewById(R.id.recharge_recyclerview);
        settle();
        // Four plans and the balance both load from the server, so both are polled together.
        await(() -> plans.getChildCount() == 4 && text(coins, R.id.balance_tv).equals("120.0"));
        assertEquals(View.VISIBLE, coins.findViewById(R.id.cash_btn).getVisibility());
        settle();

        // No plan is clicked, so the order carries goodsId 303 from the plan selected by default;
        // with no success status the payment ends in the cancel toast.
        coins.findViewById(R.id.btn_alipay).performClick();
        awaitToast(coins.getString(R.string.toast_cancel_pay));
        // The current size is the newest order's number, so order returns the one just made.
        Map<String, Object> order = order(server().state.orders.size());
        assertEquals("303", order.get("goodsId"));
        assertEquals(String.valueOf(user.id), order.get("buyerId"));
        assertEquals("ALIPAY_MOBILE", order.get("channelId"));

        // The WeChat click gives the install toast and an alert dialog titled 下载提示 rather than a
        // payment.
        coins.findViewById(R.id.btn_wechat).performClick();
        awaitToast(coins.getString(R.string.toast_install_wechat));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("下载提示", shadowOf(dialog).getTitle());

        // The withdraw screen opened from here shows the same 120.0 balance.
        coins.findViewById(R.id.cash_btn).performClick();
        assertEquals("120.0", text(follow(coins, CashWithdrawAtivity.class), R.id.balance_tv));
    }

    @Test
    public void withdrawTakesTheRuleFeeAndOnlyWhatTheBalanceHolds() {
        State.User user = userWithBalance("13800003002", 300);
        Bundle extras = new Bundle();
        // The balance also goes in as the Balance extra, as a string.
        extras.putString("Balance", "300.0");
        CashWithdrawAtivity withdraw = Robolectric.buildActivity(CashWithdrawAtivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashWithdrawAtivity.class).putExtras(extras)).setup().get();
        // The tips text shows the 2.0% fee only once the rule has loaded, so the wait comes before
        // any typing.
        await(() -> text(withdraw, R.id.tips_tv).contains("2.0%"));
        type(withdraw, R.id.input_full_name_edit, "张三");
        type(withdraw, R.id.input_alipay_account_edit, "zhangsan@example.com");

        // 500 is more than the 300 held: the toast starts with 余额不足, the server balance stays 300
        // and the screen stays open.
        type(withdraw, R.id.input_money_edit, "500");
        withdraw.findViewById(R.id.commit_btn).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("余额不足"));
        assertEquals(300, balance(user), 0);
        assertFalse(withdraw.isFinishing());

        type(withdraw, R.id.input_money_edit, "100");
        // The shown amount is after the fee, 100 − 2.0% of 100 = 98.0, while the balance then
        // drops by the full 100, from 300 to 200.
        assertEquals("实际到账：98.0元", text(withdraw, R.id.actual_money_tv));
        withdraw.findViewById(R.id.commit_btn).performClick();
        await(withdraw::isFinishing);
        assertEquals(withdraw.getString(R.string.toast_tx_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(200, balance(user), 0);
    }

    @Test
    public void walletShowsTheBalanceAndItsWithdrawScreenWithdraws() {
        State.User user = userWithBalance("13800003003", 500);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // This screen shows the balance with a ￥ sign and no decimals, unlike the 120.0 of the
        // coins screen.
        await(() -> text(wallet, R.id.tv_money).equals("￥500"));
        wallet.findViewById(R.id.btn_withdraw).performClick();
        WalletWithDrawActivity withdraw = follow(wallet, WalletWithDrawActivity.class);

        type(withdraw, R.id.et_money, "200");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        // Name and account are still empty, so the click is rejected at once with toast_info_over
        // and no wait is needed.
        assertEquals(withdraw.getString(R.string.toast_info_over), ShadowToast.getTextOfLatestToast());

        settle();
        type(withdraw, R.id.et_name, "李四");
        type(withdraw, R.id.et_account, "lisi@example.com");
        // A lone dot as the amount gives toast_no_money.
        type(withdraw, R.id.et_money, ".");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        assertEquals(withdraw.getString(R.string.toast_no_money), ShadowToast.getTextOfLatestToast());

        settle();
        type(withdraw, R.id.et_money, "200");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        awaitToast(withdraw.getString(R.string.toast_tx_ok));
        // No fee is taken here: withdrawing 200 from 500 leaves exactly 300.
        assertEquals(300, balance(user), 0);
    }
}
