package cdiscount.mobile.data.bootconfig.source

/**
 * Local data source for the active boot environment
 */
interface BootEnvLocalDataSource {

    /**
     * Null when no environment has been saved yet.
     */
    suspend fun getActiveEnvironment(): String?

    suspend fun setActiveEnvironment(envKey: String?)

}
