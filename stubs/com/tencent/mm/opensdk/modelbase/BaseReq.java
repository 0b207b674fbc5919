// Stand-in for the WeChat open SDK's request type (a payment service, not rebuilt; see WXAPIFactory).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
