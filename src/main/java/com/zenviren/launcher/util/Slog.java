package com.zenviren.launcher.util;

import android.os.Trace;

/**
 * Marks slow methods in system traces: traceMethodStart opens a section named after the calling
 * method, traceMethodEnd closes it. Calls must be paired on the same thread.
 */
public final class Slog {

    private Slog() {
    }

    public static void traceMethodStart() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String name = stack.length > 1
                ? stack[1].getClassName() + "." + stack[1].getMethodName() : "unknown";
        // Section names are limited to 127 characters.
        Trace.beginSection(name.length() > 127 ? name.substring(name.length() - 127) : name);
    }

    public static void traceMethodEnd() {
        Trace.endSection();
    }
}
