package bjm.traceroute;

import com.dratetor.tracepath.TraceRoute;

/**
 * Traces a host hop by hop on the calling thread (see com.dratetor.tracepath.TraceRoute) and
 * reports one line per hop, "ttl\tip\ttime" or "ttl\t***" where nothing answered.
 */
public class BJMTraceRoute {
	private static BJMTraceRoute instance;
	private LDNetTraceRouteListener listener;
	/**
	 * Volatile so a stop from another thread is seen at the next hop check.
	 */
	private volatile boolean stopped;
	/** Asks for the native traceroute; there is none here, the caller only shapes its lines by it. */
	public boolean isCTrace = true;

	public interface LDNetTraceRouteListener {
		void OnNetTraceUpdated(String log);

		void OnNetTraceFinished();
	}

	private BJMTraceRoute() {
	}

	public static synchronized BJMTraceRoute getInstance() {
		if (instance == null) {
			instance = new BJMTraceRoute();
		}
		return instance;
	}

	public void initListenter(LDNetTraceRouteListener listener) {
		this.listener = listener;
	}

	public void startTraceRoute(String host) {
		// Reset on each start, so a stop issued before the trace begins has no effect.
		stopped = false;
		TraceRoute route = new TraceRoute(host);
		// At most 30 hops; a stop ends the loop between hops, never inside one.
		for (int ttl = 1; ttl <= 30 && !stopped; ttl++) {
			TraceInfo hop = route.hop(ttl);
			// A null hop ends the trace after a single unknown-host line.
			if (hop == null) {
				update("unknown host " + host);
				break;
			}
			update("*".equals(hop.getIp()) ? ttl + "\t***" : ttl + "\t" + hop.getIp() + "\t" + hop.getTime());
			if (route.reached(hop)) {
				break;
			}
		}
		if (listener != null) {
			listener.OnNetTraceFinished();
		}
	}

	/**
	 * Stops a running trace after its current hop and drops the instance.
	 */
	public void resetInstance() {
		stopped = true;
		// After this, further hop lines and the finished callback go nowhere.
		listener = null;
		synchronized (BJMTraceRoute.class) {
			instance = null;
		}
	}

	private void update(String log) {
		LDNetTraceRouteListener l = listener;
		if (l != null) {
			l.OnNetTraceUpdated(log);
		}
	}
}
