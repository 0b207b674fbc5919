/*
 * Every network operation goes through run, which wraps any exception in a ChatCauseException with
 * its message, so callers see one checked type. login replaces the single shared
 * XMPPTCPConnection, while register uses a short-lived connection that it always closes. Roster,
 * vCard, room and send operations all use the shared connection, so they need a prior login;
 * joinRoom and leaveRoom log failures instead of throwing, and sendMessage reports through its
 * callback.
 */
package com.chat.xmpp2;

import android.util.Log;

import com.chat.error.ChatCauseException;
import com.chat.service.XXService;
import com.chat.utils.ChatIdUtils;
import com.reading.fatecome.R;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;
import org.jxmpp.jid.parts.Resourcepart;

import java.net.InetAddress;

/**
 * The chat's XMPP connection, with Smack: the server at the setting xmpp_host, port 5222, in the
 * domain of ChatIdUtils, plain on loopback. Each message carries its type in a TypeExtension, and
 * each one received goes to the XXService that owns the connection.
 */
public class SmackChatConnection implements ChatConnection {
    private static final String TAG = "SmackChatConnection";

    static {
        // Registered once per class load, before any stanza arrives, so getExtension can return a
        // parsed TypeExtension.
        ProviderManager.addExtensionProvider(TypeExtension.ELEMENT_NAME, TypeExtension.NAMESPACE, new TypeExtension.Provider());
    }

    private interface Step {
        void run() throws Exception;
    }

    private final XXService service;
    private XMPPTCPConnection connection;
    private String account;
    private String password;

    public SmackChatConnection(XXService service) {
        this.service = service;
    }

    private static void run(Step step) throws ChatCauseException {
        try {
            step.run();
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null".
            throw new ChatCauseException(String.valueOf(e.getMessage()), e);
        }
    }

    /**
     * Each call builds and connects a new connection that is not logged in; the domain comes from
     * ChatIdUtils and the host from the xmpp_host setting.
     */
    private XMPPTCPConnection connect() throws Exception {
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(ChatIdUtils.DOMAIN)
                .setHostAddress(InetAddress.getByName(service.getString(R.string.xmpp_host)))
                .setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .build());
        connection.connect();
        return connection;
    }

    /** Creates the account on the server by in-band registration. */
    public void register(final String account, final String password) throws ChatCauseException {
        run(new Step() {
            @Override
            public void run() throws Exception {
                XMPPTCPConnection connection = connect();
                try {
                    AccountManager accounts = AccountManager.getInstance(connection);
                    // Smack refuses account operations on a connection without encryption unless
                    // this is set, and this connection is built with security disabled.
                    accounts.sensitiveOperationOverInsecureConnection(true);
                    accounts.createAccount(Localpart.from(account), password);
                } finally {
                    // The connection is closed whether or not account creation succeeds.
                    connection.disconnect();
                }
            }
        });
    }

    @Override
    public boolean login(final String acount, final String password) throws ChatCauseException {
        // The old connection is closed before it is replaced, and its incoming listener goes with
        // it.
        disconnect();
        run(new Step() {
            @Override
            public void run() throws Exception {
                connection = connect();
                // The listener is added before login so that messages delivered right after
                // authentication are caught; it calls receiveMessage on Smack's thread.
                ChatManager.getInstanceFor(connection).addIncomingListener(new IncomingChatMessageListener() {
                    @Override
                    public void newIncomingMessage(EntityBareJid from, Message message, Chat chat) {
                        TypeExtension type = message.getExtension(TypeExtension.ELEMENT_NAME, TypeExtension.NAMESPACE);
                        // A message without the extension is stored as type 1.
                        service.receiveMessage(from.toString(), message.getBody(), type == null ? 1 : type.getType());
                    }
                });
                connection.login(acount, password);
            }
        });
        // Always true; a failure comes out as a thrown exception instead.
        return true;
    }

    @Override
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public boolean isAuthenticated() {
        // False before the first login.
        return connection != null && connection.isAuthenticated();
    }

    @Override
    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /** Logs in again with the saved account. */
    @Override
    public void reconnect() {
        try {
            // Uses the saved account; if saveAccount was never called, login fails and the error
            // is only logged.
            login(account, password);
        } catch (ChatCauseException e) {
            Log.e(TAG, "reconnect", e);
        }
    }

    /** Publishes the nickname as the own vCard; the group is not used. */
    @Override
    public void updateNickname(final String nickname, String group) throws ChatCauseException {
        run(new Step() {
            @Override
            public void run() throws Exception {
                // A fresh VCard holds only the nickname, so no other field is carried over.
                VCard card = new VCard();
                card.setNickName(nickname);
                VCardManager.getInstanceFor(connection).saveVCard(card);
            }
        });
    }

    @Override
    public void saveAccount(String account, String password) {
        this.account = account;
        this.password = password;
    }

    @Override
    public void addContact(final String contact, final String nickname, final String group) throws ChatCauseException {
        run(new Step() {
            @Override
            public void run() throws Exception {
                Roster.getInstanceFor(connection).createEntry(JidCreate.bareFrom(contact), nickname, new String[]{group});
            }
        });
    }

    @Override
    public void removeContact(final String contact) throws ChatCauseException {
        run(new Step() {
            @Override
            public void run() throws Exception {
                Roster roster = Roster.getInstanceFor(connection);
                roster.removeEntry(roster.getEntry(JidCreate.bareFrom(contact)));
            }
        });
    }

    @Override
    public String resolveJid(String account) {
        return ChatIdUtils.getChatId(account);
    }

    @Override
    public void createRoom(final String roomJid, final String nickname) throws ChatCauseException {
        run(new Step() {
            @Override
            public void run() throws Exception {
                // makeInstant accepts the server's default room configuration.
                room(roomJid).create(Resourcepart.from(nickname)).makeInstant();
            }
        });
    }

    /** Joins under the own account's name. */
    @Override
    public void joinRoom(String roomJid) {
        try {
            // The saved account is used as the nickname in the room.
            room(roomJid).join(Resourcepart.from(account));
        } catch (Exception e) {
            Log.e(TAG, "joinRoom " + roomJid, e);
        }
    }

    @Override
    public void leaveRoom(String roomJid) {
        try {
            room(roomJid).leave();
        } catch (Exception e) {
            Log.e(TAG, "leaveRoom " + roomJid, e);
        }
    }

    private MultiUserChat room(String roomJid) throws Exception {
        return MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(JidCreate.entityBareFrom(roomJid));
    }

    /** Sends a chat message (a groupchat one to a room) with its type; the callback gets 0 for an id. */
    @Override
    public void sendMessage(String to, String text, int type, String pathName, long pathSize, boolean isGroup, int timeDiff,
                            XXService.MessageSendCallback callback) {
        try {
            // JidCreate.from throws on a malformed address, which lands in onFailure.
            Message message = new Message(JidCreate.from(to), text);
            message.setType(isGroup ? Message.Type.groupchat : Message.Type.chat);
            message.addExtension(new TypeExtension(type));
            connection.sendStanza(message);
            // Success means only that the stanza was handed to the connection, with no reply from
            // the server, and the id is always 0.
            callback.onSuccess(0);
        } catch (Exception e) {
            Log.e(TAG, "sendMessage to " + to, e);
            callback.onFailure(0);
        }
    }
}
