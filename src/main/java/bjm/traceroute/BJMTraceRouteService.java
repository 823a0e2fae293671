/*
 * Runs a traceroute to one host as a background task and streams each output line to a listener.
 * doInBackground calls startNetDiagnosis, which clears the shared log, checks connectivity and
 * starts the BJMTraceRoute singleton with this object as its listener. Each OnNetTraceUpdated line
 * is appended to _logInfo and published, so onProgressUpdate passes it to the listener. Finishing
 * and cancelling both end in stopNetDialogsis, which resets the tracer, cancels the task and shuts
 * down the static single-thread pool; getThreadPoolExecutor rebuilds that pool on next use.
 */
package bjm.traceroute;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BJMTraceRouteService extends BJMTraceRouteAsyncTaskEx<String, String, String>
		implements BJMTraceRoute.LDNetTraceRouteListener {

	private BJMTraceRouteListener _netDiagnolistener;
	private Context _context;
	private String _dormain;
	private BJMTraceRoute _traceRouter;
	private boolean _isNetConnected;
	private boolean _isRunning;
	private final StringBuilder _logInfo = new StringBuilder(256);
	private boolean _isUseJNICTrace = true;

	private static final int CORE_POOL_SIZE = 1;
	private static final int MAXIMUM_POOL_SIZE = 1;
	private static final int KEEP_ALIVE = 10;
	/**
	 * Holds at most two waiting tasks. With the one worker busy and two tasks queued, a further
	 * submit is refused by the executor's default policy, which throws RejectedExecutionException.
	 * Every pool this class builds shares this queue.
	 */
	private static final BlockingQueue<Runnable> sWorkQueue = new LinkedBlockingQueue<Runnable>(2);
	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "Trace #" + mCount.getAndIncrement());
			thread.setPriority(Thread.MIN_PRIORITY);
			return thread;
		}
	};
	private static ThreadPoolExecutor sExecutor = null;

	public BJMTraceRouteService() {
	}

	public BJMTraceRouteService(Context ctx, String dormain, BJMTraceRouteListener listener) {
		_context = ctx;
		_dormain = dormain;
		_netDiagnolistener = listener;
		_isRunning = false;
		// Replaces the static pool for all instances; the new pool reuses the same static queue
		// and thread factory.
		sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, sWorkQueue, sThreadFactory);
	}

	@Override
	protected String doInBackground(String... params) {
		if (isCancelled()) {
			return null;
		}
		String startNetDiagnosis = startNetDiagnosis();
		return startNetDiagnosis;
	}

	@Override
	protected void onPostExecute(String sSuccess) {
		if (isCancelled()) {
			return;
		}
		super.onPostExecute(sSuccess);
		stopNetDialogsis();
	}

	@Override
	protected void onProgressUpdate(String... message) {
		if (isCancelled()) {
			return;
		}
		super.onProgressUpdate(message);
		if (_netDiagnolistener != null) {
			_netDiagnolistener.OnNetDiagnoUpdated(message[0]);
		}
	}

	@Override
	protected void onCancelled() {
		stopNetDialogsis();
	}

	public String startNetDiagnosis() {
		// A null or empty domain returns "" without setting _isRunning, so a later
		// stopNetDialogsis does nothing.
		if (TextUtils.isEmpty(_dormain)) {
			return "";
		}
		_isRunning = true;
		_logInfo.setLength(0);
		if (BJMNetUtil.isNetworkConnected(_context)) {
			_isNetConnected = true;
		} else {
			_isNetConnected = false;
		}
		if (_isNetConnected) {
			// start traceroute
			_traceRouter = BJMTraceRoute.getInstance();
			_traceRouter.initListenter(this);
			_traceRouter.isCTrace = _isUseJNICTrace;
			// The method returns whatever _logInfo holds when startTraceRoute returns. With no
			// network it is the log that was just cleared, which is empty.
			_traceRouter.startTraceRoute(_dormain);
		} else {
			return _logInfo.toString();
		}
		return _logInfo.toString();
	}

	public void stopNetDialogsis() {
		// The flag is cleared only at the end, so repeat calls tear down the tracer and pool just
		// once.
		if (_isRunning) {
			if (_traceRouter != null) {
				_traceRouter.resetInstance();
				_traceRouter = null;
			}
			this.cancel(true);
			if (sExecutor != null && !sExecutor.isShutdown()) {
				sExecutor.shutdown();
				// Cleared so the next getThreadPoolExecutor call builds a new pool.
				sExecutor = null;
			}
			_isRunning = false;
		}
	}

	public void setIfUseJNICTrace(boolean ifUseJNI) {
		_isUseJNICTrace = ifUseJNI;
	}

	public void printLogInfo() {
		System.out.print(_logInfo);
	}

	private void recordStepInfo(String step) {
		_logInfo.append(step + "\n");
		publishProgress(step + "\n");
	}

	@Override
	public void OnNetTraceUpdated(String log) {
		if (log == null) {
			return;
		}
		if (_traceRouter != null && _traceRouter.isCTrace) {
			// In C-trace mode a line gets a trailing break only if it holds a timing ("ms") or the
			// "***" marker; other lines are appended as they arrive. The other mode always adds
			// "\n" through recordStepInfo.
			if (log.contains("ms") || log.contains("***")) {
				log = log + "\n";
			}
			_logInfo.append(log);
			publishProgress(log);
		} else {
			recordStepInfo(log);
		}
	}

	@Override
	public void OnNetTraceFinished() {
	}

	@Override
	protected ThreadPoolExecutor getThreadPoolExecutor() {
		// Rebuilds the pool after stopNetDialogsis has shut it down and nulled it, so a later task
		// still gets an executor.
		if (sExecutor == null || sExecutor.isShutdown()) {
			sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, sWorkQueue, sThreadFactory);
		}
		return sExecutor;
	}
}
