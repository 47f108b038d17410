/*
 * Reads the AppConfig packaged in the app's raw resources on the given dispatcher, which is
 * Dispatchers.IO unless another one is injected.
 */
package cdiscount.mobile.data.appconfig.source

import android.content.Context

import cdiscount.mobile.R
import cdiscount.mobile.data.appconfig.models.AppConfig
import cdiscount.mobile.utils.JsonResourceUtils

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppConfigEmbeddedDataSourceImpl @Inject constructor(
    private val appContext: Context,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AppConfigEmbeddedDataSource {

    override suspend fun load(): AppConfig = withContext(defaultDispatcher) {
        // The non-null assertion turns a null from the loader into a NullPointerException, so load
        // never returns null.
        JsonResourceUtils.loadLocalConfiguration(appContext, R.raw.embedded_app_config)!!
    }
}
