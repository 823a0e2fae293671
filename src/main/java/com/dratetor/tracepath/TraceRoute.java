package com.dratetor.tracepath;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import bjm.traceroute.TraceInfo;

/**
 * The route to a host, one hop per TTL, found with the system ping (no raw sockets for an app):
 * "ping -c 1 -t ttl" is answered by the router at that distance ("From a.b.c.d ... Time to live
 * exceeded") or by the host itself. Where ping cannot run, the route is the host alone, timed by a
 * socket connection to it.
 */
public class TraceRoute {

	public interface TracepathListener {
		void end(List<TraceInfo> result);
	}

	private static final int MAX_HOPS = 30;
	private static final int SOCKET_PORT = 80;
	private static final int SOCKET_TIMEOUT = 3000;
	private static final Pattern FROM = Pattern.compile("[Ff]rom ([0-9a-fA-F.:]+[0-9a-fA-F])");
	private static final Pattern TIME = Pattern.compile("time[=<]([0-9.]+) ?ms");

	private final String host;
	private String address;
	private boolean pingMissing;

	public TraceRoute(String host) {
		this.host = host;
	}

	/**
	 * Runs on the calling thread, up to the host or MAX_HOPS. A host that cannot be resolved
	 * gives an empty route.
	 */
	public List<TraceInfo> trace() {
		List<TraceInfo> hops = new ArrayList<TraceInfo>();
		for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
			TraceInfo hop = hop(ttl);
			if (hop == null) {
				break;
			}
			hops.add(hop);
			if (reached(hop)) {
				break;
			}
		}
		return hops;
	}

	/**
	 * True when the hop is the host itself (or the only hop that could be found).
	 */
	public boolean reached(TraceInfo hop) {
		return hop.getIp().equals(address) || pingMissing;
	}

	/**
	 * The hop at this TTL; null when the host cannot be resolved.
	 */
	public TraceInfo hop(int ttl) {
		if (address == null) {
			try {
				address = InetAddress.getByName(host).getHostAddress();
			} catch (IOException e) {
				return null;
			}
		}
		if (!pingMissing) {
			TraceInfo info = ping(ttl);
			if (info != null) {
				return info;
			}
			pingMissing = true;
		}
		return connect();
	}

	/**
	 * Null when ping cannot run here.
	 */
	private TraceInfo ping(int ttl) {
		try {
			long start = System.currentTimeMillis();
			Process process = new ProcessBuilder("ping", "-n", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), address)
					.redirectErrorStream(true).start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String from = null;
			String time = null;
			String line;
			while ((line = reader.readLine()) != null) {
				Matcher fromMatcher = FROM.matcher(line);
				if (from == null && fromMatcher.find()) {
					from = fromMatcher.group(1);
					Matcher timeMatcher = TIME.matcher(line);
					if (timeMatcher.find()) {
						time = timeMatcher.group(1);
					}
				}
			}
			int exit = process.waitFor();
			long elapsed = System.currentTimeMillis() - start;
			if (from != null) {
				if (time == null) {
					time = String.valueOf(elapsed);
				} else if (time.indexOf('.') > -1) {
					time = time.substring(0, time.indexOf('.'));
				}
				return new TraceInfo(from, time + "ms");
			}
			// exit code 1: no answer within the wait; any other: ping failed to run
			return exit == 1 ? new TraceInfo("*", "*") : null;
		} catch (IOException e) {
			return null;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return new TraceInfo("*", "*");
		}
	}

	private TraceInfo connect() {
		Socket socket = new Socket();
		try {
			long start = System.currentTimeMillis();
			socket.connect(new InetSocketAddress(address, SOCKET_PORT), SOCKET_TIMEOUT);
			return new TraceInfo(address, (System.currentTimeMillis() - start) + "ms");
		} catch (IOException e) {
			return new TraceInfo(address, "*");
		} finally {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}
}
