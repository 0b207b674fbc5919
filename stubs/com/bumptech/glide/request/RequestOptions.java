// Stand-in for Glide's RequestOptions (see Glide): the images shown while loading, on failure and for no source.
package com.bumptech.glide.request;

public class RequestOptions {
    public int placeholderId;
    public int errorId;
    public int fallbackId;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions fallback(int resourceId) {
        fallbackId = resourceId;
        return this;
    }
}
