/*
 * The panel binds to the service in onAttachedToWindow and unbinds in onDetachedFromWindow, so the
 * service link, the current chat and the first load follow the view's time on screen. Once the
 * binder arrives, the presenter gets the chat id and the service before the first load, because
 * the manager's store exists only after that. Sends, taps and deletes go to the presenter; service
 * is null until connected and after a disconnect.
 */
package com.chat.xmpp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chat.service.XXService;
import com.reading.fatecome.R;
import com.tencent.qcloud.uikit.business.chat.c2c.view.C2CChatPanel;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;

/**
 * The one-to-one chat panel over XMPP: a C2CChatPanel driven by C2CChatPresenter. While shown it is
 * bound to XXService, loads the latest messages of its chat id and scrolls to each received one;
 * "earlier messages" loads the page before the first shown; a failed message is sent again when tapped.
 */
public class XmppC2CChatPanel extends C2CChatPanel {
    private final C2CChatPresenter presenter = new C2CChatPresenter(this);
    private XXService service;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast requires a binder from the same process, which is what XXService returns.
            service = ((XXService.ChatBinder) binder).getService();
            presenter.loadChatInfo(chatId, service);
            // Each time received messages are added to the list, the panel scrolls to the end.
            C2CChatManager.getInstance().setReceivedListener(new Runnable() {
                @Override
                public void run() {
                    scrollToEnd();
                }
            });
            // A null anchor loads the newest page afresh.
            presenter.loadDataProvider(null);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public XmppC2CChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initDefault(String avatar, String myAvatar) {
        super.initDefault(avatar, myAvatar);
        TextView earlier = new TextView(getContext());
        earlier.setText(R.string.chat_earlier_messages);
        earlier.setGravity(Gravity.CENTER);
        earlier.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The oldest message shown is the anchor for the earlier page; with an empty list
                // the tap does nothing.
                if (!messages.isEmpty()) {
                    presenter.loadDataProvider(messages.get(0));
                }
            }
        });
        // Index 1 places the view right after the panel's first child.
        addView(earlier, 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().bindService(new Intent(getContext(), XXService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /** Received messages stay unread once the chat is closed. */
    @Override
    protected void onDetachedFromWindow() {
        if (service != null) {
            // The listener is cleared so the service stops pushing arrivals to this chat once it
            // is closed.
            service.setMessageListener(null);
        }
        getContext().unbindService(connection);
        super.onDetachedFromWindow();
    }

    @Override
    protected void sendMessage(MessageInfo info) {
        presenter.sendMessage(info, false);
    }

    @Override
    protected void onMessageClick(int position, MessageInfo info) {
        // Only failed messages (status 3) are sent again; other taps do nothing.
        if (info.getStatus() == 3) {
            presenter.sendMessage(info, true);
        }
    }

    @Override
    protected void deleteMessage(int position, MessageInfo info) {
        presenter.removeMessage(position, info);
    }
}
