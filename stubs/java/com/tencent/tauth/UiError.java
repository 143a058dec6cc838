/* Stand-in for the QQ sign-in SDK (com.tencent.tauth, not served by any registry): an error answer. */
package com.tencent.tauth;

public class UiError {
    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
