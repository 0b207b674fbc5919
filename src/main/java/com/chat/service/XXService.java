/*
 * Login, registration and sends are queued as tasks on one worker thread, so they never overlap,
 * and every result is posted back to the main thread through a Handler. sendMessage and
 * receiveMessage write the chats row through the content resolver before any network work or
 * listener call, so each message has a row, and a row id, whatever happens next. The connection is
 * built in onCreate and torn down on the worker in onDestroy. Callers must go through the bound
 * service to reach it.
 */
package com.chat.service;

import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.chat.db.ChatProvider;
import com.chat.error.ChatCauseException;
import com.chat.xmpp2.SmackChatConnection;
import com.selvatro.sample.MyAppliaction;
import com.selvatro.sample.ui.chats.login.ImLoginManager;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The chat service: owns the XMPP connection, logs in and registers, and keeps every message sent
 * or received in ChatProvider. Network steps run one after another on its worker thread. Bound
 * through ChatBinder; the open chat hears of received messages through its MessageListener.
 */
public class XXService extends Service {
    private static final String TAG = "XXService";

    /**
     * Both methods get the chats row id from sendMessage, never the connection's own id, which it
     * always reports as 0.
     */
    public interface MessageSendCallback {
        void onSuccess(int msgId);

        void onFailure(int msgId);
    }

    /** Hears, on the main thread, that a message from that jid was received and stored. */
    public interface MessageListener {
        void onReceived(String jid);
    }

    public class ChatBinder extends Binder {
        public XXService getService() {
            return XXService.this;
        }
    }

    /**
     * A unit of network work that may throw ChatCauseException; run turns its outcome into exactly
     * one callback.
     */
    private interface Step {
        void run() throws ChatCauseException;
    }

    /**
     * A single thread, so a login queued before a send finishes before that send starts, and tasks
     * run in the order they were submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private SmackChatConnection connection;
    /**
     * Read only inside runnables posted to the main thread, so it is set and read on the same
     * thread when callers set it from the UI; one listener at a time, a later one replaces the
     * earlier one, and null silences arrivals.
     */
    private MessageListener listener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here and not in a field initializer because the connection reads the xmpp_host
        // resource from this service, which needs the attached Context.
        connection = new SmackChatConnection(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ChatBinder();
    }

    @Override
    public void onDestroy() {
        // The disconnect is queued behind any pending step instead of run directly, so it cannot
        // race a login already running on the worker; shutdown still lets the queued tasks finish.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                connection.disconnect();
            }
        });
        worker.shutdown();
        super.onDestroy();
    }

    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    /** Logs in as the account, kept for reconnecting; with a nickname, sets it on the server too. */
    public void login(final String account, final String password, final String nickname, ImLoginManager.ImCallback callback) {
        run(new Step() {
            @Override
            public void run() throws ChatCauseException {
                // Saved before the login attempt, so reconnect has the credentials even when this
                // login throws.
                connection.saveAccount(account, password);
                connection.login(account, password);
                // The nickname is set only after a successful login; if setting it throws, the
                // whole step reports onError although the login went through.
                if (nickname != null) {
                    connection.updateNickname(nickname, null);
                }
            }
        }, account, callback);
    }

    public void register(final String account, final String password, ImLoginManager.ImCallback callback) {
        run(new Step() {
            @Override
            public void run() throws ChatCauseException {
                connection.register(account, password);
            }
        }, account, callback);
    }

    /**
     * On success the callback gets onSuccess with the account; on a ChatCauseException it gets
     * onError with module TAG, code -1 and the exception message, always on the main thread.
     */
    private void run(final Step step, final String account, final ImLoginManager.ImCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    step.run();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(account);
                        }
                    });
                } catch (final ChatCauseException e) {
                    Log.e(TAG, account, e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(TAG, -1, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores the message (a resent one in its row) and sends it to info's peer; the callbacks get the
     * row's id. Empty content (a failed upload) is stored as failed and not sent.
     */
    public void sendMessage(final MessageInfo info, final String content, final MessageSendCallback callback) {
        // Maps the UI message type to the stored one: 0 becomes 1, 32 becomes 2, and anything else
        // becomes 3; for example a type-0 message is stored with message_type 1.
        final int type = info.getMsgType() == 0 ? 1 : info.getMsgType() == 32 ? 2 : 3;
        ContentValues values = row(info.getPeer(), 1, content, type);
        values.put("local_path", info.getDataPath());
        if (type == 3) {
            // For type 3 the first element is cast to TIMSoundElem, so such a message must hold a
            // sound element at index 0.
            values.put("duration", ((TIMSoundElem) info.getTIMMessage().getElement(0)).getDuration());
        }
        // Empty content marks the row as failed (read 3) at once, overriding the 1 that row() sets
        // for own messages.
        if (content.isEmpty()) {
            values.put("read", 3);
        }
        final int id;
        // A resent message reuses its row id, and the row is overwritten with the new content,
        // date and status instead of a second row being added.
        if (info.isReSend()) {
            id = info.getId();
            setRow(id, values);
        } else {
            // The provider returns chats/<id>, so parseId yields the new row's _id.
            id = (int) ContentUris.parseId(getContentResolver().insert(ChatProvider.CONTENT_URI, values));
        }
        if (content.isEmpty()) {
            // The failure is reported right away on the caller's thread, and nothing reaches the
            // worker.
            callback.onFailure(id);
            return;
        }
        // The file size is read on the caller's thread; with no local file it is 0.
        final long size = info.getDataPath() == null ? 0 : new File(info.getDataPath()).length();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // The connection calls back on the worker thread, so the caller's callback runs
                // there and not on the main thread.
                connection.sendMessage(info.getPeer(), content, type, info.getDataPath(), size, false, 0,
                        new MessageSendCallback() {
                            @Override
                            public void onSuccess(int msgId) {
                                callback.onSuccess(id);
                            }

                            @Override
                            public void onFailure(int msgId) {
                                // The row is marked failed so a later reload still shows the
                                // message as failed.
                                setRead(id, 3);
                                callback.onFailure(id);
                            }
                        });
            }
        });
    }

    /** A message received by the connection: stored unread, then the listener hears of it. */
    public void receiveMessage(final String jid, String text, int type) {
        // from_me is 0, so row() stores the message as unread (read 0).
        ContentValues values = row(jid, 0, text, type);
        if (type == 3) {
            try {
                // A voice body is JSON carrying its duration; optInt gives 0 when the key is
                // missing, and on bad JSON the error is logged and the row is still stored without
                // a duration.
                values.put("duration", new JSONObject(text).optInt("duration"));
            } catch (JSONException e) {
                Log.e(TAG, "voice message " + text, e);
            }
        }
        // Inserted on the caller's thread before the listener is told, so a reload triggered by
        // onReceived finds the row.
        getContentResolver().insert(ChatProvider.CONTENT_URI, values);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReceived(jid);
                }
            }
        });
    }

    private ContentValues row(String jid, int fromMe, String message, int type) {
        ContentValues values = new ContentValues();
        values.put("jid", jid);
        values.put("from_me", fromMe);
        values.put("message", message);
        values.put("message_type", type);
        values.put("date", String.valueOf(System.currentTimeMillis()));
        values.put("read", fromMe); // own messages count as read
        // Ties the row to the account that is current when the message is stored.
        values.put("user_id", MyAppliaction.getInstance().getUserIdentifier());
        return values;
    }

    private void setRead(int id, int read) {
        ContentValues values = new ContentValues();
        values.put("read", read);
        setRow(id, values);
    }

    private void setRow(int id, ContentValues values) {
        // ChatProvider turns the chats/<id> URI into "_id = ?", so only that one row changes.
        getContentResolver().update(ContentUris.withAppendedId(ChatProvider.CONTENT_URI, id), values, null, null);
    }
}
