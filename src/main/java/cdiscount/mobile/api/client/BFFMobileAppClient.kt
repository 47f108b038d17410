/*
 * Talks to the backend-for-frontend (BFF) service. It has two calls: a POST that increments a
 * deeplink metric, with the device info as its JSON body, and a GET that fetches and parses the
 * app configuration. Both build their URL through getBuilderUrl, which takes the base URL from the
 * boot environment and replaces its path. When that setting is missing, the problem is reported to
 * Crashlytics and the request is skipped. Requests run synchronously on the shared client from
 * HttpClient, so they block the calling thread. Non-2xx responses are logged and recorded as
 * TWABffCallException.
 */
package cdiscount.mobile.api.client

import android.net.Uri
import android.util.Log
import cdiscount.mobile.data.appconfig.models.AppConfig
import cdiscount.mobile.data.bootconfig.models.BootEnvironment
import cdiscount.mobile.exceptions.TWABffCallException
import cdiscount.mobile.models.ClientDeviceInfo
import cdiscount.mobile.models.DeepLinkActionEnum
import cdiscount.mobile.utils.LogUtils
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class BFFMobileAppClient(private val mEnvConfig: BootEnvironment?) {

    /**
     * One shared instance from HttpClient, so both calls use the same timeouts, connection pool
     * and header logging.
     */
    private val client: OkHttpClient? = HttpClient.getInstance()

    /**
     * A fresh mapper is built on every call. Turning off FAIL_ON_UNKNOWN_PROPERTIES lets the
     * server add fields without breaking parsing of AppConfig.
     */
    private fun getObjectMapper(): ObjectMapper {
        return ObjectMapper()
            .registerKotlinModule()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }

    fun postMetricDeeplink(deeplink: DeepLinkActionEnum, deviceInfo: ClientDeviceInfo) {
        try {
            // The enum's value is spliced into the path, giving
            // /client-app-metric/deeplink-<value>/increment/.
            val requestUri = "/client-app-metric/deeplink-${deeplink.value}/increment/"
            val uriBuilder: Uri.Builder? = getBuilderUrl(requestUri)
            // A null builder means the environment config was missing or malformed and has already
            // been reported, so the metric is dropped without a request.
            uriBuilder ?: return
            val url = uriBuilder.build()
            val request = Request.Builder()
                .url(url.toString())
                .header("Content-Type", "application/json")
                .post(
                    getObjectMapper().writeValueAsString(deviceInfo)
                        .toRequestBody(MEDIA_TYPE_JSON)
                ).build()

            Log.i(TAG, String.format("Request url: %s", request.toString()))
            // Blocks until a response arrives or a timeout from HttpClient fires. Network failures
            // surface as IOException, which the catch below handles.
            val response = client!!.newCall(request).execute()
            Log.i(
                TAG,
                String.format("Response received %s : HTTP %d", requestUri, response.code)
            )
            // isSuccessful covers HTTP 200 to 299. The response is closed to release its
            // connection before returning.
            if (response.isSuccessful && response.body != null) {
                response.close()
                return
            }
            Log.e(
                TAG,
                String.format(
                    "Could not post deeplink metric, status was: %d and body :%s",
                    response.code,
                    response.body ?: "null",
                )
            )
            // A non-2xx status is recorded as a non-fatal exception rather than thrown, so the
            // caller never learns the post failed.
            FirebaseCrashlytics.getInstance()
                .recordException(
                    TWABffCallException(
                        "Could not post deeplink metric, status was: ${response.code} and body :${
                            response.body ?: "null"
                        }"
                    )
                )
            response.close()
        } catch (exception: IOException) {
            Log.e(TAG, "Could not post deeplink metric", exception)
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    /**
     * Unlike the metric post, this GET lets IOException escape to its caller. Jackson parse errors
     * count too, since JsonProcessingException extends IOException.
     */
    @Throws(IOException::class)
    private fun getBffApp(requestUri: String, deviceInfo: ClientDeviceInfo?): AppConfig? {
        val uriBuilder: Uri.Builder? = getBuilderUrl(requestUri)
        uriBuilder ?: return null


        // Device fields are sent as the query parameters device, version and eventOrigin.
        val url = uriBuilder
            .appendQueryParameter("device", deviceInfo?.device)
            .appendQueryParameter("version", deviceInfo?.version)
            .appendQueryParameter("eventOrigin", deviceInfo?.eventOrigin?.value)
            .build()

        val request = Request.Builder()
            .url(url.toString())
            .header("Content-Type", "application/json")
            .get().build()

        Log.i(TAG, String.format("Request url: %s", request.toString()))
        val response = client!!.newCall(request).execute()
        Log.i(TAG, String.format("Response received %s : HTTP %d", requestUri, response.code))
        if (response.isSuccessful && response.body != null) {
            val responseData = getObjectMapper().readValue(
                response.body!!.string(), AppConfig::class.java
            )
            return AppConfig.assertPlainObject(responseData)
        }

        Log.e(
            TAG,
            String.format(
                "Could not get bff app configuration, status was: %d and body :%s",
                response.code,
                response.body ?: "null",
            )
        )

        FirebaseCrashlytics.getInstance()
            .recordException(
                TWABffCallException(
                    "Could not get bff app configuration, status was: ${response.code} and body :${
                        response.body ?: "null"
                    }"
                )
            )
        response.close()
        // Null covers both a missing URL config and a non-2xx status; each is reported to
        // Crashlytics before returning.
        return null
    }

    /**
     * Each failed check records an UnsupportedOperationException without throwing and returns
     * null, so callers only have to test for null.
     */
    private fun getBuilderUrl(requestUri: String): Uri.Builder? {
        Log.d(TAG, String.format("Calling bff-mobile-app %s...", requestUri))
        val envConfig = this.mEnvConfig

        if (envConfig == null) {
            val exception = UnsupportedOperationException(
                "Environment config is null"
            )
            FirebaseCrashlytics.getInstance().recordException(exception)
            return null
        }
        if (envConfig.bffMobileAppUrl == null) {
            val exception = UnsupportedOperationException(
                "Bff url configuration is null"
            )
            FirebaseCrashlytics.getInstance().recordException(exception)
            return null
        }

        val baseUri = Uri.parse(envConfig.bffMobileAppUrl)
        if (baseUri == null) {
            val exception = UnsupportedOperationException(
                "Bff url was malformed ${envConfig.bffMobileAppUrl}$requestUri"
            )
            FirebaseCrashlytics.getInstance().recordException(exception)
            return null
        }

        return baseUri.buildUpon().path(requestUri)
    }

    @Throws(IOException::class)
    fun getAppConfiguration(deviceInfo: ClientDeviceInfo?): AppConfig? {
        // With info from HttpClient.createClientDeviceInfo the path is /boot/native-app-twa. A
        // null deviceInfo produces /boot/null through the string template.
        return this.getBffApp("/boot/${deviceInfo?.application}", deviceInfo)
    }

    companion object {

        val MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaType()

        private val TAG: String = LogUtils.logTag(BFFMobileAppClient::class.java)
    }

}
