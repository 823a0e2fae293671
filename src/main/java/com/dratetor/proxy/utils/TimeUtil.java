package com.dratetor.proxy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    private TimeUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /***
     * 提供时间转化成时间戳
     * @param time
     * @return
     */
    public static String getTime(String time) {
        // "HH" is the 24-hour field, so "13:00:00" reads as 1 PM and "12:00:00" as noon;
        // epoch milliseconds are returned as a string.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String runtime = "";
        try {
            Date date = f.parse(time);
            long tms = date.getTime();
            runtime =String.valueOf(tms);

        } catch (ParseException e) {
            e.printStackTrace();
        }
         // Returns "" when the text does not match the pattern.
         return runtime;
    }
}
