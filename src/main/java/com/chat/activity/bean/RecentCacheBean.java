/*
 * Holds two public lists, recent chat beans and chat ids, each created empty.
 */
package com.chat.activity.bean;

import java.util.ArrayList;
import java.util.List;

public class RecentCacheBean {
    public List<RecentChatBean> recentChatBeans=new ArrayList<>();
    public List<String> recentChatIds=new ArrayList<>();
}
