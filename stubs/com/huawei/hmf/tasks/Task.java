// Stand-in for HMS's Task: complete when made, it has either a result or an exception.
package com.huawei.hmf.tasks;

public final class Task<T> {
	private final T result;
	private final Exception exception;

	private Task(T result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public static <T> Task<T> success(T result) {
		return new Task<>(result, null);
	}

	public static <T> Task<T> failure(Exception exception) {
		return new Task<>(null, exception);
	}

	/** The listener gets the result at once if the task succeeded, and is never called otherwise. */
	public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
		if (exception == null) {
			listener.onSuccess(result);
		}
		return this;
	}

	/** The listener gets the exception at once if the task failed, and is never called otherwise. */
	public Task<T> addOnFailureListener(OnFailureListener listener) {
		if (exception != null) {
			listener.onFailure(exception);
		}
		return this;
	}
}
