// Stand-in for TUIKit's one-to-one chat panel (see ChatPanel): the peer's and the own avatar beside the
// messages, the peer's name as the title, and the messages of a C2CChatProvider.
package com.tencent.qcloud.uikit.business.chat.c2c.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.uikit.business.chat.c2c.model.C2CChatProvider;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;

public class C2CChatPanel extends ChatPanel {
    private String avatar;
    private String myAvatar;

    public C2CChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDefault(String avatar, String myAvatar) {
        this.avatar = avatar;
        this.myAvatar = myAvatar;
        initDefault();
    }

    public void setBaseChatTitle(String title) {
        getTitleBar().setTitle(title);
    }

    public void setDataProvider(C2CChatProvider provider) {
        messages = provider.getDataSource();
        provider.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String avatarOf(MessageInfo info) {
        return info.isSelf() ? myAvatar : avatar;
    }
}
