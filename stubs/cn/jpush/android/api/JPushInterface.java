// Stand-in for the push SDK behind PushManager (a push service is not rebuilt): init gives this
// install a registration id, made once and kept.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (!prefs(context).contains("registration_id")) {
            // Made here at once; real JPush gets the id from its servers.
            prefs(context).edit().putString("registration_id", UUID.randomUUID().toString()).apply();
        }
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }
}
