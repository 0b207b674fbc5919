// Stand-in for TUIKit's group chat panel (see ChatPanel); its title is the group id. With no group
// service behind it, what is sent is only shown.
package com.tencent.qcloud.uikit.business.chat.group.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;

public class GroupChatPanel extends ChatPanel {
    public GroupChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
