package cdiscount.mobile.utils

import com.google.firebase.perf.metrics.Trace

object FirebasePerfUtils {
    /**
     * Put attribute on given [Trace] if attribute value is not null
     *
     * @param trace that the attribute should be added
     * @param key the key identifying the attribute value
     * @param value the attribute value
     */
    fun putAttributeIfNotNull(trace: Trace, key: String?, value: Any?) {
        if(value != null) {
            // A non-null value needs a non-null key, or this throws. The value is stored as its
            // toString().
            trace.putAttribute(key!!, value.toString())
        }
    }
}
