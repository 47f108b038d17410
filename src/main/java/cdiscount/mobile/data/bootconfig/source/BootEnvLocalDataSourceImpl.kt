/*
 * Stores the active boot environment key in the app's default shared preferences and reads it
 * back, with both calls running on the IO dispatcher. Writes are narrowed to a fixed set of keys,
 * while reads return whatever is stored, or null before the first save.
 */
package cdiscount.mobile.data.bootconfig.source

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import cdiscount.mobile.utils.LogUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BootEnvLocalDataSourceImpl @Inject constructor(
    private val appContext: Context
): BootEnvLocalDataSource {

    companion object {
        val TAG = LogUtils.logTag(BootEnvLocalDataSource::class)
        const val SHARED_PREF_LOCAL_ENVIRONMENT_KEY = "environment"
    }


    override suspend fun getActiveEnvironment(): String? = withContext(Dispatchers.IO) {
        Log.i(TAG, "Looking for local boot environment key...")
        return@withContext PreferenceManager.getDefaultSharedPreferences(appContext)
            .getString(SHARED_PREF_LOCAL_ENVIRONMENT_KEY, null)
    }

    override suspend fun setActiveEnvironment(envKey: String?) {
        withContext(Dispatchers.IO) {
            // Any key outside the four listed, including null, is stored as "prod"; for example
            // "staging" is saved as "prod".
            val safeEnvKey = if (listOf("prod", "preprod", "recette", "dev").contains(envKey)) { envKey } else { "prod" }
            Log.i(TAG, "Saving environment : '$safeEnvKey'...")

            PreferenceManager.getDefaultSharedPreferences(appContext).edit()
                .putString(SHARED_PREF_LOCAL_ENVIRONMENT_KEY, safeEnvKey)
                .commit()
        }
    }

}
