// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the answer WeChat hands back to the app.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
}
