package cdiscount.mobile.data.bootconfig

import cdiscount.mobile.data.bootconfig.models.BootEnvironment

/**
 * A null key means the stored active environment is used. An unknown key never fails and resolves
 * to the production environment.
 */
interface BootConfigRepository {

    /**
     * Get BootEnvironment parameters from the boot config
     *
     * @param envKey : key of the boot environment (use the stored active environment if set to null)
     *
     * @return [BootEnvironment] if found with provided [envKey] or FallBack environment if not found
     */
    suspend fun getBootEnvironment(envKey: String? = null): BootEnvironment

    /**
     * Save selected boot environment key locally
     *
     * @param envKey : key of the boot environment
     */
    suspend fun saveActiveEnvironment(envKey: String?)
}
