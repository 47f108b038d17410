/*
 * Keys for environments in the boot config; the repository falls back to prod when a key is
 * unknown.
 */
package cdiscount.mobile.data.bootconfig.models

object BootEnvironmentKey {
    const val BOOT_ENV_PROD = "prod"
    const val BOOT_ENV_PREPROD = "preprod"
    const val BOOT_ENV_RECETTE = "recette"
    const val BOOT_ENV_DEV = "dev"
}
