package com.selvatro.sample.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a JSON file shipped in the app's assets.
 */
public class AssetJsonReader {

    /**
     * The file's text, or "" when it cannot be read.
     */
    public String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end, and only the bytes actually read are copied each time.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoded only after all bytes are in, so a character split across two buffers stays
            // intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.e("asset " + fileName + ": " + e);
            return "";
        }
    }
}
