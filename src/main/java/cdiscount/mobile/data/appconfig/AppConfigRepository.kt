package cdiscount.mobile.data.appconfig

import cdiscount.mobile.data.appconfig.models.AppConfig
import cdiscount.mobile.models.EventOrigin

interface AppConfigRepository {
    /**
     * Never null: remote, saved or embedded. eventOrigin defaults to null.
     */
    suspend fun getAppConfig(eventOrigin: EventOrigin? = null): AppConfig

    suspend fun clearPersistedAppConfig()

    /**
     * Not suspend, so it can be called outside a coroutine.
     */
    fun clearInMemoryAppConfig()
}
