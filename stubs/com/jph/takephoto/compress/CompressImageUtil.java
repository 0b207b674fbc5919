// Stand-in for TakePhoto's CompressImageUtil (no registry serves TakePhoto): an image within the config's
// limits is answered as it is; a larger one is scaled down and written as JPEG to the cache folder; a file
// that is no image is answered as a failure.
package com.jph.takephoto.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressImageUtil {
    private final Context context;
    private final CompressConfig config;

    /** The compression result. */
    public interface CompressListener {
        void onCompressSuccess(String compressedPath);

        void onCompressFailed(String originalPath, String message);
    }

    public CompressImageUtil(Context context, CompressConfig config) {
        this.context = context;
        this.config = config;
    }

    /** Compresses the image at path and answers through the listener. */
    public void compress(String path, CompressListener listener) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= 0) {
            listener.onCompressFailed(path, "not an image");
            return;
        }
        if (longest <= config.maxPixel && new File(path).length() <= config.maxSize) {
            listener.onCompressSuccess(path);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = (longest + config.maxPixel - 1) / config.maxPixel;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        int quality = 90;
        try {
            do {
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                }
                quality -= 10;
            } while (out.length() > config.maxSize && quality > 10);
            listener.onCompressSuccess(out.getPath());
        } catch (IOException | RuntimeException e) {
            listener.onCompressFailed(path, String.valueOf(e.getMessage()));
        }
    }
}
