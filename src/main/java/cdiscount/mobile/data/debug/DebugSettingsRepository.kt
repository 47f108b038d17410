package cdiscount.mobile.data.debug

/**
 * Debug settings repository: give access to debug settings values
 */
interface DebugSettingsRepository {

    /**
     * Reflects the stored debug setting that forces the local app config.
     */
    suspend fun isAppConfigLocalForced(): Boolean

}
