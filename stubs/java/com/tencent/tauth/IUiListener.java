/* Stand-in for the QQ sign-in SDK (com.tencent.tauth, not served by any registry): the answer listener. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
