/*
 * Drives the VIP dialog and the light screen under Robolectric and checks both the views and the
 * state of the object returned by server(). The two VIP cases start the dialog without and with
 * the hasSkills extra, wait for its three plans and pay through Alipay. A cancelled payment still
 * records an order but leaves the user non-VIP, while status 9000 makes the user VIP and closes
 * the dialog. The light case seeds one light, spends it, runs the timer service by hand and
 * advances the main looper to the end of the countdown, which reads 29:59 one second in.
 */
package com.selvatro.sample;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.reading.fatecome.R;
import com.selvatro.sample.service.LightTimerService;
import com.selvatro.sample.ui.my.ui.LightActivity;
import com.selvatro.sample.ui.my.ui.VIPDialogActivity;
import com.selvatro.sample.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import backend.State;

import static com.selvatro.sample.AppTestSupport.await;
import static com.selvatro.sample.AppTestSupport.server;
import static com.selvatro.sample.AppTestSupport.signIn;
import static com.selvatro.sample.WalletTest.awaitToast;
import static com.selvatro.sample.WalletTest.order;
import static com.selvatro.sample.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIP dialog and the light screen. */
@RunWith(RobolectricTestRunner.class)
public class VipAndLightTest {

    @Test
    public void vipDialogShowsPlansAndPagesAndPaysUnpaid() {
        State.User user = signIn("13800003101");
        // started with no extras, as the VIP centre does
        VIPDialogActivity vip = Robolectric.buildActivity(VIPDialogActivity.class).setup().get();
        RecyclerView plans = vip.findViewById(R.id.rv_list);
        // The plan list fills asynchronously, so its three rows are awaited before anything is
        // checked or clicked.
        await(() -> plans.getChildCount() == 3);
        assertEquals(3, ((ViewPager) vip.findViewById(R.id.viewPager)).getAdapter().getCount());
        LinearLayout dots = vip.findViewById(R.id.viewGroup);
        // The first dot uses ic_dot_s, read back through the shadow drawable's creating resource
        // id.
        assertEquals(R.mipmap.ic_dot_s, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        // Without the hasSkills extra the second title stays hidden; the next test sets the extra
        // and expects it visible.
        assertEquals(View.GONE, vip.findViewById(R.id.second_title).getVisibility());

        // The order count is taken before paying so the new order can be fetched as number orders
        // + 1, e.g. 4 existing orders gives VO000005.
        int orders = server().state.orders.size();
        // Selects the third plan, whose order carries goodsType 10 and buyCount 12.
        plans.getChildAt(2).performClick();
        vip.findViewById(R.id.btn_alipay).performClick();
        // No result status is set here, so the Alipay step ends in the cancel toast, yet the order
        // is still recorded.
        awaitToast(vip.getString(R.string.toast_cancel_pay));
        Map<String, Object> order = order(orders + 1);
        assertEquals("10", order.get("goodsType"));
        assertEquals("12", order.get("buyCount"));
        assertEquals(String.valueOf(user.id), order.get("buyerId"));
        // A cancelled payment must not make the user VIP.
        assertFalse(AppUtils.isVip(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aPaidVipOrderMarksTheUserVipAndCloses() {
        signIn("13800003102");
        Bundle extras = new Bundle();
        extras.putBoolean("hasSkills", true);
        VIPDialogActivity vip = Robolectric.buildActivity(VIPDialogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VIPDialogActivity.class).putExtras(extras)).setup().get();
        assertEquals(View.VISIBLE, vip.findViewById(R.id.second_title).getVisibility());
        await(() -> ((RecyclerView) vip.findViewById(R.id.rv_list)).getChildCount() == 3);
        // Status 9000 makes the Alipay step end in the success toast; the finally sets 6001 back
        // even if the wait fails, so the success status does not carry past this test.
        PayTask.setResultStatus("9000");
        try {
            vip.findViewById(R.id.btn_alipay).performClick();
            awaitToast(vip.getString(R.string.show_pay_succed));
        } finally {
            PayTask.setResultStatus("6001");
        }
        assertTrue(AppUtils.isVip(RuntimeEnvironment.getApplication()));
        // The dialog closes from a delayed main-looper task, so 1200 ms of looper time run before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(vip.isFinishing());
    }

    @Test
    public void aLightStartsTheCountdownAndTheToggleComesBackAtTheEnd() {
        State.User user = signIn("13800003103");
        // The server state is its own lock, as in WalletTest.balance and order, so the seed is
        // written under it.
        synchronized (server().state) {
            server().state.lights.put(user.id, 1);
        }
        LightActivity light = Robolectric.buildActivity(LightActivity.class).setup().get();
        View toggle = light.findViewById(R.id.tb_start);
        // Both the three rows and the light count of 1 come from the server, so both are awaited
        // together.
        await(() -> ((RecyclerView) light.findViewById(R.id.rv_list)).getChildCount() == 3
                && text(light, R.id.tv_count).equals("1"));

        // Using the light hides the toggle and drops the count to 0, on screen at once and on the
        // server once the request lands.
        toggle.performClick();
        assertEquals(View.GONE, toggle.getVisibility());
        assertEquals("0", text(light, R.id.tv_count));
        // Robolectric records started services instead of running them, so the timer intent is
        // awaited, taken and started by hand with flags 0 and start id 1.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent timer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(0, (int) server().state.lights.get(user.id));
        Robolectric.buildService(LightTimerService.class, timer).create().startCommand(0, 1);
        // One second of looper time moves the countdown to 29:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(light.getString(R.string.show_time_out, "29:59"), text(light, R.id.tv_time_out));

        // Thirty more minutes end the countdown: the toggle comes back and the server drops the
        // user's exposure entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertEquals(View.VISIBLE, toggle.getVisibility());
        await(() -> !server().state.exposures.containsKey(user.id));

        // With 0 lights left, a click only shows the buy-light toast and the toggle stays shown.
        toggle.performClick();
        assertEquals(light.getString(R.string.toast_buy_light), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, toggle.getVisibility());
    }
}
