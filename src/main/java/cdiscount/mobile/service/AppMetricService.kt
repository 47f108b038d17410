/*
 * Holds constant names for performance traces and their attributes, so callers start and tag
 * traces under identical keys.
 */
package cdiscount.mobile.service

import cdiscount.mobile.utils.LogUtils

object AppMetricService {

    const val FIRE_PERF_BOOT_TRACE = "twa_bootToChromeTrace"

    /**
     * The three attribute names below tag the boot trace above.
     */
    const val FIRE_PERF_BOOT_ATTR_CHROME_DEEPLINK = "withDeeplink"

    const val FIRE_PERF_BOOT_ATTR_PREFERRED_CT_BROWSER = "preferredCTBrowser"

    const val FIRE_PERF_BOOT_ATTR_OVERRIDDEN_CT_BROWSER = "overriddenCTBrowser"

    const val FIRE_PERF_INTENT_ROUTER_ACTIVITY_ONCREATE = "twa_IntentRouterActivity.onCreate"

    private val TAG = LogUtils.logTag(AppMetricService::class.java)

}
