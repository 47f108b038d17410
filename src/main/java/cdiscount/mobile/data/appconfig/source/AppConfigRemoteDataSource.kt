package cdiscount.mobile.data.appconfig.source

import cdiscount.mobile.data.appconfig.models.AppConfig
import cdiscount.mobile.models.EventOrigin

/**
 * Only loading is exposed; load returns null when no remote AppConfig could be had.
 */
interface AppConfigRemoteDataSource {
    /**
     * Loads the remote [AppConfig], asynchronously.
     */
    suspend fun load(eventOrigin: EventOrigin): AppConfig?
}
