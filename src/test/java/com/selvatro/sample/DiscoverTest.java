/*
 * Drives the Discover tab from the app's start against the server, and checks what the server
 * records for each like and dislike. It reuses HomeTest's seeding helpers and AppTestSupport's
 * await and follow. discover switches the main screen to the tab and waits for a named card to be
 * on top. topCard and topName read the last child of the card container. press lets a second of
 * main-looper time pass before each click. Server state is changed only inside synchronized blocks
 * on it, and tearDown closes the screens after every test.
 */
package com.selvatro.sample;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.activity.XmppChatActivity;
import com.reading.fatecome.R;
import com.selvatro.sample.ui.MainActivity;
import com.selvatro.sample.ui.discover.ui.LikeActivity;
import com.selvatro.sample.ui.home.ui.FilterActivity;
import com.selvatro.sample.ui.home.ui.UserDetailActivity;
import com.selvatro.sample.ui.my.ui.VIPDialogActivity;
import com.selvatro.sample.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.util.LinkedHashMap;

import backend.State;

import static com.selvatro.sample.AppTestSupport.await;
import static com.selvatro.sample.AppTestSupport.follow;
import static com.selvatro.sample.AppTestSupport.server;
import static com.selvatro.sample.HomeTest.me;
import static com.selvatro.sample.HomeTest.start;
import static com.selvatro.sample.HomeTest.user;
import static com.selvatro.sample.UserDetailTest.favorite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discover tab, from the app's start: the card stack, likes and dislikes, chat, detail, more cards. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * Closing the screens here keeps activities started by one test from being found by the next.
     */
    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
    }

    /** The main screen on the Discover tab, once its first load has put that user's card on top. */
    static MainActivity discover(int homeRows, String top) {
        // start waits until Home has listed exactly homeRows users, so the caller must pass the
        // count its seeded users give Home.
        MainActivity main = start(homeRows);
        main.findViewById(R.id.tab_discover).performClick();
        await(() -> top.equals(topName(main)));
        // The extra 100 ms runs work posted after the first load, before the caller touches the
        // stack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    /**
     * Later children draw above earlier ones, so the top card is the last child. With no cards the
     * index is -1 and getChildAt returns null.
     */
    static View topCard(Activity main) {
        ViewGroup cards = main.findViewById(R.id.cards);
        return cards.getChildAt(cards.getChildCount() - 1);
    }

    /**
     * Returns null on an empty stack, which lets tests assert that every card is gone.
     */
    static String topName(Activity main) {
        View card = topCard(main);
        return card == null ? null : ((TextView) card.findViewById(R.id.tv_nickname)).getText().toString();
    }

    /** Clicks a Discover button, after the time its debounce asks for. */
    static void press(Activity main, int id) {
        // A second passes before every click, so the button's debounce does not drop it; calls in
        // a row are therefore a second apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        main.findViewById(id).performClick();
    }

    @Test
    public void swipesAndButtonsLikeAndDislikeAndAMutualLikeOpensTheMatch() {
        // The three women sit further north in that order (0.01°, 0.02°, 0.03°), and the test
        // expects their cards in the same order.
        State.User me = me("13800081001", 35.00, 70.00);
        State.User fan = user("13800081002", "喜欢我的", "2", 24, 35.01, 70.00);
        State.User other = user("13800081003", "路人", "2", 25, 35.02, 70.00);
        State.User third = user("13800081004", "第三位", "2", 26, 35.03, 70.00);
        // fan has already liked me, so my like of fan is mutual.
        synchronized (server().state) {
            server().state.favorites.computeIfAbsent(fan.id, k -> new LinkedHashMap<>()).put(me.id, "1");
        }
        MainActivity main = discover(3, "喜欢我的");

        View cards = main.findViewById(R.id.cards);
        // The badge is taken while fan's card is still on top, before the swipe removes it.
        View badge = topCard(main).findViewById(R.id.right);
        long time = SystemClock.uptimeMillis();
        float x = cards.getWidth() / 2f;
        float y = cards.getHeight() / 2f;
        // A rightward drag from the centre. After 60 px the right badge has begun to show; the
        // move to 200 px and the release then throw the card right as a like.
        cards.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x + 30, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x + 60, y, 0));
        assertTrue(badge.getAlpha() > 0);
        cards.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x + 200, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x + 200, y, 0));

        // The mutual like starts LikeActivity, and follow takes it from the started activities.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("1", favorite(me, fan));
        assertEquals("喜欢我的", follow(main, LikeActivity.class).getIntent().getStringExtra("CHAT_NAME"));
        assertEquals("路人", topName(main));

        // The dislike button stores "0" for other and brings up third. Liking third stores "1",
        // and the emptied stack hides rl_container. Third never liked me, so nothing is started.
        press(main, R.id.iv_error);
        await(() -> "0".equals(favorite(me, other)));
        assertEquals("第三位", topName(main));
        press(main, R.id.iv_succeed);
        await(() -> "1".equals(favorite(me, third)));
        await(() -> main.findViewById(R.id.rl_container).getVisibility() == View.INVISIBLE);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withNoLikesLeftTheVipDialogOpensAndTheCardComesBack() {
        State.User me = me("13800081101", 36.00, 70.00);
        State.User she = user("13800081102", "心动", "2", 24, 36.01, 70.00);
        synchronized (server().state) {
            // Ten likes are recorded for today under the key "<my id>/<date>". The test expects
            // the server to refuse one more like.
            server().state.likesUsed.put(me.id + "/" + LocalDate.now(), 10);
        }
        MainActivity main = discover(1, "心动");
        press(main, R.id.iv_succeed);

        // The refusal opens the VIP dialog, the card stays on top, and no favorite is stored for
        // her.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        follow(main, VIPDialogActivity.class);
        assertEquals("心动", topName(main));
        assertEquals(null, favorite(me, she));
    }

    @Test
    public void theChatButtonOpensTheChatForAVipAndTheVipDialogOtherwise() {
        State.User me = me("13800081201", 37.00, 70.00);
        State.User she = user("13800081202", "聊天对象", "2", 24, 37.01, 70.00);
        MainActivity main = discover(1, "聊天对象");
        press(main, R.id.iv_im);
        // The extra defaults to true here, so the assertion fails if the dialog gets no hasSkills
        // extra at all.
        assertFalse(follow(main, VIPDialogActivity.class).getIntent().getBooleanExtra("hasSkills", true));

        synchronized (server().state) {
            // The flag is set on the server profile, and the second discover start reads it. That
            // start's chat button then opens the chat directly, with a JID made of her id and the
            // chat domain.
            me.profile.put("isVip", "1");
        }
        MainActivity vip = discover(1, "聊天对象");
        press(vip, R.id.iv_im);
        Intent chat = shadowOf(vip).getNextStartedActivity();
        assertEquals(XmppChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(she.id + "@chat.example", chat.getStringExtra(XmppChatActivity.EXTRA_JID));
        assertEquals("聊天对象", chat.getStringExtra("CHAT_NAME"));
    }

    @Test
    public void theFilterAndTheUserDetailActOnTheStack() {
        State.User me = me("13800081601", 42.00, 70.00);
        // He is nearer, so his card is on top until the filter asks for girls only.
        user("13800081602", "他", "1", 30, 42.01, 70.00);
        State.User she = user("13800081603", "她", "2", 24, 42.02, 70.00);
        MainActivity main = discover(2, "他");

        // The search starts from the Discover tab's root, so it finds that tab's filter button and
        // not another iv_filter elsewhere in the activity.
        View tab = (View) main.findViewById(R.id.rl_container).getParent();
        tab.findViewById(R.id.iv_filter).performClick();
        FilterActivity filter = follow(main, FilterActivity.class);
        assertEquals("discover", filter.getIntent().getStringExtra("extFrom"));
        // Idling between clicks lets each click through the one-click-per-frame limit.
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.tv_sex_girl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.btn_submit).performClick();
        await(() -> "她".equals(topName(main)));
        // The gender choice is kept in preferences under FILTER_DISC_2.
        assertEquals("2", PrefsUtils.getValue(main, "FILTER_DISC_2", ""));

        // Tapping the top card opens her detail. A like from there stores "1" and takes her card
        // off the stack, which leaves it empty.
        topCard(main).performClick();
        UserDetailActivity detail = follow(main, UserDetailActivity.class);
        assertEquals(String.valueOf(she.id), detail.getIntent().getStringExtra("extUserID"));
        await(() -> "她".equals(((TextView) detail.findViewById(R.id.tv_nickname)).getText().toString()));
        detail.findViewById(R.id.iv_succed).performClick();
        await(() -> "1".equals(favorite(me, she)));
        assertEquals(null, topCard(main));
    }

    @Test
    public void fewCardsLeftLoadMoreOnce() {
        State.User me = me("13800081401", 39.00, 70.00);
        // 25 women, each 0.01° further north than the last, so card i is the i-th nearest.
        for (int i = 1; i <= 25; i++) {
            user(String.format("138000815%02d", i), "卡片" + i, "2", 24, 39.00 + i * 0.01, 70.00);
        }
        MainActivity main = discover(20, "卡片1");
        // the server answers the dislikes only once 4 cards are left: each answer asks for more
        synchronized (server().state) {
            // While the state is locked the server cannot answer, so these 16 dislikes are clicked
            // back to back from the cards already loaded.
            for (int i = 1; i <= 16; i++) {
                assertEquals("卡片" + i, topName(main));
                press(main, R.id.iv_error);
            }
        }
        // Once the lock is released the answers arrive and bring the remaining cards. Each await
        // waits for the next card before it is disliked.
        for (int i = 17; i <= 25; i++) {
            String name = "卡片" + i;
            await(() -> name.equals(topName(main)));
            press(main, R.id.iv_error);
        }
        await(() -> main.findViewById(R.id.rl_container).getVisibility() == View.INVISIBLE);
        // The map is keyed by the other user's id, so 25 entries mean every card got exactly one
        // answer.
        assertEquals(25, server().state.favorites.get(me.id).size());
    }
}
