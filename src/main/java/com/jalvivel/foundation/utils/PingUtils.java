package com.jalvivel.foundation.utils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class PingUtils {

    /** The addresses the host resolves to, comma separated; "" when it does not resolve. */
    public static String getDomainDNS(String host) {
        StringBuilder sb = new StringBuilder();
        try {
            // Every address the host resolves to is listed, in the resolver's order.
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(address.getHostAddress());
            }
        } catch (Exception e) {
            return "";
        }
        return sb.toString();
    }

    /** Round trip of one probe of the address in ms, as the first element. */
    public static List<Object> getPingTime(String address) {
        List<Object> result = new ArrayList<>();
        // nanoTime measures elapsed time and is unaffected by changes to the wall clock.
        long start = System.nanoTime();
        try {
            InetAddress.getByName(address).isReachable(3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The time is recorded even when the probe fails or throws. For example, 12345678 ns gives
        // "12.345678".
        result.add(String.valueOf((System.nanoTime() - start) / 1000000.0));
        return result;
    }

    /** Time until a probe of the address gave up, as "timeout:<ms>ms" in the first element. */
    public static List<Object> getPingFaildTime(String address) {
        List<Object> result = new ArrayList<>();
        long start = System.nanoTime();
        try {
            InetAddress.getByName(address).isReachable(3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Integer division drops the fraction: 3000456789 ns gives "timeout:3000ms".
        result.add("timeout:" + (System.nanoTime() - start) / 1000000 + "ms");
        return result;
    }
}
