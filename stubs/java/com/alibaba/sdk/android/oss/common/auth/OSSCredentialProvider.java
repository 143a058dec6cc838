/* Stand-in for the Aliyun OSS client (com.alibaba.sdk.android.oss; its cloud service can't be
 * reached here): where the client gets its credentials. The local store checks none. */
package com.alibaba.sdk.android.oss.common.auth;

/**
 * Empty here; the SDK's interface declares getFederationToken.
 */
public interface OSSCredentialProvider {
}
