package com.jalvivel.foundation.utils;

import android.content.Context;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class NetworkUtil {

    /**
     * Resolves and probes a domain: {"0", address} when the address answers, {"1", address} when
     * it was resolved but does not answer, {"1", ""} when it cannot be resolved.
     */
    public static List<String> pingDomain(String domain) {
        List<String> result = new ArrayList<>();
        String address = "";
        String status = "1";
        try {
            // Resolution and the probe of up to 3 seconds both block, so call this off the main
            // thread.
            InetAddress inetAddress = InetAddress.getByName(domain);
            address = inetAddress.getHostAddress();
            // isReachable can fail where probes are not allowed, so "1" with an address does not
            // prove the host is down.
            if (inetAddress.isReachable(3000)) {
                status = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.add(status);
        result.add(address);
        return result;
    }

    /** Signal strength of the mobile network as "<n>dBm", "" when unknown. */
    public static String getMobileDbm(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            SignalStrength signalStrength = tm == null ? null : tm.getSignalStrength();
            if (signalStrength == null) {
                return "";
            }
            for (CellSignalStrength cell : signalStrength.getCellSignalStrengths()) {
                // Integer.MAX_VALUE is the platform's value for an unknown dBm; the first cell
                // with a known value wins.
                if (cell.getDbm() != Integer.MAX_VALUE) {
                    return cell.getDbm() + "dBm";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
