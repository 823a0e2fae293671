/*
 * Gets the device's Wi-Fi hardware address as colon-separated hex text. getMac first runs a shell
 * command to read the address of wlan0 from sysfs and takes its first line; if that gives nothing
 * it scans network interfaces through getMacAPI23, which formats bytes with bytesToString. The two
 * file helpers read a whole file or Reader into a String.
 */
package com.zaltador.collect.utils;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class MacUtils {

    public static String getMac() {
        String macSerial="";
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            String line = "";
            // Takes the first non-null line, trims it and stops; if the command prints nothing,
            // macSerial stays empty.
            while (line != null ) {
                line = input.readLine();
                if (line != null) {
                    macSerial = line.trim(); // 去空格
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An empty result from the shell read, including when the command failed, falls back to
        // the interface scan.
        if (macSerial==null||"".equals(macSerial)){
            try {
                macSerial=getMacAPI23();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return macSerial;
    }

    public  static String loadFileAsString(String filePath)
            throws Exception {
        FileReader reader = new FileReader(filePath);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    /**
     * Reads 4096 chars at a time until read returns -1; an empty Reader gives an empty string. The
     * caller owns the Reader and must close it.
     */
    public static String loadReaderAsString(Reader reader)
            throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }



    /**
     * Each interface overwrites mac, and the scan stops at the first interface named "wlan0" with
     * an address; if none matches, mac holds the last interface's value, which may be null.
     */
    public static String getMacAPI23() {
        String mac = "";
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        while (interfaces.hasMoreElements()) {
            NetworkInterface obj = interfaces.nextElement();
            try {
                mac= bytesToString(obj.getHardwareAddress());
                if(mac != null&&obj.getName().equals("wlan0")) {
                    break;
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return mac;
    }

    /**
     * Returns null for a null or empty array; for bytes 0x0A and 0xFF it builds "0A:FF:" and then
     * drops the last colon, giving "0A:FF".
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        for (byte b : bytes) {
            buf.append(String.format("%02X:", b));
        }
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }
}
