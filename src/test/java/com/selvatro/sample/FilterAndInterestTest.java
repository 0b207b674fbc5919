/*
 * Exercises FilterActivity and InterestActivity on their own and collects what they post on the
 * default EventBus. The test instance registers before each test and unregisters after, so onEvent
 * records every EventMessage in events in arrival order. openFilter builds the filter screen from
 * string extras and waits for its six interest tags to load. Each test then checks the posted
 * codes and data, the labels, and the server profile.
 */
package com.selvatro.sample;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;
import com.reading.fatecome.R;
import com.selvatro.sample.ui.home.ui.FilterActivity;
import com.selvatro.sample.ui.home.ui.InterestActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.State;
import lib.view.event.EventMessage;

import static com.selvatro.sample.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterAndInterestTest {
    /**
     * JUnit makes a new instance for each test method, so this list starts empty for every test.
     */
    public final List<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    @Before
    public void setUp() {
        // Messages posted before registration are never seen, so this must run before any screen
        // is built.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // runs ButterKnife's re-enable of clicks, which is static and would block later tests
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private FilterActivity openFilter(String from) {
        Bundle extras = new Bundle();
        // The starting filter is distance 0–100, gender 0, age 18–50 and hobby "3". That hobby is
        // why the tag at index 2 starts selected.
        String[][] values = {{"extFrom", from}, {"extStartDistance", "0"}, {"extDistance", "100"}, {"extExpectGender", "0"},
                {"extExpectAgeStart", "18"}, {"extExpectAgeEnd", "50"}, {"extExpectHobby", "3"}};
        for (String[] value : values) {
            extras.putString(value[0], value[1]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class).putExtras(extras);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        ViewGroup tags = filter.findViewById(R.id.tag_interes);
        // The screen is returned only once all six tags exist, so tests can click them by index.
        await(() -> tags.getChildCount() == 6);
        return filter;
    }

    @Test
    public void filterFromHomePostsTheChosenRangesGenderAndHobbies() {
        AppTestSupport.signIn("13800060001");
        FilterActivity filter = openFilter("home");
        ViewGroup tags = filter.findViewById(R.id.tag_interes);
        assertTrue(tags.getChildAt(2).isSelected());

        ((RangeSeekBar) filter.findViewById(R.id.seek_distance)).setValue(5, 60);
        ((RangeSeekBar) filter.findViewById(R.id.seek_age)).setValue(20, 30);
        filter.findViewById(R.id.tv_sex_girl).performClick();
        // With index 2 already on, clicking 4 and then 0 leaves 0, 2 and 4 selected. These are
        // posted as "1,3,5" (index + 1, in list order), not in click order.
        tags.getChildAt(4).performClick();
        tags.getChildAt(0).performClick();
        // ButterKnife takes one click per frame
        shadowOf(android.os.Looper.getMainLooper()).idle();
        filter.findViewById(R.id.btn_submit).performClick();

        assertEquals("距离：5 - 60 km", ((TextView) filter.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("年龄：20 - 30 岁", ((TextView) filter.findViewById(R.id.tv_age)).getText().toString());
        // The first message carries the code the filter posts on submit, and a map of the chosen
        // values, all as strings.
        assertEquals(1048577, events.get(0).getCode());
        Map<?, ?> posted = (Map<?, ?>) events.get(0).getData();
        assertEquals("5", posted.get("extStartDistance"));
        assertEquals("60", posted.get("extDistance"));
        assertEquals("20", posted.get("extExpectAgeStart"));
        assertEquals("30", posted.get("extExpectAgeEnd"));
        assertEquals("2", posted.get("extExpectGender"));
        assertEquals("1,3,5", posted.get("extExpectHobby"));
        assertTrue(filter.isFinishing());
    }

    @Test
    public void interestsShowTheirColoursSaveTheSelectedGoalsAndShowThemWhenReopened() {
        State.User user = AppTestSupport.signIn("13800060003");
        InterestActivity interest = Robolectric.buildActivity(InterestActivity.class).setup().get();
        RecyclerView list = interest.findViewById(R.id.rv_list);
        await(() -> list.getChildCount() == 6);
        // The first goal's dot is a GradientDrawable whose colour is the one asserted below.
        GradientDrawable dot = (GradientDrawable) list.getChildAt(0).findViewById(R.id.view_bgcolor).getBackground();
        assertEquals(Color.parseColor("#FF8A65"), dot.getColor().getDefaultColor());

        // Clicks on 0, 2, 2 and 3: the second click on 2 clears it, leaving 0 and 3. These save as
        // goal ids 1.0 and 4.0 (index + 1), held on the server as doubles.
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        list.getChildAt(2).performClick();
        list.getChildAt(3).performClick();
        assertTrue(list.getChildAt(3).findViewById(R.id.iv_select).isShown());
        interest.findViewById(R.id.btn_submit).performClick();

        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList(1.0, 4.0), user.profile.get("userGoalIds"));
        // Saving posts its own code, and the screen finishes once 800 ms of main-looper time have
        // passed.
        assertEquals(1048578, events.get(0).getCode());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(interest.isFinishing());

        // A fresh screen reads the saved ids back and marks only goals 0 and 3.
        RecyclerView again = Robolectric.buildActivity(InterestActivity.class).setup().get().findViewById(R.id.rv_list);
        await(() -> again.getChildCount() == 6);
        for (int i = 0; i < 6; i++) {
            assertEquals("goal " + i, i == 0 || i == 3, again.getChildAt(i).findViewById(R.id.iv_select).getVisibility() == android.view.View.VISIBLE);
        }
    }
}
