package com.chat.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The chat messages of this device, table chats: one row per message sent or received, with the
 * owner account (user_id), the peer (jid), who sent it (from_me), the content (message: text, URL,
 * or voice JSON), message_type 1 text / 2 image / 3 voice, duration, the local file (local_path),
 * date (epoch millis as text) and read (0 unread, 1 read, 3 send failed). chats/&lt;id&gt; is one row.
 */
public class ChatProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.reading.fatecome.provider.Chats/chats");
    private static final String TABLE = "chats";
    private SQLiteOpenHelper database;

    @Override
    public boolean onCreate() {
        // Version 1 with an empty onUpgrade: raising the version number alone leaves an existing
        // table as it is.
        database = new SQLiteOpenHelper(getContext(), "chats.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // date is TEXT, so ordering by date compares strings. That matches time order only
                // while every value has the same digit count, as all 13-digit millis do.
                db.execSQL("CREATE TABLE chats (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, from_me INTEGER,"
                        + " jid TEXT, message TEXT, message_type INTEGER, duration INTEGER, read INTEGER,"
                        + " local_path TEXT, user_id TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The sort order may end in a LIMIT clause. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is not looked at here: the selection alone picks the rows, even on chats/<id>.
        return database.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert gives -1 when the row is not written, so the uri then ends in -1
        // and callers parsing it get -1.
        return ContentUris.withAppendedId(CONTENT_URI, database.getWritableDatabase().insert(TABLE, null, values));
    }

    /** On chats/&lt;id&gt; the row of that id. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // chats has one path segment and chats/<id> has two. The id then replaces any selection
        // passed in.
        if (uri.getPathSegments().size() > 1) {
            selection = "_id = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        return database.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the selection picks rows; a null selection deletes every row.
        return database.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
