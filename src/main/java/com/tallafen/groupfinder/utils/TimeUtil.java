package com.tallafen.groupfinder.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the server's created_at text ("yyyy-MM-dd HH:mm:ss", local time) into a row's "… ago" text.
 */
public class TimeUtil {

    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Milliseconds from created_at to now, or -1 when the text is no such date. */
    public static long findDifference(String created_at) {
        try {
            return new Date().getTime() - new SimpleDateFormat(FORMAT, Locale.US).parse(created_at).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** A difference under 30 days as "N units ago"; older dates and unreadable texts as given. */
    public static String getTimeAgo(long difference, String created_at) {
        long minutes = difference / 60000;
        if (difference < 0 || minutes >= 30 * 24 * 60) {
            return created_at;
        } else if (minutes < 1) {
            return "just now";
        } else if (minutes < 60) {
            return ago(minutes, "minute");
        } else if (minutes < 24 * 60) {
            return ago(minutes / 60, "hour");
        }
        return ago(minutes / (24 * 60), "day");
    }

    private static String ago(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }
}
