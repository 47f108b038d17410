/*
 * Turns an incoming URI into an Intent for one of the app's screens. getDeeplinkIntent drops null
 * URIs and those UrlMappingService does not treat as deep links. It then picks the action from the
 * URI host through DeepLinkActionEnum and builds the matching intent, copying query parameters
 * into extras. getEventOrigin reads how the app was started from an intent extra.
 */
package cdiscount.mobile.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import cdiscount.mobile.DevAuthActivity
import cdiscount.mobile.IntentRouterActivity
import cdiscount.mobile.PublicBrowserInfoFragmentActivity
import cdiscount.mobile.RatingInAppActivity
import cdiscount.mobile.models.DeepLinkActionEnum
import cdiscount.mobile.models.EventOrigin
import cdiscount.mobile.utils.LogUtils

class RouterService(private val mContext: Context) {

    companion object {

        private val TAG = LogUtils.logTag(RouterService::class.java)

        /**
         * Used both as the query parameter name and as the extra key for the client info
         * dashboard.
         */
        const val WORKFLOW_IDENTIFIER = "wf"
    }

    fun getDeeplinkIntent(inputUri: Uri?): Intent? {
        if (inputUri == null) return null
        if (!UrlMappingService.isDeepLink(inputUri)) return null
        // A host that fromValue does not map gives no intent.
        val deeplinkType = DeepLinkActionEnum.fromValue(inputUri.host)
            ?: return null
        val actionIntent = when (deeplinkType) {
            DeepLinkActionEnum.RATING_IN_APP -> {
                Intent(mContext, RatingInAppActivity::class.java)
                    .apply {
                        putExtra("DEEPLINK_SHOULD_KILL_CURRENT_ACTIVITY", true)
                        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    }
            }
            DeepLinkActionEnum.CLIENT_INFO_DASHBOARD -> {
                Intent(mContext, PublicBrowserInfoFragmentActivity::class.java)
                    .apply {
                        // Copied as-is; a missing parameter stores a null extra.
                        putExtra(WORKFLOW_IDENTIFIER, inputUri.getQueryParameter(WORKFLOW_IDENTIFIER))
                    }
            }
            DeepLinkActionEnum.DEV_DASHBOARD -> {
                Intent(mContext, DevAuthActivity::class.java)
                    .apply {
                        putExtra("DEEPLINK_SHOULD_KILL_CURRENT_ACTIVITY", true)
                        putExtra("devPwd", inputUri.getQueryParameter("devPwd"))
                    }
            }
            DeepLinkActionEnum.URL -> {
                // getQueryParameter decodes the value before parsing, so an encoded URL in link
                // becomes usable data. A missing link gives a VIEW intent with null data.
                val urlToRedirect: Uri? = inputUri.getQueryParameter("link")?.let(Uri::parse)
                Intent(Intent.ACTION_VIEW, urlToRedirect, mContext, IntentRouterActivity::class.java)
                    .apply {
                        putExtra("DEEPLINK_SHOULD_KILL_CURRENT_ACTIVITY", true)
                    }
            }
            // HOME returns null just like rejected URIs, so callers cannot tell them apart from
            // the result alone.
            DeepLinkActionEnum.HOME -> null
        }
        Log.i(TAG, "Resolved deeplink : %s".format(actionIntent))
        return actionIntent
    }

    fun getEventOrigin(intent: Intent): EventOrigin {
        // Falls back to BOOT when the extra is missing or holds another type.
        return intent.getSerializableExtra("EVENT_ORIGIN_BOOT_APP") as? EventOrigin
            ?: EventOrigin.BOOT;
    }
}
