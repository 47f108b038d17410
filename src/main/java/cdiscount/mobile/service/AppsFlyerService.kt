package cdiscount.mobile.service

import android.content.Context
import android.util.Log
import cdiscount.mobile.R
import cdiscount.mobile.data.appconfig.models.AppsflyerConversionDataMapping
import cdiscount.mobile.data.appconfig.models.AppsflyerSettings
import cdiscount.mobile.exceptions.appsflyer.TWAAppsflyerAttributionException
import cdiscount.mobile.exceptions.appsflyer.TWAAppsflyerConversionDataException
import cdiscount.mobile.utils.LogUtils
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.apache.commons.text.StringSubstitutor

/**
 * Collection of functions to manage and expose interface of [AppsFlyerLib] SDK.
 */
object AppsFlyerService {

    private val TAG = LogUtils.logTag(AppsFlyerService::class.java)

    /**
     * Initialize AppsFlyer SDK.
     * Registered under [AppsFlyerConversionListener], to manage against [onConversionDataSuccess], [onConversionDataFail],
     * [onAppOpenAttribution], and [onAttributionFailure].
     *
     * @param appContext The App [Context] needed to get the [AppsFlyerLib] instance.
     */
    fun init(appContext: Context) {
        Log.i(TAG, "Initializing AppsFlyer SDK...")

        val afDevKey: String = appContext.getString(R.string.appsflyerVersionDevKey)
        val afInstance = AppsFlyerLib.getInstance()
        // The UID is read once here and captured by the listener, so every onSuccess call passes
        // this same value as appsflyerUid.
        val appsFlyerUID = afInstance.getAppsFlyerUID(appContext)

        // The SDK invokes these handlers later, reading mCallback at event time: a callback
        // registered after init still gets results, and none is notified after destroy.
        afInstance.init(afDevKey, object : AppsFlyerConversionListener {
            // Handling successfully retrieved conversion data from the attribution object.
            override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
                // With no callback registered, the conversion data is not forwarded or kept
                // anywhere.
                if (mCallback != null) {
                    mCallback!!.onSuccess(conversionData, appsFlyerUID)
                }
            }

            override fun onAppOpenAttribution(attributionData: Map<String, String>) {
                for (attrKey in attributionData.keys) {
                    Log.d(TAG, "onAppOpenAttribution attribute : $attrKey = ${attributionData[attrKey]}")
                }
            }

            override fun onConversionDataFail(errorMessage: String) {
                Log.d(TAG, "Error getting conversion data: $errorMessage")
                // Both failure paths record a distinct exception type, so conversion-data and
                // attribution failures can be told apart in Crashlytics reports.
                FirebaseCrashlytics.getInstance().recordException(TWAAppsflyerConversionDataException(errorMessage))

                if (mCallback != null) {
                    mCallback!!.onError()
                }
            }

            override fun onAttributionFailure(errorMessage: String) {
                Log.d(TAG, "Error onAttributionFailure : $errorMessage")
                FirebaseCrashlytics.getInstance().recordException(TWAAppsflyerAttributionException(errorMessage))

                if (mCallback != null) {
                    mCallback!!.onError()
                }
            }
        }, appContext)

        // These settings are applied on the same singleton instance right after init.
        afInstance.enableTCFDataCollection(true)
        afInstance.setCurrencyCode(PREFS_CURRENCY)
    }

    /**
     * Start AppsFlyer SDK as [AppsFlyerLib.start] does.
     *
     * @param activityContext The Current [Activity] [Context] needed to start the [AppsFlyerLib] service.
     * @param appsflyerSettings The [AppsflyerSettings] that the conversion callback maps with.
     * @param conversionCallback The [OnConversionCallback] registered for the conversion data.
     * @param callback The [AppsFlyerRequestListener] callback to catch start SDK actions.
     */
    fun start(
        activityContext: Context,
        appsflyerSettings: AppsflyerSettings?,
        conversionCallback: OnConversionCallback?,
        callback: AppsFlyerRequestListener?
    ) {
        Log.i(TAG, "Starting AppsFlyer SDK... (settings=$appsflyerSettings)")
        registerConversionCallbacks(conversionCallback)

        // The same dev key resource as in init is passed again, since start takes the key as an
        // argument.
        val afDevKey: String = activityContext.getString(R.string.appsflyerVersionDevKey)
        val afInstance = AppsFlyerLib.getInstance()
        // Both GDPR consent flags are passed as true; they are set before start so the start
        // request carries them.
        val appsFlyerConsent = AppsFlyerConsent.forGDPRUser(true, true)
        AppsFlyerLib.getInstance().setConsentData(appsFlyerConsent)

        afInstance.start(activityContext, afDevKey, callback)
    }

    /**
     * Clear the currently registered [OnConversionCallback].
     */
    fun destroy() {
        // After this, success and error events from the SDK are no longer forwarded.
        if (mCallback != null) {
            mCallback = null
        }
    }

    /**
     * Register callback to be able to manage from another place the result from the Appsflyer SDK initialization
     * result.
     *
     * @param callback The [OnConversionCallback] to give access to the conversion data or to get
     * signaled of any errors when performing the attribution.
     */
    fun registerConversionCallbacks(callback: OnConversionCallback?) {
        // Only one callback is held: this replaces any previous one, and passing null has the same
        // effect as destroy.
        this.mCallback = callback
    }

    /**
     * Map query parameters from Appsflyer conversion data according to the mappings of [AppsflyerSettings].
     *
     * @param conversionData The conversion [Map] of data received from Appsflyer SDK.
     * @param appsflyerSetting The [AppsflyerSettings] model containing all information to map the data from conversion.
     */
    fun mapQueryParamsFromAppsflyerConversion(
        conversionData: Map<String, Any>,
        appsflyerSetting: AppsflyerSettings?
    ): Map<String, String> {
        val queryParams = HashMap<String, String>()
        // A null settings object, a null mapper or a null conversionData mapping all give an empty
        // result.
        if (appsflyerSetting?.webUrlQueryMapper?.conversionData == null) {
            // If there is no conversion data, we return an empty set of query parameters.
            return queryParams
        }

        // Each configured key yields at most one query parameter. For example, key "utm_source"
        // with template "{media_source}" and conversion data media_source=google gives
        // utm_source=google.
        appsflyerSetting.webUrlQueryMapper.conversionData!!.forEach { entry ->
            val key = entry.key
            val conversionDataMapping = entry.value

            // The result of the template is put under the key, the condition itself is not passed.
            if (canBeMapped(conversionDataMapping, conversionData)) {
                val conversionDataValue = formatTemplate(conversionData, conversionDataMapping?.template)
                queryParams[key] = conversionDataValue
            }
        }

        return queryParams
    }

    /**
     * Check whether a mapping from [AppsflyerConversionDataMapping] can be done. There are two
     * cases:
     * (1) when either the condition or conditionField are null, we consider that we do not need
     * a condition, so we bypass this condition check.
     * (2) when a condition and a condition field are defined, check if the condition and the one from the
     * conversion data are equal, in this case, pass the conditionField.
     *
     * @param conversionDataMappingForKey The [AppsflyerConversionDataMapping] containing information to be retrieved from the conversion data.
     * @param conversionData The [Map] of Appsflyer conversion data to be checked and mapped from.
     */
    private fun canBeMapped(
        conversionDataMappingForKey: AppsflyerConversionDataMapping?,
        conversionData: Map<String, Any>
    ): Boolean {
        // A key configured with a null mapping is skipped.
        if (conversionDataMappingForKey == null) {
            // If there is no mapping for this key, we do not pass it.
            return false
        }

        // A mapping needs both condition and conditionField to be conditional; if either is
        // missing, it always applies.
        if (conversionDataMappingForKey.condition == null || conversionDataMappingForKey.conditionField == null) {
            // If there is no condition to be matched, we can pass the mapping.
            return true
        }

        // If there is a condition and if this condition field can be matched from the Appsflyer
        // conversion data.
        if (conversionDataMappingForKey.condition.equals(MATCHING_ALL, ignoreCase = true)) {
            // The "*" pattern is a special one, which allows any data conversion.
            return true
        }

        // A missing field or a non-String value gives null, which never equals the condition, so
        // the mapping is skipped.
        val conditionFieldValue =
            sanitizeConversionValue(conversionDataMappingForKey.conditionField, conversionData)

        // If the conversion data match matches the condition from the mapping, then we can pass the mapping.
        return conversionDataMappingForKey.condition.equals(conditionFieldValue, ignoreCase = true)
    }

    /**
     * Format the template with the conversions data and variables mapping.
     *
     * @param conversionData The [Map] of Appsflyer conversion data to be mapped against.
     * @param template The [String] value of the template that needs to be formatted.
     */
    private fun formatTemplate(conversionData: Map<String, Any>, template: String?): String {
        // Placeholders use "{name}" rather than the default "${name}". Non-String values are
        // written in their string form, and placeholders with no matching key stay in the output
        // unchanged. For example, "{campaign}-{af_status}" with campaign=summer and
        // af_status=Non-organic gives "summer-Non-organic".
        val substitutor = StringSubstitutor(conversionData)
        substitutor.setVariablePrefix("{")
        substitutor.setVariableSuffix("}")
        return substitutor.replace(template)
    }

    /**
     * Retrieve the value of conversion data data from Appsflyer SDK for a given [String] of key.
     *
     * @param key The [String] containing the key from the one we want to get the conversion field.
     * @param conversionData The [Map] of Appsflyer conversion data where to get the conversion field from.
     */
    private fun sanitizeConversionValue(key: String, conversionData: Map<String, Any>): String? =
        conversionData[key] as? String

    /**
     * Interface declaring the methods to perform when receiving data conversion or errors during attribution.
     */
    interface OnConversionCallback {
        /**
         * appsflyerUid is the UID read when init ran, not one read when the event arrives.
         */
        fun onSuccess(conversionData: Map<String, Any>, appsflyerUid: String?)
        fun onError()
    }

    /**
     * Property used as reference of currently registered [OnConversionCallback] by
     * [registerConversionCallbacks], and unregistered by [destroy], and called by some internal
     * event handling when needed.
     */
    internal var mCallback: OnConversionCallback? = null

    /**
     * Property used to designate the Appsflyer parameter used to identify the first launch of the app.
     */
    const val AF_KEY_IS_FIRST_LAUNCH: String = "is_first_launch"

    /**
     * Property used to set EUR as the currency code of the AppsFlyer SDK.
     */
    const val PREFS_CURRENCY: String = "EUR"

    /**
     * Pattern that will match all pattern
     */
    const val MATCHING_ALL: String = "*"
}
