// Stand-in for TUIKit's one-to-one chat info: who the chat is with.
package com.tencent.qcloud.uikit.business.chat.c2c.model;

public class C2CChatInfo {
    private String peer;

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }
}
