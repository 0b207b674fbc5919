package com.selvatro.sample;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.State;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the backend stand-in, waiting for answers on the main looper, and signed-in users.
 */
public class AppTestSupport {
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    public static BackendServer server() {
        // A failure to start becomes unchecked, so tests need no throws clause for it.
        try {
            return BackendServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void await(BooleanSupplier condition) {
        // Ten seconds at most, checked every 20ms. The main looper is drained before each check,
        // so posted callbacks have run.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Robolectric's paused main looper does not run posted work by itself; idle runs
            // whatever is due now.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // fail throws, so reaching the deadline ends the test.
        fail("timed out");
    }

    /** A user logged in on the server, with the session stored in the app as the login screen does. */
    public static State.User signIn(String phone) {
        State.User user;
        // Changes to the server's state are made under its lock, since requests from the app can
        // reach it at the same time.
        synchronized (server().state) {
            user = server().state.login(phone);
        }
        // These are the keys the app reads for the session, and logout clears them through the
        // SP_USER_ prefix.
        com.selvatro.sample.utils.PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "SP_USER_TOKEN", user.token);
        // The id is stored as text, so reading it needs a string default.
        com.selvatro.sample.utils.PrefsUtils.putValue(RuntimeEnvironment.getApplication(), "SP_USER_ID", String.valueOf(user.id));
        return user;
    }

    /** A signed-in user with that wallet balance on the server. */
    public static State.User userWithBalance(String phone, double balance) {
        State.User user = signIn(phone);
        synchronized (server().state) {
            server().state.wallets.put(user.id, balance);
        }
        return user;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A private field's value, such as a screen's uploaded photo address. */
    public static Object field(Object target, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not at fields inherited from
            // a superclass.
            java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity the given one started last, created and shown. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the queue, so a second call returns the one
        // started after it.
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        // setup runs create, start, resume and makes the activity visible.
        ActivityController<T> screen = Robolectric.buildActivity(expected, next).setup();
        // Kept so that closeScreens can destroy it after the test.
        screens.add(screen);
        return screen.get();
    }

    /**
     * Closes the activities follow() opened, so that none answers the next test's events or requests
     * (the main screen's tabs listen on the event bus while it lives).
     */
    public static void closeScreens() {
        // Pending main-thread work runs first, while the screens are still alive.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    /** The first view of that type in the tree under view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Depth-first with children in order. For a view that is not a group, the loop ends at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
