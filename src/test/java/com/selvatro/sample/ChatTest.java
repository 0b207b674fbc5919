/*
 * Drives the app's chat screen and chat login in Robolectric against a live XMPP server, with a
 * Smack connection as the other side. setUp starts the app backend and binds the app's XXService
 * to a Robolectric-built instance; me() signs a user in and stores the chat credentials where the
 * app reads them, store() seeds the ChatProvider table, and peer() logs the other side in. Each
 * test then checks both what the open chat shows, via shown(), and what sits in the table, via
 * rows(). Every account recorded in accounts is deleted again in tearDown.
 */
package com.selvatro.sample;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chat.activity.XmppChatActivity;
import com.chat.db.ChatProvider;
import com.chat.service.XXService;
import com.chat.xmpp2.TypeExtension;
import com.reading.fatecome.R;
import com.selvatro.sample.ui.chats.GroupChatFragment;
import com.selvatro.sample.ui.chats.login.ChatCallback;
import com.selvatro.sample.ui.chats.login.ChatLoginHelper;
import com.selvatro.sample.utils.PrefsUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.State;

import static com.selvatro.sample.AppTestSupport.await;
import static com.selvatro.sample.AppTestSupport.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One-to-one chat over the real XMPP server (prosody on 127.0.0.1, started beforehand by
 * stubs/prosody/start); a second Smack client plays the peer. Accounts made here are removed after.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Maps chat account name to password for every account a test made or expects the app to make;
     * tearDown walks it to delete them.
     */
    private final Map<String, String> accounts = new LinkedHashMap<>();
    /**
     * Filled from Smack's listener thread and drained by peerReceives on the test thread, hence a
     * blocking queue.
     */
    private final BlockingQueue<Message> peerInbox = new LinkedBlockingQueue<>();
    private ServiceController<XXService> service;
    /**
     * Null until peer() is called; only tests that call it use peerSays or peerReceives.
     */
    private XMPPTCPConnection peer;

    @Before
    public void setUp() {
        // Called for its side effect, before the service or a screen sends a request; the returned
        // server is not needed here.
        AppTestSupport.server();
        service = Robolectric.buildService(XXService.class).create();
        // Makes a bindService for XXService from app code return this instance's binder, so the
        // screens talk to the service the test created and tearDown destroys.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, XXService.class), service.get().onBind(null));
    }

    @After
    public void tearDown() {
        // Each account is deleted by logging in as itself, because deleteAccount removes the
        // account of the logged-in connection.
        service.destroy();
        for (Map.Entry<String, String> account : accounts.entrySet()) {
            try {
                XMPPTCPConnection connection = connect();
                connection.login(account.getKey(), account.getValue());
                AccountManager.getInstance(connection).deleteAccount();
                connection.disconnect();
            } catch (Exception ignored) {
                // not made after all
            }
        }
    }

    private static XMPPTCPConnection connect() throws Exception {
        // Plain TCP to the loopback address on port 5222 for domain chat.example, with encryption
        // turned off; the caller gets a connected but unauthenticated connection and must
        // disconnect it.
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("chat.example").setHostAddress(InetAddress.getLoopbackAddress()).setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        connection.connect();
        return connection;
    }

    private static void register(String account, String password) throws Exception {
        XMPPTCPConnection connection = connect();
        AccountManager manager = AccountManager.getInstance(connection);
        // Smack refuses in-band registration over an unencrypted connection unless this is
        // allowed.
        manager.sensitiveOperationOverInsecureConnection(true);
        manager.createAccount(Localpart.from(account), password);
        connection.disconnect();
    }

    /** A signed-in user with the chat account and password the server gives, in the prefs. */
    private State.User me(String phone, boolean registered) throws Exception {
        State.User user = AppTestSupport.signIn(phone);
        // The chat account is the user id and its password is the profile's userSig; the app reads
        // both from the prefs written below.
        String account = String.valueOf(user.id);
        String password = (String) user.profile.get("userSig");
        PrefsUtils.putValue(app, "TIM_U_ID", account);
        PrefsUtils.putValue(app, "TIM_U_USERSIG", password);
        // Recorded even when not registered here, since the app may register the account on its
        // first chat login and it must still be deleted.
        accounts.put(account, password);
        if (registered) {
            register(account, password);
        }
        return user;
    }

    /** The peer: a new account, logged in; what it receives goes to peerInbox. Returns its jid. */
    private String peer() throws Exception {
        // Eight characters of a random UUID keep peer names apart across tests and runs.
        String account = "peer" + UUID.randomUUID().toString().substring(0, 8);
        register(account, "secret");
        accounts.put(account, "secret");
        peer = connect();
        // The listener goes on before login so a message sent right after login is not missed.
        ChatManager.getInstanceFor(peer).addIncomingListener((from, message, chat) -> peerInbox.add(message));
        peer.login(account, "secret");
        return account + "@chat.example";
    }

    private void peerSays(State.User me, String text) throws Exception {
        // Addressed to the bare jid of the account me() set up for that user.
        ChatManager.getInstanceFor(peer).chatWith(JidCreate.entityBareFrom(me.id + "@chat.example")).send(text);
    }

    private Message peerReceives() throws InterruptedException {
        // Waits up to ten seconds; null means nothing arrived and fails the test.
        Message message = peerInbox.poll(10, TimeUnit.SECONDS);
        assertNotNull("the peer got nothing", message);
        return message;
    }

    /** Opens the chat as Discover does, and waits for the chat login (it starts push). */
    private Activity openChat(String jid) {
        Intent intent = new Intent(app, XmppChatActivity.class).putExtra(XmppChatActivity.EXTRA_JID, jid)
                .putExtra("CHAT_NAME", "小美").putExtra("CHAT_DISTANCE", "1.2km");
        Activity chat = Robolectric.buildActivity(XmppChatActivity.class, intent).setup().get();
        // A String default makes getValue read the key as text; a non-empty id means the chat
        // login has finished, so later sends reach a logged-in client.
        await(() -> !PrefsUtils.getValue(app, "cn.jpush.android.REGISTRATION_ID", "").toString().isEmpty());
        return chat;
    }

    private static void store(String jid, State.User me, String text) {
        ContentValues values = new ContentValues();
        values.put("jid", jid);
        // Stored as a received (from_me 0), plain text (type 1), already read message of the
        // signed-in user; _id order then follows the order of calls.
        values.put("from_me", 0);
        values.put("message", text);
        values.put("message_type", 1);
        values.put("date", String.valueOf(System.currentTimeMillis()));
        values.put("read", 1);
        values.put("user_id", String.valueOf(me.id));
        RuntimeEnvironment.getApplication().getContentResolver().insert(ChatProvider.CONTENT_URI, values);
    }

    /** The stored messages with the peer: "message|message_type|read|from_me|duration", oldest first. */
    private List<String> rows(String jid) {
        List<String> rows = new ArrayList<>();
        // Sorting by _id returns rows in insertion order; an unread received text, for example,
        // becomes "在吗|1|0|0|0".
        try (Cursor cursor = app.getContentResolver().query(ChatProvider.CONTENT_URI,
                new String[]{"message", "message_type", "read", "from_me", "duration"}, "jid = ?", new String[]{jid}, "_id")) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + "|" + cursor.getInt(1) + "|" + cursor.getInt(2) + "|" + cursor.getInt(3) + "|" + cursor.getInt(4));
            }
        }
        return rows;
    }

    /** The texts shown in the view, in order, joined. */
    private static String texts(View view) {
        // A TextView counts as a leaf; other views without children add nothing, and groups add
        // their children's texts depth first.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The rows of the open chat's message list, as their texts. */
    private static List<String> shown(Activity chat) {
        RecyclerView list = find(chat.findViewById(R.id.chat_panel), RecyclerView.class);
        List<String> rows = new ArrayList<>();
        // Only the item views the RecyclerView has attached are read, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static void click(View view, String text) {
        // Every TextView whose whole text matches is clicked, not only the first, because the loop
        // goes on after a match in one branch.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            view.performClick();
            return;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            click(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static byte[] download(String url) throws Exception {
        // Fetches the whole body at the address so the uploaded bytes can be compared with what
        // was written.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void openingAChatShowsTheNicknameAndTheLatestMessagesOldestFirst_earlierPagesOnDemand() throws Exception {
        State.User me = me("13900004001", true);
        // 25 stored messages, more than the 20 the screen shows first: the first page runs from
        // 消息6 to 消息25, since 25 - 20 + 1 = 6.
        for (int i = 1; i <= 25; i++) {
            store("20001@chat.example", me, "消息" + i);
        }
        // No peer is needed here; the jid only selects the stored rows.
        Activity chat = openChat("20001@chat.example");

        assertTrue(texts(chat.getWindow().getDecorView()).contains("小美"));
        assertEquals(20, shown(chat).size());
        assertEquals("消息6", shown(chat).get(0));
        assertEquals("消息25", shown(chat).get(19));

        // Loading the earlier page adds the remaining five above, so 消息1 comes first.
        click(chat.findViewById(R.id.chat_panel), chat.getString(R.string.chat_earlier_messages));
        assertEquals(25, shown(chat).size());
        assertEquals("消息1", shown(chat).get(0));
    }

    @Test
    public void aTextReachesThePeer_aReplyShowsInTheOpenChat_receivedMessagesAreReadOnceShown() throws Exception {
        String peerJid = peer();
        State.User me = me("13900004002", true);
        // The peer writes only once the chat login succeeds, so the message goes to a client that
        // is already listening.
        ChatCallback loggedIn = new ChatCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    peerSays(me, "在吗");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        };
        new ChatLoginHelper(loggedIn).login(String.valueOf(me.id), (String) me.profile.get("userSig"));
        // The text is stored as received and unread (read 0) before any screen opens.
        await(() -> rows(peerJid).equals(Arrays.asList("在吗|1|0|0|0")));

        Activity chat = openChat(peerJid);
        assertEquals(Arrays.asList("在吗"), shown(chat));
        // Showing the chat flips read to 1 in the table.
        assertEquals(Arrays.asList("在吗|1|1|0|0"), rows(peerJid));

        find(chat.findViewById(R.id.chat_panel), EditText.class).setText("你好");
        click(chat.findViewById(R.id.chat_panel), "发送");
        Message sent = peerReceives();
        assertEquals("你好", sent.getBody());
        // The message type travels in a TypeExtension beside the body; 1 marks plain text.
        assertEquals(1, ((TypeExtension) sent.getExtension(TypeExtension.ELEMENT_NAME, TypeExtension.NAMESPACE)).getType());
        await(() -> shown(chat).equals(Arrays.asList("在吗", "你好")));
        // The sent text is stored with from_me 1 and already read.
        assertEquals("你好|1|1|1|0", rows(peerJid).get(1));

        peerSays(me, "好久不见");
        await(() -> shown(chat).size() == 3);
        assertEquals("好久不见", shown(chat).get(2));
        // A reply arriving while the chat is open is stored as read at once.
        assertEquals("好久不见|1|1|0|0", rows(peerJid).get(2));
    }

    @Test
    public void aReceivedMessageScrollsTheListToIt() throws Exception {
        String peerJid = peer();
        State.User me = me("13900004007", true);
        for (int i = 1; i <= 20; i++) {
            store(peerJid, me, "消息" + i);
        }
        Activity chat = openChat(peerJid);
        RecyclerView list = find(chat.findViewById(R.id.chat_panel), RecyclerView.class);
        // The freshly opened list has not scrolled; the received message then adds a 21st row.
        assertEquals(0, list.getScrollY());
        peerSays(me, "最新");
        await(() -> shown(chat).size() == 21);
        // Extra looper time lets the posted scroll run before positions are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(list.getScrollY() > 0);
        // The new row's bottom, less the scroll offset, lies within the list's height, so the row
        // is in view.
        assertTrue(list.getChildAt(20).getBottom() - list.getScrollY() <= list.getHeight());
    }

    @Test
    public void anImageIsUploadedAndItsUrlSentAsType2_aFailedUploadIsMarkedAndCanBeSentAgain() throws Exception {
        String peerJid = peer();
        me("13900004003", true);
        Activity chat = openChat(peerJid);

        // Before any image file is written, the send fails: the row shows 发送失败 and is stored with
        // an empty message, type 2 and read 3.
        click(chat.findViewById(R.id.chat_panel), "图片");
        await(() -> shown(chat).equals(Arrays.asList("发送失败")));
        assertEquals(Arrays.asList("|2|3|1|0"), rows(peerJid));

        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // With the file now written under the name the screen uploads, a click on the failed row
        // sends it again.
        Files.write(new File(app.getFilesDir(), "chat_image.jpg").toPath(), image);
        find(chat.findViewById(R.id.chat_panel), RecyclerView.class).getChildAt(0).performClick();
        Message sent = peerReceives();
        assertEquals(2, ((TypeExtension) sent.getExtension(TypeExtension.ELEMENT_NAME, TypeExtension.NAMESPACE)).getType());
        // Type 2 carries the upload's address as the body; downloading it gives back the written
        // bytes.
        assertArrayEquals(image, download(sent.getBody()));
        await(() -> shown(chat).equals(Arrays.asList("")));
        // Success replaces the row: the message is now the address and read is 1.
        assertEquals(Arrays.asList(sent.getBody() + "|2|1|1|0"), rows(peerJid));
    }

    @Test
    public void aVoiceClipIsUploadedAndSentAsItsUrlAndDuration() throws Exception {
        String peerJid = peer();
        me("13900004004", true);
        Activity chat = openChat(peerJid);
        byte[] voice = {'#', '!', 'A', 'M', 'R', 7, 7};
        Files.write(new File(app.getFilesDir(), "chat_voice.amr").toPath(), voice);

        click(chat.findViewById(R.id.chat_panel), "语音");
        // Three seconds of looper time between 语音 and 停止 give the clip's duration of 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(chat.findViewById(R.id.chat_panel), "停止");
        Message sent = peerReceives();
        assertEquals(3, ((TypeExtension) sent.getExtension(TypeExtension.ELEMENT_NAME, TypeExtension.NAMESPACE)).getType());
        // Type 3 carries a JSON body with the clip's url and its duration in seconds.
        JSONObject clip = new JSONObject(sent.getBody());
        assertEquals(3, clip.getInt("duration"));
        assertArrayEquals(voice, download(clip.getString("url")));
        await(() -> shown(chat).equals(Arrays.asList("[语音] 3″")));
        // The duration is also kept in its own column, the last field of the row.
        assertEquals(Arrays.asList(sent.getBody() + "|3|1|1|3"), rows(peerJid));
    }

    @Test
    public void deletingAMessageRemovesItFromTheListAndTheTable() throws Exception {
        State.User me = me("13900004005", true);
        store("20002@chat.example", me, "第一条");
        store("20002@chat.example", me, "第二条");
        Activity chat = openChat("20002@chat.example");

        // A long click on the first row opens a list dialog whose first item deletes that message.
        find(chat.findViewById(R.id.chat_panel), RecyclerView.class).getChildAt(0).performLongClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        assertEquals(Arrays.asList("第二条"), shown(chat));
        assertEquals(Arrays.asList("第二条|1|1|0|0"), rows("20002@chat.example"));
    }

    @Test
    public void theFirstChatLoginOfANewAccountRegistersIt_aWrongPasswordIsReported() throws Exception {
        String peerJid = peer();
        // Not registered here, so the account exists only once the app's first chat login creates
        // it.
        State.User me = me("13900004006", false);
        Robolectric.buildActivity(XmppChatActivity.class,
                new Intent(app, XmppChatActivity.class).putExtra(XmppChatActivity.EXTRA_JID, peerJid)).setup();
        // Polls with a fresh connection until the user's credentials log in, which shows the app
        // registered the account.
        await(() -> {
            try {
                XMPPTCPConnection registered = connect();
                registered.login(String.valueOf(me.id), (String) me.profile.get("userSig"));
                registered.disconnect();
                return true;
            } catch (Exception notYet) {
                return false;
            }
        });
        // Waiting for push as well lets the first login finish before the second one starts.
        await(() -> !PrefsUtils.getValue(app, "cn.jpush.android.REGISTRATION_ID", "").toString().isEmpty());

        String[] error = new String[1];
        // A login with a bad password must reach onError; the server's SASL failure text names
        // not-authorized.
        new ChatLoginHelper(new ChatCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                error[0] = errMsg;
            }
        }).loginAndInitPush(String.valueOf(me.id), "wrong", false);
        await(() -> error[0] != null);
        assertTrue(error[0], error[0].contains("not-authorized"));
    }

    @Test
    public void theGroupChatFragmentHostedAsInTheReadmeShowsTheGroupAndBackClosesTheHost() {
        // A plain Activity hosts the fragment in its content frame, with the group id passed in
        // INTENT_DATA.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GroupChatFragment fragment = new GroupChatFragment();
        Bundle arguments = new Bundle();
        arguments.putString("INTENT_DATA", "group1001");
        fragment.setArguments(arguments);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Idling runs the commit so the fragment's views exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(texts(activity.getWindow().getDecorView()).contains("group1001"));
        // The fragment's back control finishes its host activity.
        click(activity.getWindow().getDecorView(), "返回");
        assertTrue(activity.isFinishing());
    }
}
