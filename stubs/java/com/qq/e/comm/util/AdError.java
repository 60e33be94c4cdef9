// Stands in for GDT's AdError (com.qq.e.comm.util); the stand-in ads never fail, so none is made.
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getFullErrorInfo() {
        return "code[" + errorCode + "] msg[" + errorMsg + "]";
    }
}
