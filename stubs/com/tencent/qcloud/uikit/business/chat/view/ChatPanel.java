// Stand-in for TUIKit's chat panel (no registry serves TUIKit), shared by C2CChatPanel and
// GroupChatPanel: a plain panel of title bar, message list and input. A tap on a message calls
// onMessageClick, a long press offers to delete it. In place of the gallery and the recorder, the
// photo button sends the file chat_image.jpg of the app's files directory, and the voice button
// (tap to start, tap to stop) sends chat_voice.amr there with the time between the taps.
package com.tencent.qcloud.uikit.business.chat.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatPanel extends LinearLayout {
    protected String chatId;
    protected List<MessageInfo> messages = new ArrayList<>();
    protected final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new FrameLayout(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageInfo info = messages.get(position);
            FrameLayout item = (FrameLayout) holder.itemView;
            item.removeAllViews();
            item.addView(row(info));
            item.setOnClickListener(v -> onMessageClick(position, info));
            item.setOnLongClickListener(v -> {
                new AlertDialog.Builder(getContext()).setItems(new String[]{"删除"}, (dialog, which) -> deleteMessage(position, info)).show();
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    };
    private PageTitleBar titleBar;
    private RecyclerView messageList;
    private View inputGroup;
    private long recordStart;

    public ChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initDefault() {
        titleBar = new PageTitleBar(getContext(), null);
        addView(titleBar);
        messageList = new RecyclerView(getContext());
        messageList.setAdapter(adapter);
        addView(messageList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = new LinearLayout(getContext());
        final EditText text = new EditText(getContext());
        text.setHint("输入消息");
        input.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        button(input, "图片").setOnClickListener(v -> {
            TIMImageElem image = new TIMImageElem();
            image.setPath(mediaFile("chat_image.jpg"));
            sendMessage(message(32, image, image.getPath()));
        });
        button(input, "语音").setOnClickListener(v -> {
            if (recordStart == 0) {
                recordStart = SystemClock.elapsedRealtime();
                ((Button) v).setText("停止");
                return;
            }
            TIMSoundElem sound = new TIMSoundElem();
            sound.setDuration(Math.max(1, (SystemClock.elapsedRealtime() - recordStart) / 1000));
            recordStart = 0;
            ((Button) v).setText("语音");
            sendMessage(message(48, sound, mediaFile("chat_voice.amr")));
        });
        button(input, "发送").setOnClickListener(v -> {
            if (text.length() > 0) {
                TIMTextElem elem = new TIMTextElem();
                elem.setText(text.getText().toString());
                text.setText("");
                sendMessage(message(0, elem, null));
            }
        });
        inputGroup = input;
        addView(input);
    }

    public PageTitleBar getTitleBar() {
        return titleBar;
    }

    public void setBaseChatId(String chatId) {
        this.chatId = chatId;
        titleBar.setTitle(chatId);
    }

    public void hideInputGroup() {
        inputGroup.setVisibility(GONE);
    }

    public void scrollToEnd() {
        messageList.post(() -> messageList.scrollToPosition(messages.size() - 1));
    }

    /** The input built a message to send; here it is only shown. */
    protected void sendMessage(MessageInfo info) {
        info.setSelf(true);
        messages.add(info);
        adapter.notifyDataSetChanged();
        scrollToEnd();
    }

    protected void onMessageClick(int position, MessageInfo info) {
    }

    protected void deleteMessage(int position, MessageInfo info) {
        messages.remove(position);
        adapter.notifyDataSetChanged();
    }

    /** The avatar URL shown beside a message. */
    protected String avatarOf(MessageInfo info) {
        return null;
    }

    private String mediaFile(String name) {
        return new File(getContext().getFilesDir(), name).getPath();
    }

    private static MessageInfo message(int msgType, TIMElem elem, String dataPath) {
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.setMsgType(msgType);
        info.setTIMMessage(message);
        info.setDataPath(dataPath);
        return info;
    }

    private Button button(LinearLayout parent, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        parent.addView(button);
        return button;
    }

    private View row(MessageInfo info) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(getContext());
        row.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
        row.setPadding(size / 4, size / 4, size / 4, size / 4);
        ImageView avatar = new ImageView(getContext());
        avatar.setLayoutParams(new LayoutParams(size, size));
        avatar.setBackgroundColor(Color.LTGRAY);
        Glide.with(getContext()).load(avatarOf(info)).into(avatar);
        TextView status = new TextView(getContext());
        status.setTextColor(Color.RED);
        status.setText(info.getStatus() == 1 ? "发送中" : info.getStatus() == 3 ? "发送失败" : "");
        View content = content(info, size);
        if (info.isSelf()) {
            row.addView(status);
            row.addView(content);
            row.addView(avatar);
        } else {
            row.addView(avatar);
            row.addView(content);
        }
        return row;
    }

    private View content(MessageInfo info, int size) {
        TIMElem elem = info.getTIMMessage().getElement(0);
        if (elem instanceof TIMImageElem) {
            ImageView image = new ImageView(getContext());
            image.setLayoutParams(new LayoutParams(size * 3, size * 3));
            image.setBackgroundColor(Color.GRAY);
            Glide.with(getContext()).load(info.getDataPath() != null ? info.getDataPath() : ((TIMImageElem) elem).getPath()).into(image);
            return image;
        }
        TextView text = new TextView(getContext());
        text.setBackgroundColor(info.isSelf() ? 0xFFFFD6E0 : Color.WHITE);
        text.setTextColor(Color.BLACK);
        text.setPadding(size / 4, size / 4, size / 4, size / 4);
        if (elem instanceof TIMTextElem) {
            text.setText(((TIMTextElem) elem).getText());
        } else if (elem instanceof TIMSoundElem) {
            text.setText("[语音] " + ((TIMSoundElem) elem).getDuration() + "″");
        }
        return text;
    }
}
