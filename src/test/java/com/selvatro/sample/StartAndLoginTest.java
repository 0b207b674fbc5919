/*
 * Covers the app start: the splash screen forwards to login, or straight to the main screen when a
 * session is stored. Login tests type a phone and ask for a code. They read that code out of
 * server().state.codes and type it or a wrong one, then check what PrefsUtils stored under
 * SP_USER_ID and SP_USER_TOKEN. setUp touches server() before any screen is built, and tearDown
 * closes the screens each test opened.
 */
package com.selvatro.sample;


import com.reading.fatecome.R;
import com.selvatro.sample.ui.MainActivity;
import com.selvatro.sample.ui.SplashActivity;
import com.selvatro.sample.ui.login.ui.LoginActivity;
import com.selvatro.sample.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.selvatro.sample.AppTestSupport.await;
import static com.selvatro.sample.AppTestSupport.follow;
import static com.selvatro.sample.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
    }

    /**
     * Reads a stored preference as a string, with "" when the key is absent, so a missing session
     * compares equal to "".
     */
    private String pref(String key) {
        return PrefsUtils.getValue(RuntimeEnvironment.getApplication(), key, "").toString();
    }

    /**
     * With no session stored, the splash screen starts login, and follow takes that LoginActivity.
     */
    private LoginActivity loginScreen() {
        return follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
    }

    @Test
    public void loginWithTheCodeSentStoresTheSessionAndOpensTheMainScreen() {
        synchronized (AppTestSupport.server().state) {
            // Gives the account a nickname before login. After a correct code the test expects the
            // main screen.
            AppTestSupport.server().state.login("13800000001").profile.put("nickName", "小明");
        }
        LoginActivity login = loginScreen();
        type(login, R.id.et_phone, "13800000001");
        login.findViewById(R.id.btn_get_code).performClick();
        // The code request answers asynchronously, so the test waits for the server to hold a code
        // for this phone.
        await(() -> AppTestSupport.server().state.codes.containsKey("13800000001"));
        type(login, R.id.et_code, AppTestSupport.server().state.codes.get("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        // Login also answers later, so the test waits until some screen has been started.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertNotNull(follow(login, MainActivity.class));
        // The session prefs must hold the server's own id and token for that phone.
        assertEquals(String.valueOf(AppTestSupport.server().state.userByPhone("13800000001").id), pref("SP_USER_ID"));
        assertEquals(AppTestSupport.server().state.userByPhone("13800000001").token, pref("SP_USER_TOKEN"));
    }

    @Test
    public void aWrongCodeOrNoPhoneStoresNoSession() {
        LoginActivity login = loginScreen();
        // With the phone field empty, the code button only shows the enter-phone hint.
        login.findViewById(R.id.btn_get_code).performClick();
        assertEquals(login.getString(R.string.hint_input_phone), ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, "13800000002");
        login.findViewById(R.id.btn_get_code).performClick();
        await(() -> AppTestSupport.server().state.codes.containsKey("13800000002"));
        String code = AppTestSupport.server().state.codes.get("13800000002");
        // Types a code that surely differs from the issued one: "111111" if the issued code is
        // "000000", else "000000".
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        await(() -> login.getString(R.string.toast_code_error).equals(ShadowToast.getTextOfLatestToast()));

        // A failed login leaves no token and starts no screen.
        assertEquals("", pref("SP_USER_TOKEN"));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aStoredSessionOpensTheMainScreen() {
        // With a session already stored, the splash screen skips login.
        AppTestSupport.signIn("13800000003");
        assertNotNull(follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class));
    }
}
