package com.selvatro.sample.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.selvatro.sample.ui.login.ui.LoginActivity;

/**
 * Leads back to the login screen, in a task of its own; reads the phone and code fields.
 */
public class LoginUtils {

    public static void toLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start it. CLEAR_TASK drops the old screens, so Back
        // cannot return into the signed-out app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Forgets the session and the user's cached profile, then opens the login screen.
     */
    public static void logout(Context context) {
        // SP_USER_ holds the session (token, id) and TIM_U_ holds the chat account. Keys outside
        // both prefixes survive logout.
        PrefsUtils.removeByPrefix(context, "SP_USER_", "TIM_U_");
        toLogin(context);
    }

    /** The field's text, trimmed; when it is empty, the hint is toasted and the answer is null. */
    public static String required(EditText field, int hint) {
        // The trimmed text is what gets checked, so a field of only spaces counts as empty.
        String text = field.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort(hint);
            return null;
        }
        return text;
    }
}
