/* Stand-in for the Aliyun OSS client (com.alibaba.sdk.android.oss; its cloud service can't be
 * reached here): a failure on the client side, such as an unreadable local file. */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
