/*
 * Base reply type that holds the ConnectRet under the "ret" key and turns it into a code, a
 * message and a success flag, each safe to call when ret is missing.
 */
package com.huawei.agconnect.applinking.internal.server;

import com.huawei.agconnect.https.annotation.Result;

public class BaseResponse {
    @Result("ret")
    private ConnectRet ret;

    /**
     * getRet
     *
     * @return ConnectRet
     */
    public ConnectRet getRet() {
        return ret;
    }

    public int getRetCode() {
        // A missing ret gives -1, which callers can tell apart from the success code 0.
        return ret != null ? ret.getCode() : -1;
    }

    public String getRetMsg() {
        return ret != null ? ret.getMsg() : "Connect Ret Null";
    }

    public boolean isSuccess() {
        // Success needs both a present ret and a code of exactly 0.
        return ret != null && ret.getCode() == 0;
    }

    /**
     * setRet
     *
     * @param ret ret
     */
    public void setRet(ConnectRet ret) {
        this.ret = ret;
    }
}
