/*
 * Loads the boot configuration bundled as a raw JSON resource on the IO dispatcher, and returns it
 * only when it lists environments; otherwise callers get null.
 */
package cdiscount.mobile.data.bootconfig.source

import android.content.Context
import android.util.Log
import cdiscount.mobile.R
import cdiscount.mobile.data.bootconfig.models.BootConfig
import cdiscount.mobile.utils.JsonResourceUtils
import cdiscount.mobile.utils.LogUtils
import cdiscount.mobile.utils.MapUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BootConfigEmbeddedDataSourceImpl @Inject constructor(
    private val appContext: Context
): BootConfigEmbeddedDataSource {

    companion object {
        val TAG = LogUtils.logTag(BootConfigEmbeddedDataSource::class.simpleName)
    }

    override suspend fun load(): BootConfig? = withContext(Dispatchers.IO) {
        Log.d(TAG, "Loading embedded boot-config...")
        val bootConfig = JsonResourceUtils.loadBootConfig(appContext, R.raw.boot_config)
        // A null config and one whose environments map MapUtils.isEmpty reports as empty both fall
        // through to the same null result, so callers can't tell them apart.
        if (bootConfig != null && !MapUtils.isEmpty(bootConfig.environments)) {
            return@withContext bootConfig
        }
        return@withContext null
    }

}
