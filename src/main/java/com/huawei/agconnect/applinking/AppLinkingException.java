package com.huawei.agconnect.applinking;

/**
 * A failure carrying the SDK's or the server's code.
 */
public class AppLinkingException extends Exception {
    /**
     * Callers branch on this rather than the message; the tests match codes such as 1, 103 and
     * 404.
     */
    private final int code;

    /**
     * AppLinkingException
     *
     * @param message message
     * @param code code
     */
    public AppLinkingException(String message, int code) {
        super(message);
        this.code = code;
    }

    /**
     * getCode
     *
     * @return int
     */
    public int getCode() {
        return code;
    }
}
