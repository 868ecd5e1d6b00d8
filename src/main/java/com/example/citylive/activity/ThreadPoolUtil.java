/*
 * Runs background tasks on one lazily created shared pool that callers reach only through start.
 */
package com.example.citylive.activity;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {
	private static ThreadPoolExecutor poolExecutor = null;

	private static ThreadPoolExecutor getInstance() {
		if (null == poolExecutor) {
			// One core thread; extra tasks queue up to 4, then up to 20 threads are spawned, and
			// beyond that the oldest queued task is dropped for the new one.
			poolExecutor = new ThreadPoolExecutor(1, 20, 5, TimeUnit.SECONDS, // 保持时间
					new ArrayBlockingQueue<Runnable>(4),
					new ThreadPoolExecutor.DiscardOldestPolicy());
		}
		return poolExecutor;
	}

	public static void start(Runnable task) {
		getInstance().execute(task);
	}
}
