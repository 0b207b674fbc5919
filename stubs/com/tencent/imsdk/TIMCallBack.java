// Stand-in for the Tencent IM SDK's result callback.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onSuccess();

    void onError(int code, String desc);
}
