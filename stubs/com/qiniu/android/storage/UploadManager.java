// Stand-in for Qiniu's UploadManager (the Qiniu cloud can't be had): the
// file goes to the backend stand-in, whose upload token is "<key>:<sign>:<base64 policy>" with the
// stand-in's address in the policy's "upHost". A null key names the file by its content's SHA-1. The
// handler gets {"hash": name, "key": name} on the main thread; the file is then served at the
// getUploadFileAuth baseDomain + name.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;

public class UploadManager {
    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /** Uploads the file under key (null: by content) with the token; options are not used. */
    public void put(File file, String key, String token, UpCompletionHandler handler, Object options) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int status = -1;
            JSONObject response = null;
            try {
                byte[] bytes = Files.readAllBytes(file.toPath());
                String name = key;
                if (name == null) {
                    StringBuilder hex = new StringBuilder();
                    for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                        hex.append(String.format("%02x", b));
                    }
                    name = hex.toString();
                }
                String policy = new String(Base64.decode(token.substring(token.lastIndexOf(':') + 1), Base64.URL_SAFE));
                URL url = new URL(new JSONObject(policy).getString("upHost") + "upload?name=" + URLEncoder.encode(name, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(config.connectTimeout * 1000);
                connection.setReadTimeout(config.responseTimeout * 1000);
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
                status = connection.getResponseCode();
                if (status == 200) {
                    // This stub reports the file name as the hash, not Qiniu's etag of the file's
                    // content.
                    response = new JSONObject().put("hash", name).put("key", name);
                }
                connection.disconnect();
            } catch (Exception e) {
                status = -1;
            }
            int code = status;
            JSONObject answer = response;
            main.post(() -> handler.complete(key, new ResponseInfo(code), answer));
        }).start();
    }
}
