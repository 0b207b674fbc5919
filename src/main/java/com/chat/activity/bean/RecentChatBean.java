/*
 * Serializable record of one recent conversation as public fields; unReadCount and msgType default
 * to 0, isOnLine to false.
 */
package com.chat.activity.bean;

import java.io.Serializable;

public class RecentChatBean implements Serializable{
    public String jid;   //对方jid
    public String name;  //对方的名称
    public String lastMessage;
    public String userId;
    public boolean isOnLine;
    public int unReadCount;
    public String lastTime;
    public int msgType;
    public String headPhoto;
}
