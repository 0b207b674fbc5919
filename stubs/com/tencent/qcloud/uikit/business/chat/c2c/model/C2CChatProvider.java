// Stand-in for TUIKit's one-to-one chat data: the messages a panel shows, oldest first; a change is
// shown once notifyDataSetChanged() is called.
package com.tencent.qcloud.uikit.business.chat.c2c.model;

import android.support.v7.widget.RecyclerView;

import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class C2CChatProvider {
    private final List<MessageInfo> dataSource = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;

    public List<MessageInfo> getDataSource() {
        return dataSource;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
