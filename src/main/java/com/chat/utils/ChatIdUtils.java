package com.chat.utils;

/**
 * Chat ids: an account is the user id, its jid is the account on the chat server's one domain.
 */
public class ChatIdUtils {
    public static final String DOMAIN = "chat.example";

    /** The jid of an account, or the jid itself. */
    public static String getChatId(String id) {
        return id.contains("@") ? id : id + "@" + DOMAIN;
    }

    /** The account of a jid: the part before '@'. */
    public static String parseName(String jid) {
        int at = jid.indexOf('@');
        return at < 0 ? jid : jid.substring(0, at);
    }
}
