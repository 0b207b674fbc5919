/*
 * Shows a one-to-one chat screen: onCreateView inflates the layout, reads the chat id, peer
 * nickname and both avatars from the fragment arguments, and then initChatPanel passes them into
 * the chat panel. The title comes from a string resource for four fixed chat ids and from the
 * nickname for any other id. The two admin ids also hide the input area. The title bar's left
 * button closes the host activity.
 */
package com.selvatro.sample.ui.chats;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.reading.fatecome.R;
import com.tencent.qcloud.uikit.business.chat.c2c.view.C2CChatPanel;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;

public class C2CChatFragment extends BaseFragment {

    private View rootView;
    private C2CChatPanel chatPanel;
    private PageTitleBar titleBar;
    private String chatId;
    private String nickname;
    private String avatar;
    private String myAvatar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_fragment_personal, container, false);

        Bundle bundle = getArguments();
        // All four values are read before initChatPanel runs, because it uses each of them.
        chatId = bundle.getString("INTENT_DATA");
        nickname = bundle.getString("INTENT_NICKNAME");
        avatar = bundle.getString("INTENT_AVATOR");
        myAvatar = bundle.getString("INTENT_AVATOR_MY");
        initChatPanel();
        return rootView;
    }

    private void initChatPanel() {
        chatPanel = rootView.findViewById(R.id.chat_panel);
        chatPanel.initDefault(avatar, myAvatar);
        chatPanel.setBaseChatId(chatId);
        // The title cases are checked in order and the first match wins. For example, chatId "3"
        // skips both admin checks and gets the kf_tim_01 title, while an unknown id such as
        // "alice" gets the nickname.
        if (chatId.equals("yuanlaiAdmin")) {
            chatPanel.setBaseChatTitle(getString(R.string.show_title_sys_msg));
        } else if (chatId.equals("yuanlaiAdminForAct")) {
            chatPanel.setBaseChatTitle(getString(R.string.show_title_act_msg));
        }else if("3".equals(chatId)){
            chatPanel.setBaseChatTitle(getString(R.string.kf_tim_01));
        }else if("4".equals(chatId)){
            chatPanel.setBaseChatTitle(getString(R.string.kf_tim_02));
        } else {
            chatPanel.setBaseChatTitle(nickname);
        }
        // System and activity notice chats are read-only
        if (chatId.equals("yuanlaiAdmin") || chatId.equals("yuanlaiAdminForAct")) {
            chatPanel.hideInputGroup();
        }

        titleBar = chatPanel.getTitleBar();
        titleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This finishes the whole activity, not just the fragment, so the back arrow
                // leaves the chat screen entirely.
                getActivity().finish();
            }
        });
    }
}
