/*
 * Declares hooks to prepare and run a task, then handle its typed success or its failure.
 */
package com.rallelix.dushu.executor;

public interface IExecutor<T> {
	public abstract void onPrepare();

	public abstract void execute();

	public abstract void onExecuteSuccess(T data);

	public abstract void onExecuteFail(Exception e);
}
