// Stand-in for TUIKit's chat message model. msgType: 0 text, 32 image, 48 voice; status: 1 sending,
// 2 sent, 3 send failed; dataPath: the local file of an image or voice message.
package com.tencent.qcloud.uikit.business.chat.model;

import com.tencent.imsdk.TIMMessage;

public class MessageInfo {
    private int id;
    private int msgType;
    private String dataPath;
    private boolean self;
    private int status;
    private long msgTime;
    private String peer;
    private String fromUser;
    private TIMMessage timMessage;
    private boolean reSend;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setTIMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public boolean isReSend() {
        return reSend;
    }

    public void setReSend(boolean reSend) {
        this.reSend = reSend;
    }
}
