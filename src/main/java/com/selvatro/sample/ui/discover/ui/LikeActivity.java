/*
 * Shows the match screen from intent extras and opens a chat with the matched user. onCreate reads
 * the avatar, name, distance and whether the match is new. The chat button turns CHAT_ID into a
 * chat id with ChatIdUtils and passes it both as the intent's data URI and as EXTRA_JID, with
 * name, avatar and distance. It then starts XmppChatActivity and finishes this screen, so Back
 * does not return to it.
 */
package com.selvatro.sample.ui.discover.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chat.activity.XmppChatActivity;
import com.chat.utils.ChatIdUtils;
import com.reading.fatecome.R;

/**
 * The match screen: the matched user's avatar (CHAT_ICON), name (CHAT_NAME) and distance
 * (CHAT_DISTANCE), whether the match is new (CHAT_NEW); "发消息" opens the chat with CHAT_ID.
 */
public class LikeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_like);
        // The intent is final so the click listener can read its extras later. A missing CHAT_NEW
        // counts as true, which shows the first-match text.
        final Intent extras = getIntent();
        Glide.with(this).load(extras.getStringExtra("CHAT_ICON")).into((ImageView) findViewById(R.id.iv_avator));
        ((TextView) findViewById(R.id.tv_nickname)).setText(extras.getStringExtra("CHAT_NAME"));
        ((TextView) findViewById(R.id.tv_distance)).setText(extras.getStringExtra("CHAT_DISTANCE"));
        ((TextView) findViewById(R.id.tv_content)).setText(extras.getBooleanExtra("CHAT_NEW", true)
                ? R.string.lab_match_content : R.string.lab_match_again);
        findViewById(R.id.btn_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jid = ChatIdUtils.getChatId(extras.getStringExtra("CHAT_ID"));
                Intent intent = new Intent(LikeActivity.this, XmppChatActivity.class);
                // The same id string serves as the data URI and as the EXTRA_JID extra.
                intent.setData(Uri.parse(jid));
                intent.putExtra(XmppChatActivity.EXTRA_JID, jid);
                intent.putExtra("CHAT_NAME", extras.getStringExtra("CHAT_NAME"));
                intent.putExtra("CHAT_ICON", extras.getStringExtra("CHAT_ICON"));
                intent.putExtra("CHAT_DISTANCE", extras.getStringExtra("CHAT_DISTANCE"));
                startActivity(intent);
                // The screen closes once the chat is launched.
                finish();
            }
        });
    }
}
