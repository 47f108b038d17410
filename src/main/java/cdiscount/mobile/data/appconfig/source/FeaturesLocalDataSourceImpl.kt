/*
 * Keeps local feature-flag overrides as one JSON object of names to booleans, stored under a
 * single key in the default shared preferences. load decodes that object, override does a
 * read-modify-write by calling load, adding one entry and writing the whole map back, and clean
 * deletes the key. Each method runs on the injected dispatcher, and IOExceptions are logged and
 * recorded but never thrown.
 */
package cdiscount.mobile.data.appconfig.source

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import cdiscount.mobile.utils.LogUtils
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeaturesLocalDataSourceImpl @Inject constructor(
    private val appContext: Context,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) :
    FeaturesLocalDataSource {

    override suspend fun load(): Map<String, Boolean>? = withContext(defaultDispatcher) {
            Log.i(TAG, "Looking for local features...")
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)
            // A missing key gives null rather than an empty map, so callers can tell that no
            // overrides exist.
            val serialized = sharedPreferences.getString(SHARED_PREF_LOCAL_FEATURES_KEY, null) ?: run {
                Log.i(TAG, "No local overridden features found")
                return@withContext null
            }
            try {
                Log.i(TAG, "Found overridden features, deserializing...")
                val mapper = ObjectMapper().registerKotlinModule()
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                // For example, a stored string {"a":true,"b":false} decodes to a map where a is
                // true and b is false.
                mapper.readValue<Map<String, Boolean>>(serialized)
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e(TAG, "Could not Deserialized local features : $serialized", e)
                // A stored value that cannot be decoded is reported the same way as a missing one,
                // as null.
                null
            }
        }

    override suspend fun override(key: String, value: Boolean) {
        withContext(defaultDispatcher) {
            try {
                // If load returns null, the new map starts empty. Example: with {"x":false}
                // stored, override("y", true) writes {"x":false,"y":true}. If the stored value
                // cannot be decoded, it is replaced by a map holding only the new key.
                val features = load()?.toMutableMap() ?: mutableMapOf()
                features[key] = value
                val mapper = ObjectMapper().registerKotlinModule()
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                val jsonSerialization = mapper.writeValueAsString(features)
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)
                Log.i(TAG, "Overriding feature \"$key=$value\"")
                // commit writes synchronously on this dispatcher, and its boolean result is
                // ignored.
                sharedPreferences.edit().putString(SHARED_PREF_LOCAL_FEATURES_KEY, jsonSerialization).commit()
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e(TAG, "Could not override local features : $key", e)
            }
        }
    }

    override suspend fun clean() {
        withContext(defaultDispatcher) {
            try {
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)
                Log.i(TAG, "Cleaning all overridden features")
                // Removing the key makes the next load return null.
                sharedPreferences.edit().remove(SHARED_PREF_LOCAL_FEATURES_KEY).commit()
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Log.e(TAG, "Could not clean overridden features", e)
            }
        }
    }

    companion object {
        /**
         * This is the single preference key that load, override and clean all read or write.
         */
        const val SHARED_PREF_LOCAL_FEATURES_KEY = "localOverriddenFeatures"

        val TAG = LogUtils.logTag(FeaturesLocalDataSourceImpl::class)
    }
}
