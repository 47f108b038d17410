/*
 * Reads the launch Intent: one helper returns the URL of a VIEW intent, the other combines an
 * intent extra with a stored preference to decide whether the update check runs.
 */
package cdiscount.mobile.service

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import cdiscount.mobile.utils.LogUtils

class IntentService {

    companion object {
        private val TAG = LogUtils.logTag(IntentService::class)
    }

    fun extractIntentUri(intent: Intent): Uri? {
        return if (Intent.ACTION_VIEW == intent.action && intent.data != null) {
            Log.i(TAG, "Found url attached to intent : ${intent.data}")
            intent.data
        } else {
            null
        }
    }

    /**
     * Example: no extra and no stored preference gives true; an extra of true gives false whatever
     * the preference says. sharedPref must be non-null.
     */
    fun isInAppUpdateEnabled(sharedPref: SharedPreferences?, intent: Intent): Boolean {
        val noInAppUpdateParam = intent.getBooleanExtra(InAppUpdateService.IN_APP_UPDATE_SKIP, false)
        val hasInAppUpdateEnabled = sharedPref!!.getBoolean("PREF_IN_APP_UPDATE_ENABLED", true)
        return !noInAppUpdateParam && hasInAppUpdateEnabled
    }

}
