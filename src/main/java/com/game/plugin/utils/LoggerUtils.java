package com.game.plugin.utils;

import android.util.Log;

public class LoggerUtils {
    private static final String TAG = "Plugin";

    /**
     * 把所有参数用空格连成一行日志
     */
    public static void i(Object... args) {
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(arg);
        }
        Log.i(TAG, builder.toString());
    }

    /**
     * 打印调用者所在的位置
     */
    public static void logStackTraceElement() {
        StackTraceElement[] elements = new Throwable().getStackTrace();
        if (elements.length > 1) {
            Log.i(TAG, elements[1].toString());
        }
    }
}
