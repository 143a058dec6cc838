/* Stand-in for the WeChat open SDK (com.tencent.mm.opensdk; no WeChat app here): a request to WeChat. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
