/*
 * Static wrappers around Android debug logging; LogException ignores its exception.
 */
package com.vallavio.sdk.managers;

import android.util.Log;

public class PersonaliLog {

    public static void Log(String className, String message) {
        Log.d(className, message);
    }

    public static void LogException(String className, Exception e) {
    }

}
