/*
 * Rewrites incoming URIs before they are opened. A URI with the deep-link scheme is mapped through
 * a rule table keyed by the action read from its host, falling back to the home rule. Every result
 * then gets two tracking query parameters, unless they are already set. The table holds a single
 * HOME entry, so every deep link resolves to the home URL.
 */
package cdiscount.mobile.service

import android.net.Uri
import android.util.Log
import androidx.arch.core.util.Function
import cdiscount.mobile.models.DeepLinkActionEnum
import cdiscount.mobile.utils.LogUtils
import cdiscount.mobile.utils.UriUtils

/**
 * Solves rewrites rules
 */
object UrlMappingService {
    private val TAG = LogUtils.logTag(UrlMappingService::class.java)

    private const val HOME_URL = "https://www.cdiscount.com"

    private const val SCHEME_DEEP_LINK = "cdiscountphone"

    /**
     * Each rule receives the input Uri, but the HOME rule ignores it and returns the fixed home
     * URL.
     */
    private val DEEP_LINK_RULES = mutableMapOf<DeepLinkActionEnum, Function<Uri, Uri>>().apply {
        put(DeepLinkActionEnum.HOME, Function { parseDeepLinkHome() })
    }

    /**
     * Query parameter appended to track the TWA launches
     */
    const val SMS_QUERY_PARAM_TWA_TRACKING = "twa_tracking"

    /**
     * Query parameter to append the current version of the twa app
     */
    const val SMS_QUERY_PARAM_TWA_APP_VERSION = "appVersion"

    @JvmStatic
    fun remapUri(input: Uri): Uri {
        // Special managment for deep-links in CDiscount retail app
        var destUri: Uri = if (isDeepLink(input)) parseDeepLink(input) else input

        // add some query parameters to track the TWA versions
        destUri = UriUtils.appendQueryParam(destUri, SMS_QUERY_PARAM_TWA_TRACKING)
        // An existing value is kept, so an input ending in "?twa_tracking=0" keeps 0 and gains
        // only appVersion.
        destUri = UriUtils.appendQueryParam(destUri, SMS_QUERY_PARAM_TWA_APP_VERSION, "4.16.0-twa")

        Log.i(TAG, String.format("Remapped url : %s", destUri.toString()))
        return destUri
    }

    /**
     * The scheme is compared ignoring case; a null input or a URI with no scheme gives false.
     */
    fun isDeepLink(input: Uri?): Boolean {
        input ?: return false
        input.scheme ?: return false
        return SCHEME_DEEP_LINK.equals(input.scheme, ignoreCase = true)
    }

    private fun parseDeepLink(input: Uri): Uri {
        Log.i(TAG, "Detect deep-link url : $input")
        // An unknown or null host falls back to HOME.
        val action: DeepLinkActionEnum = DeepLinkActionEnum.fromValue(input.host) ?: DeepLinkActionEnum.HOME
        val rule = DEEP_LINK_RULES[action]
        if (rule == null) {
            Log.w(TAG, "No rule detected for $input, routing to home...")
            // The !! relies on HOME staying in the table; removing it would throw
            // NullPointerException here.
            return DEEP_LINK_RULES[DeepLinkActionEnum.HOME]!!.apply(input)
        }
        return rule.apply(input)
    }

    private fun parseDeepLinkHome(): Uri {
        return Uri.parse(HOME_URL)
    }
}
