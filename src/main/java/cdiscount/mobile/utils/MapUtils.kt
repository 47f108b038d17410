/*
 * Null-tolerant emptiness check: a null map counts as empty.
 */
package cdiscount.mobile.utils

object MapUtils {
    fun isEmpty(map: Map<*, *>?): Boolean {
        return map == null || map.isEmpty()
    }
}
