package com.selvatro.sample;

import android.app.Activity;
import android.widget.EditText;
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
import com.selvatro.sample.ui.my.ui.SettingsActivity;
import com.selvatro.sample.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.State;
import c.a.ad;

import static com.selvatro.sample.AppTestSupport.await;
import static com.selvatro.sample.AppTestSupport.follow;
import static com.selvatro.sample.AppTestSupport.server;
import static com.selvatro.sample.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The My tab and the screens it opens: orders, settings, VIP centre; and the login presenter's other calls. */
@RunWith(RobolectricTestRunner.class)
public class MyTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void awaitToast(Activity activity, int text) {
        await(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsBindAPhoneWithItsCode() {
        State.User user = signIn("13800009001");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        type(settings, R.id.et_phone, "13800009002");
        settings.findViewById(R.id.btn_get_code).performClick();
        awaitToast(settings, R.string.toast_code_sent);
        String code = server().state.codes.get("13800009002");

        type(settings, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        settings.findViewById(R.id.btn_bind).performClick();
        awaitToast(settings, R.string.toast_code_error);
        assertEquals("13800009001", user.phone);

        type(settings, R.id.et_code, code);
        settings.findViewById(R.id.btn_bind).performClick();
        awaitToast(settings, R.string.toast_bind_succeed);
        assertEquals(user, server().state.userByPhone("13800009002"));
        assertEquals(String.format(settings.getString(R.string.show_phone_bound), "13800009002"),
                ((TextView) settings.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndInTheApp() {
        State.User user = signIn("13800009003");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        await(() -> user.token == null);
        await(() -> "".equals(PrefsUtils.getValue(settings, "SP_USER_TOKEN", "")));
        follow(settings, LoginActivity.class);
    }

    /** A view of the login presenter that keeps the answer of each tag. */
    private static class Answers implements LoginContract.View2 {
        final Map<String, Object> answers = new HashMap<>();

        @Override
        public void onRequestResult(String type, Object t) {
            answers.put(type, t);
        }

        @Override
        public <T> ad<T, T> getLifecycleTransformer() {
            return upstream -> upstream;
        }

        @SuppressWarnings("unchecked")
        <T> T await(String tag) {
            AppTestSupport.await(() -> answers.containsKey(tag));
            return (T) answers.remove(tag);
        }
    }

    @Test
    public void theLoginPresentersOtherCallsReportTheServersAnswers() {
        State.User user = signIn("13800009004");
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication());
        Answers view = new Answers();
        presenter.attachView(view);

        presenter.requestLoginBanner();
        assertEquals("0000", view.<BaseBean>await("requestLoginBanner").getCode());
        presenter.requestSignPay(String.valueOf(user.id), "zh");
        assertEquals("0000", view.<BaseBean>await("requestSignPay").getCode());
        presenter.requestSaveJpush(String.valueOf(user.id), "push-9004");
        assertEquals("0000", view.<BaseBean>await("requestSaveJpush").getCode());
        assertEquals("push-9004", server().state.pushIds.get(user.id));

        presenter.requestLoginByThird("zh", "wx-open-9004", "wx-union-9004");
        LoginBean wechat = view.await("requestLoginByThird");
        presenter.requestLoginByEmail("zh", "a9004@example.com");
        LoginBean email = view.await("requestLoginByThird");
        assertEquals(wechat.getData().getToken(), server().state.userByToken(wechat.getData().getToken()).token);
        assertNotEquals(wechat.getData().getUserId(), email.getData().getUserId());

        presenter.requestCreateVipOrder("10", "1", "101", "30", String.valueOf(user.id), "");
        CreateOrderBean order = view.await("requestCreateVipOrder");
        String amount = String.valueOf(Math.round(order.getData().getOrderSum() * 100));
        presenter.requestOrderForAliPay(order.getData().getOrderCode(), "ALIPAY_MOBILE", amount, "1个月VIP", "1个月VIP", "10");
        assertEquals("SUCCESS", view.<OrderAliPayBean>await("requestOrderForAliPay").getResCode());
        presenter.requestOrderForWechat(order.getData().getOrderCode(), "WX_APP", amount, "1个月VIP", "1个月VIP", "10");
        assertEquals("SUCCESS", view.<OrderWechatBean>await("requestOrderForWechat").getResCode());
    }
}
