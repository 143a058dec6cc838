/* Stand-in for the Aliyun OSS client (com.alibaba.sdk.android.oss; its cloud service can't be
 * reached here): a failure reported by the storage side. */
package com.alibaba.sdk.android.oss;

import java.util.UUID;

public class ServiceException extends Exception {
    private final String errorCode;
    private final String requestId;
    private final String hostId;

    public ServiceException(String errorCode, String message, String hostId) {
        super(message);
        this.errorCode = errorCode;
        // Random here; the SDK takes the request id from the service's response.
        this.requestId = UUID.randomUUID().toString();
        this.hostId = hostId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getRawMessage() {
        return errorCode + ": " + getMessage();
    }
}
