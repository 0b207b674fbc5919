// Stand-in for the vendor push agent that Huawei phones register with (a push service is not rebuilt):
// it reports itself connected.
package com.agent.core;

import com.agent.push.handler.ResultHandler;

public class PushAgent {
    public static void setCallback(ResultHandler handler) {
        handler.onSuccess(0);
    }
}
