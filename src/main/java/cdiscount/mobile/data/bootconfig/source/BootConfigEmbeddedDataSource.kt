package cdiscount.mobile.data.bootconfig.source

import cdiscount.mobile.data.bootconfig.models.BootConfig

/**
 * Local data source for boot-config embedded source
 */
interface BootConfigEmbeddedDataSource {

    /**
     * Null means no usable embedded config, so callers need a fallback.
     */
    suspend fun load(): BootConfig?

}
