package cdiscount.mobile.service

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import cdiscount.mobile.utils.PreferenceKeys

class WizardStateService(mContext: Context?) {
    /**
     * mContext must be non-null, or construction throws.
     */
    private val mSharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext!!)

    /**
     * Tells if the wizard should be displayed.
     */
    fun shouldWizardBeDisplayed(): Boolean {
        // Only the key's presence counts, never its stored value. Removing the key is what makes
        // the wizard show again.
        return !mSharedPref.contains(PreferenceKeys.PREF_WIZARD_SEEN_FLAG)
    }

    /**
     * Update the current value of the wizard boolean
     *
     * @param hasBeenDisplayed if the wizard has been displayed
     */
    fun setWizardHasBeenDisplayed(hasBeenDisplayed: Boolean) {
        if (hasBeenDisplayed) {
            mSharedPref.edit().putString(PreferenceKeys.PREF_WIZARD_SEEN_FLAG, "4.16.0-twa").apply()
        } else {
            mSharedPref.edit().remove(PreferenceKeys.PREF_WIZARD_SEEN_FLAG).apply()
        }
    }
}
