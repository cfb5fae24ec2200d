// Stand-in for the WeChat SDK's response, written from the app's callers (billing stand-in:
// errCode is never 0, i.e. never paid).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;

    public BaseResp(int errCode) {
        this.errCode = errCode;
    }
}
