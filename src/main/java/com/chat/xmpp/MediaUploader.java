/*
 * One POST per upload goes to the upload call, with the file as the raw body and a name query
 * parameter, and the reply's JSON name is turned into the file's URL. Transport errors report -1
 * with the exception message; a reply without the expected JSON reports the HTTP status.
 */
package com.chat.xmpp;

import android.content.Context;

import com.reading.fatecome.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a chat image (mime "2") or voice clip ("3") to the app's server (its upload call, at the
 * setting api_dev_url), which serves it back under files/ by the name it answers. Callbacks come on a
 * network thread.
 */
class MediaUploader {
    interface UploadCallback {
        void onSuccess(String url);

        void onFailure(int code, String errMsg);
    }

    private final Context context;
    private final String mime;

    MediaUploader(Context context, String mime) {
        this.context = context;
        this.mime = mime;
    }

    void upload(String localPath, final UploadCallback callback) {
        File file = new File(localPath);
        String server = context.getString(R.string.api_dev_url);
        // The setting is joined to "upload" with no separator; the name is the time in
        // milliseconds plus the file name, for example "1000-voice.amr", so repeated uploads of
        // the same file get distinct names.
        HttpUrl url = HttpUrl.get(server + "upload").newBuilder()
                .addQueryParameter("name", System.currentTimeMillis() + "-" + file.getName()).build();
        // Any mime other than "2" is sent as audio.
        RequestBody body = RequestBody.create(MediaType.get("2".equals(mime) ? "image/*" : "audio/*"), file);
        new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A reply of {"name":"a.jpg"} gives the setting's value plus "files/a.jpg"; a
                    // reply without name throws JSONException and goes to onFailure.
                    callback.onSuccess(server + "files/" + new JSONObject(response.body().string()).getString("name"));
                } catch (JSONException e) {
                    callback.onFailure(response.code(), e.getMessage());
                }
            }
        });
    }
}
