/*
 * Wraps the singleton ImLoginManager so that callers get every result through the single
 * ChatCallback given at construction. login forwards results unchanged. register goes on into
 * login when it succeeds. loginAndInitPush logs in with a profile-refresh flag, and after success
 * it also sets a push agent result handler on Huawei devices and then enables and starts
 * PushManager. On error, each path only passes the error to the callback.
 */
package com.selvatro.sample.ui.chats.login;

import com.agent.core.PushAgent;
import com.agent.push.handler.ResultHandler;
import com.selvatro.sample.push.PushManager;
import com.selvatro.sample.utils.LogUtils;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

public class ChatLoginHelper {

    ImLoginManager manager;
    ChatCallback callback;

    public ChatLoginHelper(ChatCallback callback) {
        manager = ImLoginManager.getInstance();
        this.callback = callback;
    }

    public void login(final String userId, final String userSig) {
        // This overload takes no refresh flag, unlike the one used in loginAndInitPush.
        manager.login(userId, userSig, new ImLoginManager.ImCallback() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callback.onError(module, errCode, errMsg);
            }
        });
    }

    public void register(final String userId, final String userSig) {
        // A successful register goes on to log in with the same credentials, so the caller hears
        // the login result, or the register error.
        manager.register(userId, userSig, new ImLoginManager.ImCallback() {
            @Override
            public void onSuccess(String data) {
                login(userId, userSig);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Register failures are toasted and reach the callback.
                UIUtils.toastLongMessage("注册失败：" + errMsg);
                callback.onError(module, errCode, errMsg);
            }
        });
    }

    public void loginAndInitPush(final String userId, final String userSig, final boolean refreshProfile) {
        // The user id is written at error level, so it shows up even when lower log levels are
        // filtered out.
        LogUtils.e(userId);
        manager.login(userId, userSig, refreshProfile, new ImLoginManager.ImCallback() {
            @Override
            public void onSuccess(String data) {
                // The caller is told about success before push setup begins, and push setup runs
                // only on this success path.
                callback.onSuccess(data);
                // Huawei devices need the vendor push agent registered separately
                if(IMFunc.isBrandHuawei()){
                   PushAgent.setCallback(new ResultHandler() {
                        @Override
                        public void onSuccess(int code) {
                            // The handler only logs the code it receives.
                            LogUtils.e(code+"");
                        }
                    });
                }

                PushManager.getInstance().setEnabled(true);
                PushManager.getInstance().start();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callback.onError(module, errCode, errMsg);
            }
        });
    }
}
