/*
 * Shows a group chat screen: it inflates the group layout, takes the group id from the INTENT_DATA
 * argument, and sets up the group panel with defaults and that id. Unlike the one-to-one screen,
 * it sets no title or avatars here. The title bar's left button closes the host activity.
 */
package com.selvatro.sample.ui.chats;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.reading.fatecome.R;
import com.tencent.qcloud.uikit.business.chat.group.view.GroupChatPanel;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;

public class GroupChatFragment extends BaseFragment {

    private View rootView;
    private GroupChatPanel chatPanel;
    private PageTitleBar titleBar;
    private String chatId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_fragment_group, container, false);

        chatId = getArguments().getString("INTENT_DATA");
        initChatPanel();
        return rootView;
    }

    private void initChatPanel() {
        chatPanel = rootView.findViewById(R.id.chat_panel);
        // Defaults are applied first and the chat id second, in the same order the one-to-one
        // screen uses.
        chatPanel.initDefault();
        chatPanel.setBaseChatId(chatId);

        titleBar = chatPanel.getTitleBar();
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

    }
}
