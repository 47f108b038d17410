/*
 * Picks the app configuration from a fallback chain and keeps the result in memory. getAppConfig
 * returns the cache or calls loadAppConfig, which checks the debug flag forcing the embedded
 * config, then the remote source (boot only), then the saved local copy, then the embedded one. A
 * remote result is saved locally so later non-boot loads can reuse it. clearPersistedAppConfig
 * drops both the saved copy and the cache; clearInMemoryAppConfig drops only the cache.
 */
package cdiscount.mobile.data.appconfig

import android.util.Log

import cdiscount.mobile.data.appconfig.models.AppConfig
import cdiscount.mobile.data.appconfig.source.AppConfigEmbeddedDataSource
import cdiscount.mobile.data.appconfig.source.AppConfigLocalDataSource
import cdiscount.mobile.data.appconfig.source.AppConfigRemoteDataSource
import cdiscount.mobile.data.debug.DebugSettingsRepository
import cdiscount.mobile.exceptions.configuration.TWARemoteConfigurationNotFound
import cdiscount.mobile.models.EventOrigin
import cdiscount.mobile.utils.LogUtils

import com.google.firebase.crashlytics.FirebaseCrashlytics

import javax.inject.Inject

class AppConfigRepositoryImpl @Inject constructor(
    private val appConfigEmbeddedDataSource: AppConfigEmbeddedDataSource,
    private val appConfigLocalDataSource: AppConfigLocalDataSource,
    private val appConfigRemoteDataSource: AppConfigRemoteDataSource,
    private val debugSettingsRepository: DebugSettingsRepository
) : AppConfigRepository {

    companion object {
        val TAG = LogUtils.logTag(AppConfigRepository::class)
    }

    /**
     * Null means the next getAppConfig call goes through loadAppConfig; set only there and reset
     * by the two clear methods.
     */
    private var inMemoryAppConfig: AppConfig? = null

    private suspend fun loadAppConfig(eventOrigin: EventOrigin?): AppConfig {

        Log.i(TAG, "Looking for an AppConfig (origin=$eventOrigin)")

        if (debugSettingsRepository.isAppConfigLocalForced()) {
            Log.w(TAG, "Config \"force-embedded-config\" enabled : using embedded config")
            return appConfigEmbeddedDataSource.load()
        }

        var remoteAppConfig: AppConfig? = null

        // The remote config is only fetched at boot
        if (eventOrigin == EventOrigin.BOOT) {
            // A null result here falls through to the saved copy, exactly as any non-boot origin,
            // including a null origin, does.
            remoteAppConfig = appConfigRemoteDataSource.load(eventOrigin)
        }

        if (remoteAppConfig != null) {
            Log.i(TAG, "Using REMOTE AppConfig (saving it...)")
            appConfigLocalDataSource.save(remoteAppConfig)
            return remoteAppConfig
        }

        val localAppConfig = appConfigLocalDataSource.load()
        if (localAppConfig != null) {
            Log.w(TAG, "Using LOCAL AppConfig (NO remote AppConfig)")
            return localAppConfig
        }

        Log.w(TAG, "Using EMBEDDED AppConfig (NO remote AppConfig / NO local AppConfig)")
        // Reached only when neither remote nor saved config exists, so that case is recorded as a
        // non-fatal exception before the built-in fallback is returned.
        FirebaseCrashlytics.getInstance().recordException(
            TWARemoteConfigurationNotFound("No Remote configuration found locally, loading embed")
        )
        return appConfigEmbeddedDataSource.load()
    }

    override suspend fun getAppConfig(eventOrigin: EventOrigin?): AppConfig {

        // While the cache is set, eventOrigin is ignored, so a later BOOT call does not refetch
        // remote until a clear method resets it.
        return inMemoryAppConfig ?: loadAppConfig(eventOrigin).also { inMemoryAppConfig = it }
    }

    override suspend fun clearPersistedAppConfig() {
        appConfigLocalDataSource.clear()
        inMemoryAppConfig = null
    }

    override fun clearInMemoryAppConfig() {
        inMemoryAppConfig = null
    }
}
