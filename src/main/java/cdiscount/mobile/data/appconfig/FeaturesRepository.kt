/*
 * Contract for querying boolean feature flags by key and for setting and clearing their overrides.
 */
package cdiscount.mobile.data.appconfig

interface FeaturesRepository {

        suspend fun isFeatureEnable(key: String): Boolean

        suspend fun getFeatures(): Map<String, Boolean>

        suspend fun getFeatureKeys(): List<String>

        suspend fun overrideFeature(key: String, value: Boolean)

        suspend fun cleanOverriddenFeatures()
}
