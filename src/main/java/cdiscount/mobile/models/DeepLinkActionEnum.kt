/*
 * Maps a deep-link action string to one of these actions, or to null when nothing matches.
 */
package cdiscount.mobile.models

import java.util.Locale

enum class DeepLinkActionEnum(val value: String) {
    HOME("home"),
    DEV_DASHBOARD("cds-dev-dashboard"),
    CLIENT_INFO_DASHBOARD("cds-client-info-dashboard"),
    RATING_IN_APP("rating-in-app"),
    URL("url");

    companion object {
        fun fromValue(value: String?): DeepLinkActionEnum? {
            if (!value.isNullOrEmpty()) {
                // The input is lowercased before comparison, so "HOME" and "home" both give HOME;
                // empty, null or unknown input gives null.
                return entries.firstOrNull { it.value.equals(value.lowercase(Locale.getDefault())) };
            }

            return null
        }
    }
}
