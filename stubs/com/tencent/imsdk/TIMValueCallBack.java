// Stand-in for the Tencent IM SDK's callback with a result value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String desc);
}
