/*
 * Implements the debug check by reading one boolean from the default shared preferences of the
 * injected application context.
 */
package cdiscount.mobile.data.debug.source

import android.content.Context

import androidx.preference.PreferenceManager

import javax.inject.Inject

internal class DebugSettingsLocalDataSourceImpl @Inject constructor(
    private val appContext: Context,
) : DebugSettingsLocalDataSource {

    override suspend fun isAppConfigLocalForced(): Boolean {
        // Returns false when the preference has never been written.
        return PreferenceManager.getDefaultSharedPreferences(appContext)
            .getBoolean("PREF_FORCE_EMBEDDED_CONFIG", false)
    }
}
