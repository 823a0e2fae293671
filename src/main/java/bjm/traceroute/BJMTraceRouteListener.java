package bjm.traceroute;

/**
 * Unlike LDNetTraceRouteListener, this has no finished callback.
 */
public interface BJMTraceRouteListener {

	/** One more piece of the trace log. */
	void OnNetDiagnoUpdated(String log);
}
