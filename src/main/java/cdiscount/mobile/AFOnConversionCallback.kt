package cdiscount.mobile

import android.net.Uri
import android.util.Log

import cdiscount.mobile.data.appconfig.models.AppsflyerSettings
import cdiscount.mobile.exceptions.appsflyer.TWAAppsflyerAttributionException
import cdiscount.mobile.service.AppsFlyerService
import cdiscount.mobile.utils.LogUtils
import cdiscount.mobile.utils.UriUtils

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Turns the AppsFlyer conversion result into the uri passed to Callback.onFinished, reporting
 * success from onSuccess and failure from onError.
 */
class AFOnConversionCallback(
    private val callback: Callback,
    private val appsflyerSetting: AppsflyerSettings?,
    private val inputUri: Uri?
) : AppsFlyerService.OnConversionCallback {
    companion object {
        private val TAG = LogUtils.logTag(AFOnConversionCallback::class.java)

        /**
         * Indicates whether query strings from Appsflyer must be added to the uri
         * @param conversionData query strings contained in the deeplink that opened the app
         * @param appsflyerSetting parameters to retrieve query strings into deeplink, including settings of query params to add from appsflyer
         * @return boolean indicating this condition
         */
        private fun shouldInjectQueryStrings(
            conversionData: Map<String, Any>,
            appsflyerSetting: AppsflyerSettings
        ): Boolean {
            // When injection is not limited to the first launch, it always happens; otherwise only
            // when the conversion data reports a first launch.
            return !addQSOnlyOnFirstInstallation(appsflyerSetting) || isFirstLaunch(
                conversionData,
                appsflyerSetting
            )
        }

        /**
         * Indicates whether query strings from Appsflyer must be added only on first app installation
         * If true, nothing must be added during second deeplink click
         * @param appsflyerSetting parameters to retrieve query strings into deeplink, including settings of query params to add from appsflyer
         * @return boolean indicaintg this condition
         */
        private fun addQSOnlyOnFirstInstallation(appsflyerSetting: AppsflyerSettings): Boolean {
            // A missing mapper or a missing flag counts as false, so injection is then not limited
            // to the first launch.
            return appsflyerSetting.webUrlQueryMapper?.enableOnFirstLaunchOnly == true
        }

        /**
         * Indicates whether we are going to pass AF Install event for the first time (only the first time).
         * This launch could be through app click, store click, or deeplink click
         * @param conversionData query strings contained in the deeplink that opened the app
         * @param appsflyerSetting parameters to retrieve query strings into deeplink, including settings of query params to add from appsflyer
         * @return boolean indicating this condition
         */
        private fun isFirstLaunch(
            conversionData: Map<String, Any>,
            appsflyerSetting: AppsflyerSettings
        ): Boolean {
            val isFirstLaunch = conversionData["is_first_launch"]
            // Only a Boolean true counts; a missing key or any other value type, such as the
            // string "true", gives false.
            return if (isFirstLaunch != null && isFirstLaunch == true) {
                true
            } else {
                false
            }
        }
    }

    override fun onSuccess(conversionData: Map<String, Any>, appsflyerUid: String?) {
        val paramsToAppend = HashMap<String, String?>()

        // DEBUG: just a little loop to check conversion attributes
        for (attribute in conversionData.keys) {
            Log.d(TAG, "onConversionDataSuccess attribute: $attribute = " + conversionData[attribute])
        }
        if (appsflyerSetting != null) {
            if (shouldInjectQueryStrings(conversionData, appsflyerSetting)) {
                paramsToAppend.putAll(AppsFlyerService.mapQueryParamsFromAppsflyerConversion(conversionData, appsflyerSetting))
                // Without webUrlQueryMapper or its uidKey no uid is added; the uid itself may be
                // stored as null.
                appsflyerSetting.webUrlQueryMapper?.uidKey?.let { paramsToAppend[it] = appsflyerUid }
            }
            // Runs even when nothing was injected, so the input uri may come back unchanged and
            // still be reported as a success.
            val augmentedUri = UriUtils.appendAllQueryParams(inputUri, paramsToAppend)
            callback.onFinished(augmentedUri, true)
        } else {
            // Missing settings are recorded as a non-fatal error, but the flow still succeeds with
            // the untouched input uri.
            FirebaseCrashlytics
                .getInstance()
                .recordException(TWAAppsflyerAttributionException("No appsflyer configuration found"))
            callback.onFinished(inputUri, true)
        }
    }


    override fun onError() {
        val paramsToAppend = HashMap<String, String?>()
        // On error the default uid value is appended under uidKey, when settings, mapper and uidKey
        // exist (else the input uri comes back unchanged), and failure is reported.
        appsflyerSetting?.webUrlQueryMapper?.uidKey?.let { paramsToAppend[it] = appsflyerSetting.webUrlQueryMapper.defaultUidValue }
        val augmentedUri = UriUtils.appendAllQueryParams(inputUri, paramsToAppend)
        callback.onFinished(augmentedUri, false)
    }

    /**
     * Allow handling end result of `AFOnConversionCallback`
     */
    interface Callback {
        /**
         * Allow handling end result of `AFOnConversionCallback`
         * @param customizedUri : Uri to return back to main activity
         * @param isSuccess : Whether the customization operations were successful or not
         */
        fun onFinished(customizedUri: Uri?, isSuccess: Boolean)
    }
}
