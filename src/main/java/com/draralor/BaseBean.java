/*
 * Common fields of every server reply, filled by Gson from the JSON keys of the same names; an
 * absent key leaves 0, false or null.
 */
package com.draralor;

/**
 * Response envelope: {"error_code":int,"success":bool,"msg":"...","result":...}.
 * "result" is not declared here: subclasses declare their own typed result field (Gson rejects a
 * field name declared twice in one class hierarchy).
 */
public class BaseBean {
    private int error_code;
    private boolean success;
    private String msg;

    public int getError_code() {
        return error_code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
