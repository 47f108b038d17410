package cdiscount.mobile.data.appconfig.source

import cdiscount.mobile.data.appconfig.models.AppConfig

/**
 * load gives null when nothing usable is stored. save and clear write or remove that same stored
 * copy.
 */
interface AppConfigLocalDataSource {
    /**
     * Loads the local (synchronized on the device previously) [AppConfig].
     */
    suspend fun load(): AppConfig?

    /**
     * Saves the new version synchronized remotely as the local version.
     */
    suspend fun save(appConfig: AppConfig)

    /**
     * Clears the local version synchronized remotely as the local version.
     */
    suspend fun clear()
}
