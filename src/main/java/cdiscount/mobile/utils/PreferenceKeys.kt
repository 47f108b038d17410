package cdiscount.mobile.utils

/**
 * Changing these key strings orphans values already saved on devices. PREF_LAST_BOOT is stored as
 * "LAST_BOOTS", not as its constant name.
 */
object PreferenceKeys {

    /**
     * Key to the boolean that will force the app to show the embedded fallback.
     */
    const val PREF_FORCE_FALLBACK = "PREF_FORCE_FALLBACK"

    /**
     * Key to the boolean that will force the app to use the embedded config file.
     */
    const val PREF_FORCE_EMBEDDED_CONFIG = "PREF_FORCE_EMBEDDED_CONFIG"

    /**
     * Key to the boolean that tells if the debug notification should be displayed.
     */
    const val PREF_DEBUG_NOTIFICATION = "PREF_DEBUG_NOTIFICATION"

    /**
     * Key to the flag that tells if the wizard has already been displayed.
     */
    const val PREF_WIZARD_SEEN_FLAG = "PREF_WIZARD_SEEN_FLAG"

    /**
     * Key to the boolean that will tells if the In-App Update should be triggered
     */
    const val PREF_IN_APP_UPDATE_ENABLED = "PREF_IN_APP_UPDATE_ENABLED"

    /**
     * Key to the app config last local boot
     */
    const val PREF_LAST_BOOT = "LAST_BOOTS"
}
