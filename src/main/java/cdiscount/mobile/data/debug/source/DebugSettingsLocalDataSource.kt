/*
 * Declares one suspending query that reports whether locally embedded app configuration is forced.
 */
package cdiscount.mobile.data.debug.source

interface DebugSettingsLocalDataSource {

    suspend fun isAppConfigLocalForced(): Boolean
}
