/*
 * Fetches the app configuration from a remote client built from the current boot environment,
 * running on the injected dispatcher. Any exception from building the request or from the fetch is
 * logged and recorded, and the method returns null instead of throwing.
 */
package cdiscount.mobile.data.appconfig.source

import android.util.Log
import cdiscount.mobile.api.client.BFFMobileAppClient
import cdiscount.mobile.api.client.HttpClient
import cdiscount.mobile.data.appconfig.models.AppConfig
import cdiscount.mobile.data.bootconfig.BootConfigRepository
import cdiscount.mobile.models.EventOrigin
import cdiscount.mobile.utils.LogUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppConfigRemoteDataSourceImpl @Inject constructor(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val bootConfigRepo: BootConfigRepository
) : AppConfigRemoteDataSource {
    companion object {
        val TAG = LogUtils.logTag(AppConfigRemoteDataSourceImpl::class.java)
    }

    /**
     * A new client is built on every call from whatever boot environment the repository reports
     * then. These two steps sit outside the try, so their exceptions reach the caller.
     */
    override suspend fun load(eventOrigin: EventOrigin): AppConfig? = withContext(defaultDispatcher) {
        val bootEnvironment = bootConfigRepo.getBootEnvironment()
        val bffMobileAppClient = BFFMobileAppClient(bootEnvironment)
        var appConfiguration: AppConfig? = null
        try {
            val clientDeviceInfo =
                HttpClient.createClientDeviceInfo()
                    .also {
                        // The caller's event origin is attached to the device info before it is
                        // sent with the request.
                        it.eventOrigin = eventOrigin
                    }
            appConfiguration = bffMobileAppClient.getAppConfiguration(clientDeviceInfo)
        } catch (exception: Exception) {
            Log.e(TAG, "Fail to fetch AppConfig", exception)
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
        // This runs after failures too, in which case it logs a null configuration.
        Log.i(TAG, "Received configuration: $appConfiguration")
        appConfiguration
    }
}
