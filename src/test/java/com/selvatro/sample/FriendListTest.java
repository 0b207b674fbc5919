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

    @Test
    public void friendsAndCollectsLoadPageByPageAndOpenTheUserDetail() {
        State.User me = signIn("13800007101");
        State.User collected;
        synchronized (server().state) {
            for (int i = 0; i < 21; i++) {
                State.User friend = server().state.login("138000072" + String.format("%02d", i));
                friend.profile.put("nickName", "好友" + i);
                server().state.favorites.computeIfAbsent(me.id, k -> new LinkedHashMap<>()).put(friend.id, "1");
                server().state.favorites.computeIfAbsent(friend.id, k -> new LinkedHashMap<>()).put(me.id, "1");
            }
            collected = server().state.login("13800007199");
            collected.profile.put("nickName", "收藏的人");
            server().state.collects.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(collected.id);
        }
        Bundle extras = new Bundle();
        extras.putInt("extFrom", 0);
        FriendListActivity list = Robolectric.buildActivity(FriendListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendListActivity.class).putExtras(extras)).setup().get();
        ViewGroup pager = list.findViewById(R.id.viewPager);
        RecyclerView friends = pager.getChildAt(0).findViewById(R.id.rv_list);
        RecyclerView collects = pager.getChildAt(1).findViewById(R.id.rv_list);
        await(() -> friends.getChildCount() == 20);

        friends.scrollTo(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        await(() -> friends.getChildCount() == 21);

        ((ViewGroup) list.findViewById(R.id.btn_switch)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, pager.getChildAt(1).getVisibility());
        await(() -> collects.getChildCount() == 1 && collects.getChildAt(0).findViewById(R.id.tv_nickname) != null);
        collects.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(collected.id), detail.getStringExtra("extUserID"));
    }

    @Test
    public void anAnswerLandsOnTheTabThatAskedForIt() {
        State.User me = signIn("13800007301");
        synchronized (server().state) {
            State.User friend = server().state.login("13800007302");
            friend.profile.put("nickName", "好友");
            server().state.favorites.computeIfAbsent(me.id, k -> new LinkedHashMap<>()).put(friend.id, "1");
            server().state.favorites.computeIfAbsent(friend.id, k -> new LinkedHashMap<>()).put(me.id, "1");
            State.User collected = server().state.login("13800007303");
            collected.profile.put("nickName", "收藏");
            server().state.collects.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(collected.id);
        }
        FriendListActivity list;
        // the friends are asked for, then the collects tab is shown before any answer
        synchronized (server().state) {
            list = Robolectric.buildActivity(FriendListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    FriendListActivity.class).putExtra("extFrom", 0)).setup().get();
            ((ViewGroup) list.findViewById(R.id.btn_switch)).getChildAt(1).performClick();
        }
        ViewGroup pager = list.findViewById(R.id.viewPager);
        await(() -> "好友".equals(nickName(pager.getChildAt(0))) && "收藏".equals(nickName(pager.getChildAt(1))));
    }

    private static String nickName(View page) {
        View row = ((ViewGroup) page.findViewById(R.id.rv_list)).getChildAt(0);
        TextView name = row == null ? null : row.findViewById(R.id.tv_nickname);
        return name == null ? null : name.getText().toString();
    }
}
