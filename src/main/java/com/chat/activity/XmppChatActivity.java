package com.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.chat.utils.ChatIdUtils;
import com.reading.fatecome.R;
import com.selvatro.sample.ui.chats.C2CChatFragment;
import com.selvatro.sample.ui.chats.login.ChatCallback;
import com.selvatro.sample.ui.chats.login.ChatLoginHelper;
import com.selvatro.sample.utils.PrefsUtils;
import com.selvatro.sample.utils.ToastUtils;

/**
 * One-to-one chat with the user of EXTRA_JID (a jid or an account), named CHAT_NAME, with the avatar
 * CHAT_ICON, CHAT_DISTANCE away: hosts C2CChatFragment and makes sure the chat login is done with the
 * account the server gave (TIM_U_ID, TIM_U_USERSIG); an account the chat server refuses is
 * registered once, then logged in.
 */
public class XmppChatActivity extends Activity {
    public static final String EXTRA_JID = "EXTRA_JID";
    private ChatLoginHelper chatLogin;
    private boolean registering;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xmpp_chat);
        ((TextView) findViewById(R.id.chat_distance)).setText(getIntent().getStringExtra("CHAT_DISTANCE"));
        // Only on first creation. After a recreate the fragment manager restores the fragment with
        // its arguments, so adding it again would stack a second chat fragment.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // getChatId leaves a jid unchanged and puts a bare account on the chat domain, so
            // either form in EXTRA_JID gives the same peer id.
            arguments.putString("INTENT_DATA", ChatIdUtils.getChatId(getIntent().getStringExtra(EXTRA_JID)));
            arguments.putString("INTENT_NICKNAME", getIntent().getStringExtra("CHAT_NAME"));
            arguments.putString("INTENT_AVATOR", getIntent().getStringExtra("CHAT_ICON"));
            arguments.putString("INTENT_AVATOR_MY", PrefsUtils.getValue(this, "SP_USER_AVATOR", "").toString());
            C2CChatFragment fragment = new C2CChatFragment();
            fragment.setArguments(arguments);
            getFragmentManager().beginTransaction().add(R.id.chat_container, fragment).commit();
        }
        final String userId = PrefsUtils.getValue(this, "TIM_U_ID", "").toString();
        final String userSig = PrefsUtils.getValue(this, "TIM_U_USERSIG", "").toString();
        // The first failed login is taken as an unknown account and starts one registration with
        // the same id and sig. While registering is true, a later error is only shown.
        chatLogin = new ChatLoginHelper(new ChatCallback() {
            @Override
            public void onSuccess(Object data) {
                if (registering) {
                    // the login that follows a registration starts no push: log in once more with it
                    registering = false;
                    chatLogin.loginAndInitPush(userId, userSig, true);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (registering) {
                    ToastUtils.showError(errMsg);
                } else {
                    registering = true;
                    chatLogin.register(userId, userSig);
                }
            }
        });
        // chatLogin must be assigned before this call, because the callbacks call back through the
        // field.
        chatLogin.loginAndInitPush(userId, userSig, true);
    }
}
