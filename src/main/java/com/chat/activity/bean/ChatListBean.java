/*
 * Serializable holder for one chat-list row, kept as public fields with no logic.
 */
package com.chat.activity.bean;

import java.io.Serializable;

public class ChatListBean implements Serializable {
    public String url;
    public String jid;
    public String onLine;
    public String username;
    public String lastText;
    public String time;
    public int unReadConut;
}
