// Stand-in for TalkingData's analytics agent (an analytics service, not rebuilt): events go to the log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("TCAgent", eventId);
    }

    public static void onLogin(String accountId, TDAccount.AccountType type, String name) {
        Log.i("TCAgent", "login " + accountId);
    }
}
