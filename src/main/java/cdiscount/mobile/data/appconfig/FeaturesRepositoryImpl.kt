/*
 * Builds a map of feature flags by taking each key in ACTIVE_FEATURES, preferring a locally stored
 * override and falling back to the remote app config, then caches the map in memory. getFeatures
 * serves the cache or calls loadFeatures to build it; overrideFeature and cleanOverriddenFeatures
 * change the local store and then drop the cache, so the next read rebuilds the map.
 */
package cdiscount.mobile.data.appconfig

import android.util.Log
import cdiscount.mobile.data.appconfig.models.FeatureKeys
import cdiscount.mobile.data.appconfig.source.FeaturesLocalDataSource
import cdiscount.mobile.utils.LogUtils
import javax.inject.Inject

class FeaturesRepositoryImpl @Inject constructor(private val appConfigRepository: AppConfigRepository, private val featuresLocalDataSource: FeaturesLocalDataSource) : FeaturesRepository {

    /**
     * Null means not yet loaded or invalidated, and getFeatures rebuilds the map on its next call.
     */
    private var inMemoryFeatures: Map<String, Boolean>? = null

    private fun cleanInMemoryFeatures() {
        inMemoryFeatures = null
    }

    private suspend fun loadFeatures(): Map<String, Boolean> {
        Log.d(TAG, "Getting features...")
        val features = appConfigRepository.getAppConfig().features
        val localFeatures: Map<String, Boolean>? = featuresLocalDataSource.load()
        // Local overrides take precedence over the remote configuration
        val mergedFeatures = HashMap<String, Boolean>()
        getFeatureKeys().forEach {
            // Example: override false with remote true gives false; no override and no remote
            // entry gives false, because null is not true.
            mergedFeatures[it] = (localFeatures?.get(it) ?: features[it]) == true
        }
        inMemoryFeatures = mergedFeatures
        return mergedFeatures
    }

    override suspend fun getFeatures(): Map<String, Boolean> {
        return when (val features = inMemoryFeatures) {
            null -> {
                loadFeatures()
            }
            else -> {
                features
            }
        }
    }

    override suspend fun isFeatureEnable(key: String): Boolean {
        val feature = getFeatures()[key]
        // Keys outside ACTIVE_FEATURES are absent from the map, so they read as false.
        return (feature == true)
    }

    override suspend fun overrideFeature(key: String, value: Boolean) {
        featuresLocalDataSource.override(key, value)
        cleanInMemoryFeatures()
    }

    override suspend fun cleanOverriddenFeatures() {
        featuresLocalDataSource.clean()
        cleanInMemoryFeatures()
    }

    override suspend fun getFeatureKeys(): List<String> {
        return ACTIVE_FEATURES
    }

    companion object {
        val TAG = LogUtils.logTag(FeaturesRepository::class)
        val ACTIVE_FEATURES = listOf(
                FeatureKeys.SYS_SCAN_BROWSER_BY_PACKAGE,
                FeatureKeys.SYS_SCAN_BROWSER_VERSIONS,
                FeatureKeys.BOOT_FALLBACK_WEBVIEW_CUSTOM_TAB_EMPTY
        )
    }
}
