// Stand-in for the WeChat SDK's request base, written from the app's callers (billing stand-in: no request is ever made).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
