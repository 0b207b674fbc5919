/*
 * A single shared manager holds the current chat's state; setCurrentChatInfo has to run before any
 * other call, because it creates the store and data provider that every later call uses and points
 * the service's listener at this peer. Older pages are put at the front of the provider list, sent
 * messages are added at its end right away and get their final status later on the UI thread, and
 * arrivals reload the newest page and append only the peer messages that are not shown yet.
 */
package com.chat.xmpp;

import com.chat.service.XXService;
import com.chat.utils.ChatIdUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.uikit.business.chat.c2c.model.C2CChatInfo;
import com.tencent.qcloud.uikit.business.chat.c2c.model.C2CChatProvider;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.common.BackgroundTasks;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The open one-to-one chat: its messages as the panel shows them (a C2CChatProvider, oldest first),
 * read, sent and deleted through ChatMessageStore. Messages from the peer that the service receives
 * join the list; received messages are marked read once shown.
 */
public class C2CChatManager {
    private static final String MODULE = "C2CChatManager";
    /**
     * Each load returns at most 20 rows.
     */
    private static final int PAGE_SIZE = 20;
    private static final C2CChatManager instance = new C2CChatManager();
    /**
     * The outcome of marking messages read is dropped on purpose.
     */
    private static final TIMCallBack IGNORED = new TIMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String desc) {
        }
    };

    private C2CChatInfo chatInfo;
    private ChatMessageStore store;
    private C2CChatProvider provider;
    private Runnable receivedListener;

    public static C2CChatManager getInstance() {
        return instance;
    }

    public C2CChatInfo getChatInfo(String id) {
        C2CChatInfo info = new C2CChatInfo();
        info.setPeer(ChatIdUtils.getChatId(id));
        return info;
    }

    public void setCurrentChatInfo(C2CChatInfo info, XXService service) {
        chatInfo = info;
        // A fresh store and provider on each call, so messages from the previous chat leave the
        // list.
        store = new ChatMessageStore(service);
        provider = new C2CChatProvider();
        service.setMessageListener(new XXService.MessageListener() {
            @Override
            public void onReceived(String jid) {
                if (jid.equals(chatInfo.getPeer())) {
                    showReceived();
                }
            }
        });
    }

    /** Runs once received messages have joined the list. */
    public void setReceivedListener(Runnable listener) {
        receivedListener = listener;
    }

    /** A null anchor loads the latest page afresh, else the page before the anchor. */
    public void loadChatMessages(final MessageInfo anchor, final IUIKitCallBack callBack) {
        store.loadMessages(chatInfo.getPeer(), PAGE_SIZE, anchor, new TIMValueCallBack<List<MessageInfo>>() {
            @Override
            public void onSuccess(List<MessageInfo> messages) {
                // A null anchor starts over, so a fresh load does not duplicate rows already
                // shown.
                if (anchor == null) {
                    provider.getDataSource().clear();
                }
                // Older pages go in at index 0; for example 20 shown plus an earlier page of 20
                // gives 40, and the previous first message moves to index 20.
                provider.getDataSource().addAll(0, messages);
                provider.notifyDataSetChanged();
                markReceivedAsRead(messages);
                callBack.onSuccess(provider);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc);
            }
        });
    }

    /** Adds the newest received messages not shown yet. */
    private void showReceived() {
        // Reloads the newest page instead of fetching one row, so only the latest 20 rows are
        // checked for unseen messages.
        store.loadMessages(chatInfo.getPeer(), PAGE_SIZE, null, new TIMValueCallBack<List<MessageInfo>>() {
            @Override
            public void onSuccess(List<MessageInfo> messages) {
                for (MessageInfo message : messages) {
                    // Own messages are skipped because sendMessage already added them; matching by
                    // row id keeps an arrival from showing twice.
                    if (!message.isSelf() && !shown(message.getId())) {
                        addMessage(provider.getDataSource().size(), message);
                    }
                }
                // Every peer message in the page is marked read, including ones already shown.
                markReceivedAsRead(messages);
                if (receivedListener != null) {
                    receivedListener.run();
                }
            }

            // Errors are dropped, and the received listener does not run.
            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private boolean shown(int id) {
        for (MessageInfo message : provider.getDataSource()) {
            if (message.getId() == id) {
                return true;
            }
        }
        return false;
    }

    private void markReceivedAsRead(List<MessageInfo> messages) {
        List<MessageInfo> received = new ArrayList<>();
        for (MessageInfo message : messages) {
            if (!message.isSelf()) {
                received.add(message);
            }
        }
        store.markAllAsRead(received, IGNORED);
    }

    /** A new message is shown at once as sending; a resent one as sending again. */
    public void sendMessage(final MessageInfo info, boolean resend, final IUIKitCallBack callBack) {
        // Status 1 shows the message as sending, 2 as sent, 3 as failed.
        info.setStatus(1);
        if (resend) {
            // A resent message is already in the list, so it is only redrawn.
            provider.notifyDataSetChanged();
        } else {
            info.setSelf(true);
            info.setPeer(chatInfo.getPeer());
            info.setMsgTime(System.currentTimeMillis());
            addMessage(provider.getDataSource().size(), info);
        }
        store.sendMessage(info, resend, new TIMValueCallBack<MessageInfo>() {
            @Override
            public void onSuccess(final MessageInfo message) {
                // The store's callback may come off the UI thread (the service reports from its
                // worker), so the status change and redraw are posted to the UI thread.
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        info.setStatus(2);
                        provider.notifyDataSetChanged();
                        callBack.onSuccess(message);
                    }
                });
            }

            @Override
            public void onError(final int code, final String desc) {
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        info.setStatus(3);
                        provider.notifyDataSetChanged();
                        callBack.onError(MODULE, code, desc);
                    }
                });
            }
        });
    }

    public void addMessage(int position, MessageInfo info) {
        provider.getDataSource().add(position, info);
        provider.notifyDataSetChanged();
    }

    public void removeMessage(int position, MessageInfo info) {
        // The position must be the index of info in the provider list, since the row is deleted
        // through info but the list entry is removed by position.
        store.deleteMessage(info);
        provider.getDataSource().remove(position);
        provider.notifyDataSetChanged();
    }
}
