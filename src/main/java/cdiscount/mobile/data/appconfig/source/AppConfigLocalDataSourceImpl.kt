/*
 * Caches an AppConfig as a JSON string in the default SharedPreferences, next to a version marker,
 * with all work running on the injected dispatcher. save writes both entries. load returns a
 * parsed config only when the marker equals the literal that save writes. clear removes both
 * entries, after which load returns null.
 */
package cdiscount.mobile.data.appconfig.source

import android.content.Context
import android.util.Log

import androidx.preference.PreferenceManager

import cdiscount.mobile.data.appconfig.models.AppConfig
import cdiscount.mobile.utils.LogUtils

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.module.kotlin.readValue
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppConfigLocalDataSourceImpl @Inject constructor(
    private val appContext: Context,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AppConfigLocalDataSource {

    override suspend fun load(): AppConfig? {
        return withContext(defaultDispatcher) {
            Log.i(TAG, "Looking for local appConfig...")
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)

            val cachedAppConfig = defaultSharedPreferences.getString(APP_CONFIGURATION_PREF_KEY, null)
            val cachedAppConfigVersion = defaultSharedPreferences.getString(APP_CONFIGURATION_VERSION_PREF_KEY, null)

            // Both the JSON and a matching marker are needed. If the marker is missing or was left
            // by a save with another literal, load returns null without parsing.
            if (cachedAppConfig != null && "4.16.0-twa" == cachedAppConfigVersion) {
                try {
                    Log.i(TAG, "Found cached appConfig, deserializing...")
                    val mapper = ObjectMapper()
                        .registerKotlinModule()
                        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    val deserializedConfig = mapper.readValue<AppConfig>(cachedAppConfig)
                    AppConfig.assertPlainObject(deserializedConfig)

                    deserializedConfig
                } catch (e: IOException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Log.e(TAG, String.format("Could not Deserialized configuration: %s", cachedAppConfig), e)
                    null
                }
            } else {
                Log.i(TAG, "No local appConfig found")
                null
            }
        }
    }

    override suspend fun save(appConfig: AppConfig) {
        withContext(defaultDispatcher) {
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)

            // A fresh mapper without the Kotlin module writes enums by their toString value.
            val serializedConfigJson = ObjectMapper()
                .configure(SerializationFeature.WRITE_ENUMS_USING_TO_STRING, true)
                .writeValueAsString(appConfig)

            // Both keys go in one edit so they are applied together. apply updates the in-memory
            // preferences at once and writes to disk in the background.
            defaultSharedPreferences.edit()
                .putString(APP_CONFIGURATION_PREF_KEY, serializedConfigJson)
                .putString(APP_CONFIGURATION_VERSION_PREF_KEY, "4.16.0-twa")
                .apply()
        }
    }

    override suspend fun clear() {
        withContext(defaultDispatcher) {
            PreferenceManager.getDefaultSharedPreferences(appContext)
                .edit()
                .remove(APP_CONFIGURATION_PREF_KEY)
                .remove(APP_CONFIGURATION_VERSION_PREF_KEY)
                .apply()
        }
    }

    companion object {
        private const val APP_CONFIGURATION_PREF_KEY = "remoteConfiguration"
        private const val APP_CONFIGURATION_VERSION_PREF_KEY = "remoteConfigurationVersion"
        val TAG: String = LogUtils.logTag(AppConfigLocalDataSourceImpl::class)

        /**
         * Public aliases that carry the same key strings as the private constants.
         */
        const val SHARED_PREF_LOCAL_CONFIGURATION_VERSION_KEY = APP_CONFIGURATION_VERSION_PREF_KEY
        const val SHARED_PREF_LOCAL_CONFIGURATION_KEY = APP_CONFIGURATION_PREF_KEY
    }
}
