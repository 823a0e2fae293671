package com.dratetor.tracepath;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import bjm.traceroute.TraceInfo;

/**
 * Runs each trace on a worker thread and hands its hops to the listener on the main thread.
 */
public class TraceRouteManger {
	private static volatile TraceRouteManger instance;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	private TraceRouteManger() {
	}

	public static TraceRouteManger getInstance() {
		if (instance == null) {
			synchronized (TraceRouteManger.class) {
				if (instance == null) {
					instance = new TraceRouteManger();
				}
			}
		}
		return instance;
	}

	public void startTracepath(Context context, final String host, final TraceRoute.TracepathListener listener) {
		final Handler handler = new Handler(context.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final List<TraceInfo> result = new TraceRoute(host).trace();
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.end(result);
					}
				});
			}
		});
	}
}
