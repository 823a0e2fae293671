package bjm.traceroute;

/**
 * One hop of a route: the address that answered and its time ("12ms"), "*" for both where no
 * address answered.
 */
public class TraceInfo {
	private String ip;
	private String time;

	/**
	 * Both values are set once here; there are no setters.
	 */
	public TraceInfo(String ip, String time) {
		this.ip = ip;
		this.time = time;
	}

	public String getIp() {
		return ip;
	}

	public String getTime() {
		return time;
	}
}
