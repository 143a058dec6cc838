package com.draralor.net.callback;

/**
 * 功能：网络结果的回调
 */

public interface GActivityCallback {
	/**
	 * 功能:请求成功后执行
	 * @param data
	 * @param requestCode
	 */
	void success(Object data, int requestCode);

	/**
	 * 功能: 请求失败后执行
	 * @param requestCode
	 * @param isCancell
	 * @param ex
	 */
	void onFaild(int requestCode, boolean isCancell, Throwable ex);

	/**
	 * 功能:成功失败都会执行
	 * @param resultCode
	 * @param ObjectData
	 */
	void onResult(int resultCode, Object... ObjectData);

	/**
	 * 功能: 网络请求开始时执行
	 */
	void onNetStart();

	/**
	 * 功能: 网络请求结束时执行
	 */
	void onNetFinish();

}
