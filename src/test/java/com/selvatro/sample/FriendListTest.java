package com.selvatro.sample;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.reading.fatecome.R;
import com.selvatro.sample.ui.home.ui.UserDetailActivity;
import com.selvatro.sample.ui.my.ui.FriendListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import backend.State;

import static com.selvatro.sample.AppTestSupport.await;
import static com.selvatro.sample.AppTestSupport.server;
import static com.selvatro.sample.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The friends and collects lists. */
@RunWith(RobolectricTestRunner.class)
public class FriendListTest {

    /** A user of that nickname on the server, and my friend (each liked the other) or one I collected. */
    private static State.User other(State.User me, String phone, String nickName, boolean friend) {
        // The server reads this state on its own thread, so all seeding holds its lock.
        synchronized (server().state) {
            State.User other = server().state.login(phone);
            other.profile.put("nickName", nickName);
            if (friend) {
                // A friend needs both likes, me to other and other to me, each stored as "1".
                server().state.favorites.computeIfAbsent(me.id, k -> new LinkedHashMap<>()).put(other.id, "1");
                server().state.favorites.computeIfAbsent(other.id, k -> new LinkedHashMap<>()).put(me.id, "1");
            } else {
                server().state.collects.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(other.id);
            }
            return other;
        }
    }

    /** The screen opened from the My tab's friends entry. */
    private static FriendListActivity friendList() {
        Bundle extras = new Bundle();
        // extFrom is an int here, unlike the string extras of other screens.
        extras.putInt("extFrom", 0);
        return Robolectric.buildActivity(FriendListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendListActivity.class).putExtras(extras)).setup().get();
    }

    @Test
    public void friendsAndCollectsLoadPageByPageAndOpenTheUserDetail() {
        State.User me = signIn("13800007101");
        // 21 friends, one more than the 20 rows of the first page the test waits for, so the last
        // one only comes with the next page.
        for (int i = 0; i < 21; i++) {
            other(me, "138000072" + String.format("%02d", i), "好友" + i, true);
        }
        State.User collected = other(me, "13800007199", "收藏的人", false);
        FriendListActivity list = friendList();
        ViewGroup pager = list.findViewById(R.id.viewPager);
        RecyclerView friends = pager.getChildAt(0).findViewById(R.id.rv_list);
        RecyclerView collects = pager.getChildAt(1).findViewById(R.id.rv_list);
        await(() -> friends.getChildCount() == 20);

        // Scrolling past the end and giving 250 ms of looper time asks for the next page, which
        // adds the 21st row.
        friends.scrollTo(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        await(() -> friends.getChildCount() == 21);

        ((ViewGroup) list.findViewById(R.id.btn_switch)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, pager.getChildAt(1).getVisibility());
        // The await also waits for the row to be bound, so the click below lands on a filled row.
        await(() -> collects.getChildCount() == 1 && collects.getChildAt(0).findViewById(R.id.tv_nickname) != null);
        collects.getChildAt(0).performClick();
        // The row starts UserDetailActivity with the user id as a string extra.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(collected.id), detail.getStringExtra("extUserID"));
    }

    @Test
    public void anAnswerLandsOnTheTabThatAskedForIt() {
        State.User me = signIn("13800007301");
        other(me, "13800007302", "好友", true);
        other(me, "13800007303", "收藏", false);
        FriendListActivity list;
        // the friends are asked for, then the collects tab is shown before any answer
        synchronized (server().state) {
            // Under the lock the friends request and the collects request both go out with no
            // answer yet.
            list = friendList();
            ((ViewGroup) list.findViewById(R.id.btn_switch)).getChildAt(1).performClick();
        }
        ViewGroup pager = list.findViewById(R.id.viewPager);
        // This passes only if each page shows its own user, so an answer landing on the page shown
        // at arrival time would fail it.
        await(() -> "好友".equals(nickName(pager.getChildAt(0))) && "收藏".equals(nickName(pager.getChildAt(1))));
    }

    /**
     * Returns null when the page has no row yet or the row has no nickname view, so callers'
     * awaits keep polling.
     */
    private static String nickName(View page) {
        View row = ((ViewGroup) page.findViewById(R.id.rv_list)).getChildAt(0);
        TextView name = row == null ? null : row.findViewById(R.id.tv_nickname);
        return name == null ? null : name.getText().toString();
    }
}
