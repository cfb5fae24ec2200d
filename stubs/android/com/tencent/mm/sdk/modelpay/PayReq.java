// Stand-in for the WeChat SDK's pay request, written from the app's callers (billing stand-in: it is never paid).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String prepayId;
}
