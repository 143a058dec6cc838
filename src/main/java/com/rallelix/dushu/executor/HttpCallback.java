/*
 * Abstract callback that receives a typed result or an exception, with an optional finish hook.
 */
package com.rallelix.dushu.executor;

public abstract class HttpCallback<T> {
	
	public abstract void onSuccess(T data);
	
	public abstract void onFail(Exception e);
	
	public void onFinish(){}
}
