/*
 * Drives the Home tab from SplashActivity against the server, and holds the seeding helpers that
 * DiscoverTest reuses. user gives a user of that phone a profile. me signs that user in with no
 * place stored and feeds the phone a location fix, so the place reaches the server only through
 * the app's upload. start launches the app and waits until Home lists a given number of users and
 * has asked for permissions. The tests cover paging, refresh, the filter, an expired session, the
 * device upload and the update dialog, changing server state only under its lock.
 */
package com.selvatro.sample;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.reading.fatecome.R;
import com.selvatro.sample.ui.MainActivity;
import com.selvatro.sample.ui.SplashActivity;
import com.selvatro.sample.ui.home.ui.FilterActivity;
import com.selvatro.sample.ui.home.ui.UserDetailActivity;
import com.selvatro.sample.ui.home.ui.dialog.UpdataDialog;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.State;

import static com.selvatro.sample.AppTestSupport.await;
import static com.selvatro.sample.AppTestSupport.follow;
import static com.selvatro.sample.AppTestSupport.server;
import static com.selvatro.sample.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab, from the app's start: nearby users, the filter, the profile, device and place uploads, the update. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void tearDown() {
        // Closing the screens after each test keeps started activities from leaking into the next
        // one.
        AppTestSupport.closeScreens();
    }

    /** A user with a profile at that place (latitude, longitude). */
    static State.User user(String phone, String nickName, String gender, int age, double latitude, double longitude) {
        synchronized (server().state) {
            // Profile values are all strings, with age and coordinates converted by
            // String.valueOf.
            State.User user = server().state.login(phone);
            user.profile.put("nickName", nickName);
            user.profile.put("gender", gender);
            user.profile.put("age", String.valueOf(age));
            user.profile.put("latitude", String.valueOf(latitude));
            user.profile.put("longitude", String.valueOf(longitude));
            return user;
        }
    }

    /** Signed in as a user with a profile, with the phone's last location fix at that place. */
    static State.User me(String phone, double latitude, double longitude) {
        // The 0, 0 place is removed at once, so until the upload the server holds no coordinates
        // for me.
        State.User me = user(phone, "我", "1", 30, 0, 0);
        // its place on the server comes from the app's location upload
        me.profile.remove("latitude");
        me.profile.remove("longitude");
        // Signing in after the profile is set makes the stored session belong to this user.
        signIn(phone);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        // The simulated fix is the phone's last location, which the app reads on start and
        // uploads.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        return me;
    }

    /**
     * The app started with the stored session: the main screen, once Home has listed that many users and
     * asked for its permissions (that request is taken off the started activities).
     */
    static MainActivity start(int rows) {
        // follow takes the MainActivity that the splash screen started.
        MainActivity main = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        // The adapter's data size is checked, not the child count, so a row count can be awaited
        // before layout.
        await(() -> ((BaseQuickAdapter<?, ?>) list(main).getAdapter()).getData().size() == rows
                && shadowOf(main).getLastRequestedPermission() != null);
        // Dropping the permission request here means later follow or peekNextStartedActivity calls
        // see only what the test triggers.
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    static RecyclerView list(Activity main) {
        return main.findViewById(R.id.rv_list);
    }

    static String nickName(Activity main, int row) {
        return ((TextView) list(main).getChildAt(row).findViewById(R.id.tv_nickname)).getText().toString();
    }

    /** A finger pulled down the list, from top to bottom. */
    static void pull(Activity main) {
        // The pull goes from y = 1 to one pixel above the bottom in two moves at x = 100, and the
        // release starts a refresh.
        View layout = main.findViewById(R.id.srw_layout);
        long time = SystemClock.uptimeMillis();
        float bottom = layout.getHeight() - 1;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 1, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, bottom / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, bottom, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, bottom, 0));
    }

    @Test
    public void homeListsNearbyUsersInTwoColumnsLoadsMoreRefreshesAndOpensTheDetail() {
        me("13800080001", 45.70, 126.60);
        for (int i = 1; i <= 25; i++) {
            // Neighbour i is 0.01·i° north with alternating gender and age 20 + i. far is many
            // degrees away.
            user(String.format("138000801%02d", i), "近邻" + i, i % 2 == 0 ? "2" : "1", 20 + i, 45.70 + i * 0.01, 126.60);
        }
        State.User far = user("13800080199", "远方", "2", 25, 31.23, 121.47);

        MainActivity main = start(20);
        RecyclerView list = list(main);
        assertEquals("近邻1", nickName(main, 0));
        // The first two rows share a top, and the second starts right of the left edge, so the
        // list has two columns.
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
        assertTrue(list.getChildAt(1).getLeft() > 0);
        // Neighbour 1 is 0.01° of latitude north, about 1.11 km, shown with two decimals.
        assertEquals("距你1.11km", ((TextView) list.getChildAt(0).findViewById(R.id.tv_distance)).getText().toString());

        // the next page fails once; scrolling to the end again asks for that page again
        synchronized (server().state) {
            // An age of "?" makes the server fail the next page. The app shows its network toast,
            // and per this test it asks for that page again on a later scroll to the end.
            far.profile.put("age", "?");
        }
        list.scrollTo(0, 100000);
        await(() -> main.getString(R.string.network_toast).equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server().state) {
            far.profile.put("age", "25");
        }
        list.scrollTo(0, 0);
        list.scrollTo(0, 100000);
        // With the age restored the retry succeeds: 25 neighbours, far not among them.
        await(() -> list.getChildCount() == 25);
        assertEquals("近邻25", nickName(main, 24));
        list.scrollTo(0, 0);
        // Another scroll to the end adds nothing, so a list that has reached its end does not ask
        // again.
        list.scrollTo(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, list.getChildCount());
        list.scrollTo(0, 0);

        // Pulling reloads the first page, dropping back to 20 rows.
        pull(main);
        await(() -> list.getChildCount() == 20);

        // Row 3 is the fourth-nearest neighbour, phone ending 104, and its detail gets extFrom
        // "Home" and position 3.
        list.getChildAt(3).findViewById(R.id.ll_root).performClick();
        Activity detail = follow(main, UserDetailActivity.class);
        assertEquals(String.valueOf(server().state.userByPhone("13800080104").id), detail.getIntent().getStringExtra("extUserID"));
        assertEquals("Home", detail.getIntent().getStringExtra("extFrom"));
        assertEquals(3, detail.getIntent().getIntExtra("position", -1));
    }

    @Test
    public void aUserDislikedFromTheDetailLeavesTheListAlsoAfterTheNextStart() {
        me("13800080501", 40.00, 110.00);
        user("13800080502", "她", "2", 26, 40.01, 110.00);
        user("13800080503", "他", "1", 27, 40.02, 110.00);
        MainActivity main = start(2);
        list(main).getChildAt(0).findViewById(R.id.ll_root).performClick();
        UserDetailActivity detail = follow(main, UserDetailActivity.class);
        await(() -> "她".equals(((TextView) detail.findViewById(R.id.tv_nickname)).getText().toString()));
        // Disliking from the detail finishes it and removes her row. The later start lists only
        // him, so the dislike is kept on the server.
        detail.findViewById(R.id.iv_error).performClick();
        await(() -> detail.isFinishing() && list(main).getChildCount() == 1);
        assertEquals("他", nickName(main, 0));
        assertEquals("他", nickName(start(1), 0));
    }

    @Test
    public void theFilterReloadsTheListAndIsRemembered() {
        me("13800080201", 50.00, 100.00);
        user("13800080202", "她", "2", 26, 50.01, 100.00);
        user("13800080203", "他", "1", 27, 50.02, 100.00);
        MainActivity main = start(2);

        main.findViewById(R.id.iv_filter).performClick();
        FilterActivity filter = follow(main, FilterActivity.class);
        assertEquals("home", filter.getIntent().getStringExtra("extFrom"));
        // The filter opens with the current distance limit, 100.
        assertEquals("100", filter.getIntent().getStringExtra("extDistance"));
        filter.findViewById(R.id.tv_sex_girl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.btn_submit).performClick();

        await(() -> list(main).getChildCount() == 1);
        assertEquals("她", nickName(main, 0));
        // The girl choice is stored under FILTER_HOME_2, and the next start lists only her, so the
        // stored filter is used at launch.
        assertEquals("2", PrefsUtils.getValue(main, "FILTER_HOME_2", "").toString());
        MainActivity again = start(1);
        assertEquals("她", nickName(again, 0));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLeadsBackToLogin() {
        State.User me = me("13800080301", 55.00, 90.00);
        user("13800080302", "她", "2", 26, 55.01, 90.00);
        MainActivity main = start(1);
        synchronized (server().state) {
            // A token the server no longer matches makes the refresh fail as an expired session.
            // The app then opens LoginActivity with the timeout toast.
            me.token = "expired";
        }
        pull(main);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        follow(main, LoginActivity.class);
        assertEquals(main.getString(R.string.toast_login_out_time), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeStoresTheProfileUploadsDeviceAndPlaceAndOffersTheUpdate() {
        State.User me = me("13800080401", 60.00, 80.00);
        user("13800080402", "她", "2", 26, 60.01, 80.00);
        MainActivity main = start(1);
        // The profile reaches preferences: nickname, the user id under TIM_U_ID, and VIP false
        // (the default true makes the check fail if the key is missing).
        await(() -> "我".equals(PrefsUtils.getValue(main, "SP_USER_NICKNAME", "")));
        assertEquals(String.valueOf(me.id), PrefsUtils.getValue(main, "TIM_U_ID", ""));
        assertEquals(false, PrefsUtils.getValue(main, "SP_USER_VIP", true));
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // "60.0" on the server comes from the app's upload of me's simulated fix.
        assertEquals("60.0", me.profile.get("latitude"));

        // Three seconds of main-looper time let the delayed device upload run. With no release
        // set, no update dialog follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> server().state.devices.containsKey(me.id));
        assertEquals(Build.MODEL, server().state.devices.get(me.id).get("mobileModel"));
        assertNoUpdateOffered();

        // A release with versionCode 2 and a download URL on the server; the next start offers it.
        Map<String, Object> release = new LinkedHashMap<>();
        release.put("versionCode", 2);
        release.put("versionInfo", "修复已知问题");
        release.put("versionStatus", 0);
        release.put("downloadUrl", server().address() + "files/yuanlai.apk");
        synchronized (server().state) {
            server().state.release = release;
        }
        start(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        UpdataDialog update = updateOffered();
        // The update button enqueues exactly one DownloadManager request for that file.
        update.findViewById(R.id.btn_update).performClick();
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        await(() -> shadowOf(downloads).getRequestCount() == 1);
        assertTrue(shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString().endsWith("yuanlai.apk"));

        start(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Ignoring stores 2 under IGNORE_VERSION, and the following start offers no dialog for
        // that same version.
        updateOffered().findViewById(R.id.btn_ignore).performClick();
        assertEquals(2, PrefsUtils.getValue(main, "IGNORE_VERSION", 0));
        start(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNoUpdateOffered();
    }

    private static void assertNoUpdateOffered() {
        // Passes when the latest dialog is not an update dialog, or is one that is no longer
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof UpdataDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The update dialog, shown 4 s after the start (1 s after the device upload). */
    private static UpdataDialog updateOffered() {
        // Callers have already idled 3 s, and this second more reaches the 4 s at which the dialog
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        UpdataDialog dialog = (UpdataDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
