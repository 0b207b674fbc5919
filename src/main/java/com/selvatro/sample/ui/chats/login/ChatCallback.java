/*
 * Reports a chat login result: success with data, or an error with its module, code and message.
 */
package com.selvatro.sample.ui.chats.login;

public interface ChatCallback {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
