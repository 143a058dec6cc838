/* Stand-in for the Aliyun OSS client (com.alibaba.sdk.android.oss; its cloud service can't be
 * reached here): the answer to a delete. */
package com.alibaba.sdk.android.oss.model;

/**
 * Empty here; the SDK's result also carries status code and request id.
 */
public class DeleteObjectResult {
}
