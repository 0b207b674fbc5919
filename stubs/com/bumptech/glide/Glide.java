// Stand-in for Glide (the real one needs AndroidX, which no registry here serves): loads a URL, a
// file or a resource into an ImageView.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    /**
     * The context is ignored, while Glide ties requests to its lifecycle.
     */
    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
