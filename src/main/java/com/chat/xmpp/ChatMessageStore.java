/*
 * Reads, pages, marks and deletes chat rows through the application's ContentResolver and sends
 * outgoing messages through XXService. Most queries are scoped to a peer jid and the current
 * user's identifier. queryMessages reads newest-first by _id with a limit, reverses to
 * oldest-first and turns each row into a MessageInfo wrapping a TIMMessage with a text, image or
 * sound element. sendMessage switches on the message type: text is sent directly, while image and
 * sound are first uploaded with MediaUploader and the resulting URL is sent, as JSON with the
 * duration for sound. Every send outcome writes the id returned by the service back into the
 * MessageInfo before the callback is called.
 */
package com.chat.xmpp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.chat.db.ChatProvider;
import com.chat.service.XXService;
import com.selvatro.sample.MyAppliaction;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.wuxiaolong.androidutils.library.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads, sends and deletes chat messages stored in the chat content provider.
 */
public class ChatMessageStore {

    /**
     * Fixed text passed with code -1 to every send onError, whatever the actual cause was.
     */
    private static final String errorText="网络错误，请检查网络！";

    /**
     * Projection used by queryMessages; the reading loop looks columns up by name, so their order
     * here does not matter to it.
     */
    private static final String[] MESSAGE_COLUMNS = {
            "_id", "date", "from_me", "jid", "message", "message_type", "duration", "read", "local_path", "read"
    };

    /**
     * Used both to send messages and to supply the application context to MediaUploader.
     */
    private final XXService service;

    ChatMessageStore(final XXService service) {
        this.service = service;
    }


    /**
     * Counts rows from the peer that were not sent by the current user and are still unread;
     * returns 0 when there is no resolver or the query yields no cursor.
     */
    int getUnreadCount(final String jid) {
        String selection = "jid = ? AND user_id = ? AND from_me = 0 AND read = 0";

        ContentResolver contentResolver = MyAppliaction.getInstance().getContentResolver();
        if (contentResolver != null) {

            // count(jid) collapses all matching rows into one, so column 0 of the first row is the
            // current user's unread total from the peer.
            Cursor cursor = contentResolver.query(ChatProvider.CONTENT_URI,
                    new String[]{ "count(jid)", "date", "message" },
                    selection, new String[]{ jid, String.valueOf(MyAppliaction.getInstance().getUserIdentifier()) }, "date DESC");
            if (cursor != null) {
                // An aggregate without GROUP BY returns one row even when nothing matches, so the
                // first row holds 0 in that case and moveToFirst needs no check.
                cursor.moveToFirst();
                int count = cursor.getInt(0);
                cursor.close();

                return count;
            }
        }

        return 0;
    }

    /**
     * Each message is marked separately, so callBack can fire once per message; a list of three
     * gives up to three onSuccess calls, and a null list gives none.
     */
    void markAllAsRead(List<MessageInfo> messages, @NonNull TIMCallBack callBack) {
       if(messages!=null){
           for (MessageInfo messageInfo:messages){
               markAsRead(messageInfo,callBack);
           }
       }
    }

    void markAsRead(MessageInfo messageInfo, @NonNull TIMCallBack callBack) {
        // The message id is appended to the chats path, so the update targets that single row
        // without a selection.
        Uri messageUri = Uri.parse("content://com.reading.fatecome.provider.Chats/chats/" + messageInfo.getId());
        LogUtil.d("markAsRead: " + messageUri);

        ContentValues values = new ContentValues();
        values.put("read", 1);
        ContentResolver contentResolver = MyAppliaction.getInstance().getContentResolver();
        if (contentResolver != null) {
            int count = contentResolver.update(messageUri, values, null, null);
            // Any non-negative update count, including 0 rows changed, reports success; with no
            // resolver the callback is never called.
            if (count >= 0 ){
                callBack.onSuccess();
            }
        }
    }

    /**
     * The query runs on the caller's thread and the result is delivered synchronously; onError is
     * never called here.
     */
    public void loadMessages(String peer, int pageSize, MessageInfo anchor, @NonNull TIMValueCallBack<List<MessageInfo>> callBack){

         callBack.onSuccess(queryMessages(peer,pageSize,anchor));
    }

    /**
     *
     * @param peer 会话对方的 jid
     * @param pageSize 最多加载的消息条数
     * @param anchor 如果加载下一页消息。 null 刷新
     * @return 按时间正序排列的消息
     */
   private List<MessageInfo> queryMessages(String peer, int pageSize, MessageInfo anchor){
       List<MessageInfo> messages = new ArrayList<MessageInfo>();
       ContentResolver contentResolver = MyAppliaction.getInstance().getContentResolver();
       Cursor cursor = null;
       if (contentResolver != null) {
           // Both branches bind these two values to the jid and user_id placeholders, while the
           // anchor id is concatenated into the selection text.
           String[] selectionArgs = { peer, String.valueOf(MyAppliaction.getInstance().getUserIdentifier()) };
           if (anchor!=null){
                // With a non-null anchor only rows whose _id is below anchor's id are read, giving the
                // page just before it; the id is compared as a quoted string literal.
                cursor = contentResolver.query(ChatProvider.CONTENT_URI, MESSAGE_COLUMNS,"_id <' " + anchor.getId() + "' AND " +
                           "jid = ? AND " +
                           "user_id = ?",
                        selectionArgs, "_id DESC limit "+pageSize);
            }else{
               // The limit is appended to the sort order, so only the newest pageSize rows
               // matching the peer and user are returned.
               cursor = contentResolver.query(ChatProvider.CONTENT_URI, MESSAGE_COLUMNS,"jid = ? AND " +
                               "user_id = ?",
                       selectionArgs, "_id DESC limit "+pageSize);
           }
           if (cursor!=null){
               while (cursor.moveToNext()) {
                   int id = cursor.getInt(cursor.getColumnIndex("_id"));
                   String date = cursor.getString(cursor.getColumnIndex("date"));
                   String message = cursor.getString(cursor.getColumnIndex("message"));
                   String from = cursor.getString(cursor.getColumnIndex("jid"));
                   int fromMe = cursor.getInt(cursor.getColumnIndex("from_me"));
                   int type = cursor.getInt(cursor.getColumnIndex("message_type"));
                   String localPath = cursor.getString(cursor.getColumnIndex("local_path"));
                   int duration = cursor.getInt(cursor.getColumnIndex("duration"));
                   int read = cursor.getInt(cursor.getColumnIndex("read"));
                   // The row's jid column is passed as the peer, which buildMessageInfo uses both
                   // as the peer and as the sender.
                   messages.add(buildMessageInfo(id,date,message,type,localPath,duration,read,from,fromMe));
               }
               cursor.close();
           }
       }
       // The rows arrive newest-first and are reversed to oldest-first. With rows 1..50 and
       // pageSize 20, a refresh reads 50..31 and returns 31..50; anchoring on 31 then reads 30..11
       // and returns 11..30.
       Collections.reverse(messages);
       return messages;
   }

    @NonNull
    private MessageInfo buildMessageInfo(int id,String date,String message,int type,String localPath,int duration,int read,String peer,int fromMe) {
        MessageInfo info=new MessageInfo();
        TIMMessage data = new TIMMessage();
        TIMElem elem=null;
        // 数据库类型：1 文本，2 图片，3 语音
        switch (type) {
            case 1: {
                elem = new TIMTextElem();
                ((TIMTextElem) elem).setText(message);
                info.setMsgType(0);
                break;
            }
            case 2: {
                elem = new TIMImageElem();
                ((TIMImageElem) elem).setPath(message);
                ((TIMImageElem) elem).setLevel(1);
                // For media, the message column goes into the element's path and local_path
                // becomes the MessageInfo's data path.
                info.setDataPath(localPath);
                info.setMsgType(32);
                break;
            }
            case 3: {
                elem = new TIMSoundElem();
                ((TIMSoundElem) elem).setPath(message);
                ((TIMSoundElem) elem).setDuration(duration);
                info.setDataPath(localPath);
                info.setMsgType(48);
                break;
            }
            default:{
                break;
            }
        }
        data.addElement(elem);
        // from_me 0 marks a received message; any other value marks the message as the user's own.
        if (fromMe == 0) {
            info.setSelf(false);
        } else {
            info.setSelf(true);
        }
        // Only a read value of 3 is copied into the status; other values leave the MessageInfo's
        // default status.
        if (read == 3){
            info.setStatus(3);
        }
        // The date column must hold numeric text, since Long.valueOf throws NumberFormatException
        // otherwise.
        info.setMsgTime(Long.valueOf(date));
        info.setId(id);
        info.setPeer(peer);
        info.setTIMMessage(data);
        info.setFromUser(peer);
        return info;
    }

    /**
     * A null info returns without calling the callback; a type other than 0, 32 or 48 also sends
     * nothing and calls nothing.
     */
    public void sendMessage(final MessageInfo info, boolean isResend, final TIMValueCallBack<MessageInfo> callBack) {
        if (info == null) {
            return;
        }
        int msgType = info.getMsgType();
        info.setReSend(isResend);
        final String mime = "2";
        switch (msgType) {
            case 0:
                // Assumes element 0 is a TIMTextElem, which buildMessageInfo creates for database
                // type 1.
                TIMTextElem textElem = (TIMTextElem) info.getTIMMessage().getElement(0);//得到TIMElem
                service.sendMessage(info, textElem.getText(), new XXService.MessageSendCallback () {
                    @Override
                    public void onSuccess(int msgId) {
                        info.setId(msgId);
                        callBack.onSuccess(info);
                    }

                    @Override
                    public void onFailure(int msgId) {
                        info.setId(msgId);
                        callBack.onError(-1,errorText);
                    }
                });
                break;
            case 32:
                // The image upload passes the kind string held in mime, while the sound branch
                // passes "3".
                MediaUploader mediaUploader = new MediaUploader(service.getApplicationContext(), mime);
                mediaUploader.upload(info.getDataPath(), new MediaUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        // On a successful upload the remote URL, not the local data path, becomes
                        // the message body.
                        service.sendMessage(info, url, new XXService.MessageSendCallback() {
                            @Override
                            public void onSuccess(int msgId) {
                                info.setId(msgId);
                                callBack.onSuccess(info);
                            }

                            @Override
                            public void onFailure(int msgId) {
                                info.setId(msgId);
                                callBack.onError(-1,errorText);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        // After an upload failure the message is still sent with an empty body, so
                        // the service assigns an id, but the caller is told of an error even if
                        // that send succeeds.
                        service.sendMessage(info,"", new XXService.MessageSendCallback() {
                            @Override
                            public void onSuccess(int msgId) {
                                info.setId(msgId);
                                callBack.onError(-1,errorText);
                            }

                            @Override
                            public void onFailure(int msgId) {
                                info.setId(msgId);
                                callBack.onError(-1,errorText);
                            }
                        });
                    }
                });
                break;
            case 48:
                MediaUploader audioUploader = new MediaUploader(service.getApplicationContext(), "3");
                audioUploader.upload(info.getDataPath(), new MediaUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        TIMSoundElem soundElem =(TIMSoundElem) info.getTIMMessage().getElement(0);//得到TIMElem
                        long duration=soundElem.getDuration();//duration
                        // The sound body becomes JSON such as {"url":"u","duration":5} for URL "u"
                        // and duration 5; if a JSONException is thrown, the plain URL is sent.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("url", url);
                            jsonObject.put("duration", duration);//the time
                            url = jsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        service.sendMessage(info, url, new XXService.MessageSendCallback() {
                            @Override
                            public void onSuccess(int msgId) {
                                info.setId(msgId);
                                callBack.onSuccess(info);
                            }

                            @Override
                            public void onFailure(int msgId) {
                                info.setId(msgId);
                                callBack.onError(-1,errorText);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        service.sendMessage(info,"", new XXService.MessageSendCallback() {
                            @Override
                            public void onSuccess(int msgId) {
                                info.setId(msgId);
                                callBack.onError(-1,errorText);

                            }

                            @Override
                            public void onFailure(int msgId) {
                                info.setId(msgId);
                                callBack.onError(-1,errorText);
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Returns the highest _id stored for the peer, without any user_id filter, or 0 when there is
     * no row, cursor or resolver.
     */
    public static int getLastMessageId(String peer) {
        ContentResolver contentResolver = MyAppliaction.getInstance().getContentResolver();
        if (contentResolver != null) {
            Cursor cursor = contentResolver.query(ChatProvider.CONTENT_URI,
                    new String[]{ "_id" },
                    "jid = ? ", new String[]{ peer }, "_id DESC limit 1");
            if (cursor != null) {
                // The cursor is closed on both the found and the empty path before returning.
                if (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    cursor.close();

                    return id;
                }
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Deletes by _id and returns true only when at least one row was removed; a null message, a
     * missing resolver or no matching row returns false.
     */
    boolean deleteMessage(MessageInfo messageInfo) {
       if (messageInfo!=null){
           int id = messageInfo.getId();
           ContentResolver contentResolver= MyAppliaction.getInstance().getContentResolver();
           if (contentResolver != null) {
               int count = contentResolver.delete(ChatProvider.CONTENT_URI, "_id='" + id + "'", null);
               if (count>0){
                   return true;
               }
           }
       }
       return false;
    }
}
