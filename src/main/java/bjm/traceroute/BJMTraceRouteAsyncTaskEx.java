/*
 * Runs doInBackground on the subclass's executor and posts progress and the outcome to the main
 * thread through one shared main-looper Handler. A volatile cancel flag, read by publishProgress
 * and by the posted outcome, links the two threads. execute keeps the Future so that cancel can
 * reach a queued or running task.
 */
package bjm.traceroute;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * An AsyncTask on the executor the subclass gives: doInBackground on its thread, progress and the
 * result (or onCancelled once cancelled) on the main thread.
 */
public abstract class BJMTraceRouteAsyncTaskEx<Params, Progress, Result> {
	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	private volatile boolean mCancelled;
	private Future<?> mFuture;

	protected abstract Result doInBackground(Params... params);

	protected abstract ThreadPoolExecutor getThreadPoolExecutor();

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onCancelled() {
	}

	public final boolean isCancelled() {
		return mCancelled;
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		mCancelled = true;
		// Before execute there is no Future, so cancel only sets the flag and returns true.
		return mFuture == null || mFuture.cancel(mayInterruptIfRunning);
	}

	protected final void publishProgress(final Progress... values) {
		if (isCancelled()) {
			return;
		}
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				onProgressUpdate(values);
			}
		});
	}

	public final BJMTraceRouteAsyncTaskEx<Params, Progress, Result> execute(final Params... params) {
		mFuture = getThreadPoolExecutor().submit(new Runnable() {
			@Override
			public void run() {
				final Result result = doInBackground(params);
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						// The flag is read when the post runs, so a cancel after doInBackground
						// returned still gives onCancelled, not onPostExecute.
						if (isCancelled()) {
							onCancelled();
						} else {
							onPostExecute(result);
						}
					}
				});
			}
		});
		return this;
	}
}
