// Stand-in for the vendor push agent's result callback (see PushAgent).
package com.agent.push.handler;

public interface ResultHandler {
    void onSuccess(int code);
}
