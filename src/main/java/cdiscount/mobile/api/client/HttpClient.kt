/*
 * Keeps one lazily built OkHttp client for the whole process and creates the ClientDeviceInfo that
 * identifies this app to the BFF. The first getInstance call builds the client, and later calls
 * return the same object.
 */
package cdiscount.mobile.api.client

import cdiscount.mobile.models.ClientDeviceInfo
import cdiscount.mobile.models.EventOrigin
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object HttpClient {
    private var client: OkHttpClient? = null
    private const val APP_NAME = "native-app-twa"
    private const val APP_DEVICE = "android"
    fun getInstance(): OkHttpClient? {
        if (client == null) {
            val logInterceptor = HttpLoggingInterceptor();
            // HEADERS level logs request and response lines and headers but not bodies.
            logInterceptor.level = HttpLoggingInterceptor.Level.HEADERS

            // Connect and write give up after 5 seconds and reads after 10 seconds. These bound
            // how long a blocking execute() can hold its thread.
            client = OkHttpClient .Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addNetworkInterceptor(logInterceptor)
                .build()
        }

        return client
    }

    /**
     * The version, application and device values are fixed. Only eventOrigin varies, and it stays
     * null unless given.
     */
    fun createClientDeviceInfo(eventOrigin: EventOrigin? = null): ClientDeviceInfo {
        val clientDeviceInfos = ClientDeviceInfo()
        clientDeviceInfos.version = "4.16.0-twa"
        clientDeviceInfos.application = APP_NAME
        clientDeviceInfos.device = APP_DEVICE
        clientDeviceInfos.eventOrigin = eventOrigin
        return clientDeviceInfos
    }
}
