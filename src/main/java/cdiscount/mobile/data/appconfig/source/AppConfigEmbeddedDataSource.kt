package cdiscount.mobile.data.appconfig.source

import cdiscount.mobile.data.appconfig.models.AppConfig

/**
 * Unlike the local source, load here never returns a null AppConfig.
 */
interface AppConfigEmbeddedDataSource {
    /**
     * Loads the embedded (packaged in APK, `raw` resource folder) [AppConfig].
     */
    suspend fun load(): AppConfig
}
