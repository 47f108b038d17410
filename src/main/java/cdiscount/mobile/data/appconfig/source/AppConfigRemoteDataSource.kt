package cdiscount.mobile.data.appconfig.source

import cdiscount.mobile.data.appconfig.models.AppConfig
import cdiscount.mobile.models.EventOrigin

/**
 * Only loading is exposed, and load returns a non-null AppConfig.
 */
interface AppConfigRemoteDataSource {
    /**
     * Loads the remote [AppConfig], asynchronously.
     */
    suspend fun load(eventOrigin: EventOrigin): AppConfig
}
