package cdiscount.mobile.data.bootconfig

import android.util.Log
import cdiscount.mobile.data.bootconfig.models.BootConfig
import cdiscount.mobile.data.bootconfig.models.BootEnvironment
import cdiscount.mobile.data.bootconfig.models.BootEnvironmentKey
import cdiscount.mobile.data.bootconfig.source.BootConfigEmbeddedDataSource
import cdiscount.mobile.data.bootconfig.source.BootEnvLocalDataSource
import cdiscount.mobile.utils.LogUtils
import javax.inject.Inject

class BootConfigRepositoryImpl @Inject constructor(
    private val bootConfigEmbeddedDataSource: BootConfigEmbeddedDataSource,
    private val bootEnvLocalDataSource: BootEnvLocalDataSource
) : BootConfigRepository {

    /**
     * Null means the config is not loaded yet. It is cleared whenever the active environment
     * changes.
     */
    private var cacheInMemory: BootConfig? = null

    /**
     * Get BootEnvironment parameters from the boot config
     *
     * @param envKey : key of the boot environment (use the stored active environment if set to null)
     *
     * @return [BootEnvironment] if found with provided [envKey] or FallBack environment if not found
     */
    override suspend fun getBootEnvironment(envKey: String?): BootEnvironment {
        val bootConfig = getBootConfigFromCache()
        // An explicit key takes precedence over the stored one, then prod.
        val activeBootEnvKey: String = envKey ?: bootEnvLocalDataSource.getActiveEnvironment()
            ?: BootEnvironmentKey.BOOT_ENV_PROD
        return bootConfig.environments[activeBootEnvKey] ?: run {
            Log.i(TAG, "No environment key found, fallback to production")
            // The loaded config must contain a "prod" entry, otherwise this throws instead of
            // falling back.
            bootConfig.environments[BootEnvironmentKey.BOOT_ENV_PROD]!!
        }
    }

    /**
     * Save selected boot environment key locally
     *
     * @param envKey : key of the boot environment
     */
    override suspend fun saveActiveEnvironment(envKey: String?) {
        bootEnvLocalDataSource.setActiveEnvironment(envKey)
        cacheInMemory = null // trigger boot config reload on next getBootEnvironment call
    }

    /**
     * The config is loaded lazily on first use. If load throws, the cache stays null and the next
     * call retries.
     */
    private suspend fun getBootConfigFromCache(): BootConfig {
        // Read once into a local, so a concurrent saveActiveEnvironment clearing the cache cannot
        // null it between the check and the return.
        var cache = cacheInMemory
        if (cache == null) {
            cache = bootConfigEmbeddedDataSource.load()
            cacheInMemory = cache
        }
        return cache!!
    }

    companion object {
        val TAG = LogUtils.logTag(BootConfigRepository::class)
    }
}
