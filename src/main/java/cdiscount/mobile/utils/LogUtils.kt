/*
 * Builds prefixed log tags and writes verbose log lines about activities. The Class and KClass
 * overloads reduce to the String overload, and the activity loggers prepend "ACTIVITY|" to the
 * simple name first.
 */
package cdiscount.mobile.utils

import android.app.Activity
import android.util.Log
import androidx.activity.ComponentActivity
import kotlin.reflect.KClass

object LogUtils {
    /**
     * A null name is formatted as the text null after the prefix.
     */
    fun logTag(clazzSimpleName: String?): String {
        return java.lang.String.format("CDS-TWA|%s", clazzSimpleName)
    }

    fun logTag(clazz: Class<*>): String {
        return logTag(clazz.getSimpleName())
    }

    fun logTag(kClass: KClass<*>): String {
        return logTag(kClass.simpleName)
    }

    fun logOnActivity(activity: Activity, message: String?, vararg args: Any?) {
        val tag: String = logTag("ACTIVITY|" + activity.javaClass.getSimpleName())
        val finalMessage = String.format(message!!, *args)
        // Each line starts with the task-root flag, the task id and the hex hash code, e.g. "true
        // / 12 / 1a2b3c / message".
        val activityInfo: String = activity.isTaskRoot
            .toString() + " / " + activity.taskId + " / " + Integer.toHexString(activity.hashCode())
        Log.v(tag, "$activityInfo / $finalMessage")
    }

    /**
     * Logs only the formatted message, with no instance details.
     */
    fun logOnActivity(activity: KClass<out ComponentActivity>, message: String?, vararg args: Any?) {
        val tag: String = logTag("ACTIVITY|" + activity.simpleName)
        val finalMessage = String.format(message!!, *args)
        Log.v(tag, finalMessage)
    }
}
