/*
 * Contract for storing, reading and clearing local feature-flag overrides.
 */
package cdiscount.mobile.data.appconfig.source

interface FeaturesLocalDataSource {
    suspend fun load() : Map<String, Boolean>?
    suspend fun override(key: String, value: Boolean)
    suspend fun clean()
}
