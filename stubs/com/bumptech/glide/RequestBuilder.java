// Stand-in for Glide's RequestBuilder (see Glide): a URL is fetched and a file decoded off the main
// thread; the newest request for a view wins; nothing to load shows the placeholder.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike Glide, this stub keeps no memory or disk cache and does not scale the image to the view's
 * size, so each into() fetches or decodes the whole image again.
 */
public class RequestBuilder {
    private static final ExecutorService loader = Executors.newFixedThreadPool(2);
    private static final Map<ImageView, RequestBuilder> latest = new WeakHashMap<>();
    private final Object model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Object model) {
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        latest.put(view, this);
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        if (options.placeholderId != 0) {
            view.setImageResource(options.placeholderId);
        }
        String source = model == null ? "" : model.toString();
        // Glide shows the error image for a null model when no fallback is set; this stub shows
        // the fallback or else keeps the placeholder.
        if (source.isEmpty()) {
            if (options.fallbackId != 0) {
                view.setImageResource(options.fallbackId);
            }
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        loader.execute(() -> {
            Bitmap bitmap = null;
            try {
                if (source.startsWith("http://") || source.startsWith("https://")) {
                    try (InputStream in = new URL(source).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(source);
                }
            } catch (Exception ignored) {
                // shown as the error image below
            }
            Bitmap result = bitmap;
            main.post(() -> {
                if (latest.get(view) != this) {
                    return;
                }
                if (result != null) {
                    view.setImageBitmap(result);
                } else if (options.errorId != 0) {
                    view.setImageResource(options.errorId);
                }
            });
        });
    }
}
