package com.huawei.agconnect.applinking.internal.server;

import com.huawei.agconnect.https.annotation.Result;

/**
 * The "ret" object of every reply: code 0 is success, any other code comes with a message.
 */
public class ConnectRet {
    /**
     * An int that is never set stays 0, so a reply without "code" reads as success.
     */
    @Result("code")
    private int code;

    @Result("msg")
    private String msg;

    /**
     * getCode
     *
     * @return int
     */
    public int getCode() {
        return code;
    }

    /**
     * getMsg
     *
     * @return String
     */
    public String getMsg() {
        return msg;
    }
}
