// Stand-in for vivo's ad SDK, which no registry serves: the native and splash ads' error.
package com.vivo.ad.model;

public class AdError {
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getErrorCode() { return code; }

    public String getErrorMsg() { return msg; }

    @Override
    public String toString() { return "AdError{code=" + code + ", msg=" + msg + "}"; }
}
