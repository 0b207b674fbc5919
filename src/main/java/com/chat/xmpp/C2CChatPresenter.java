/*
 * Connects an XmppC2CChatPanel to the C2CChatManager obtained from getInstance(), forwarding chat
 * setup, message loading, sending, adding and removing to it. Results come back through
 * IUIKitCallBack: a first load hands a C2CChatProvider to the panel, a successful send scrolls the
 * panel to the end on the UI thread, and any error is shown only as a long toast.
 */
package com.chat.xmpp;

import com.chat.service.XXService;
import com.tencent.qcloud.uikit.business.chat.c2c.model.C2CChatInfo;
import com.tencent.qcloud.uikit.business.chat.c2c.model.C2CChatProvider;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.common.BackgroundTasks;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

public class C2CChatPresenter {

    XmppC2CChatPanel panel;
    /**
     * Taken from C2CChatManager.getInstance() in the constructor rather than created per
     * presenter.
     */
    C2CChatManager manager;

    public C2CChatPresenter(XmppC2CChatPanel panel) {
        this.panel = panel;
        manager = C2CChatManager.getInstance();
    }

    /**
     * 使用用户信息初始化聊天信息
     */
    public C2CChatInfo loadChatInfo(String id, XXService xxService) {
        // The chat info is looked up by id and registered as the manager's current chat, together
        // with the service, before it is returned.
        C2CChatInfo chatInfo = manager.getChatInfo(id);
        manager.setCurrentChatInfo(chatInfo, xxService);
        return chatInfo;
    }

    /**
     * 加载聊天消息；messageInfo 为 null 时设置数据源
     */
    public void loadDataProvider(final MessageInfo messageInfo){
        manager.loadChatMessages(messageInfo, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Only a refresh (null messageInfo) with non-null data replaces the panel's
                // provider; loads with an anchor message leave the provider as it is.
                if (messageInfo == null && data != null){
                    panel.setDataProvider((C2CChatProvider) data);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Errors are only toasted; the panel is not changed and nothing is retried.
                UIUtils.toastLongMessage(errMsg);
            }
        });
    }


    /**
     * 发送消息
     * @param info 待发的消息
     * @param resend 是否为重发
     */
    public void sendMessage(final MessageInfo info, boolean resend){
        manager.sendMessage(info, resend, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // scrollToEnd touches the panel's views, so it is posted to the UI thread instead
                // of running on the callback's thread.
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        panel.scrollToEnd();
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                UIUtils.toastLongMessage(errMsg);
            }
        });
    }

    /**
     * 将消息添加到列表中
     */
    public void addMessage(int position, MessageInfo messageInfo){
        manager.addMessage(position, messageInfo);
    }

    /**
     * 删除消息
     */
    public void removeMessage(int position, MessageInfo messageInfo){
        manager.removeMessage(position ,messageInfo);
    }


    public void release(){
        // 无需释放资源
    }
}
