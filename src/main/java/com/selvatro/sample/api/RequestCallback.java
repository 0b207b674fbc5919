package com.selvatro.sample.api;

/**
 * Answer of one server call: the parsed body, or the failure.
 */
public interface RequestCallback {
    /**
     * ModelImpl calls these on the main thread.
     */
    void onSuccess(Object data);

    void onError(ErrorHandler.ApiException e);
}
