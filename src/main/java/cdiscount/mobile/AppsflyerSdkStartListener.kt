/*
 * Receives the AppsFlyer SDK start result for AppsflyerRegistrationActivity. Success is only
 * logged. A start error tags the activity's trace and routes with the original input URI through
 * finishWithDelay, so the minimum-duration and already-finishing guards still apply.
 */
package cdiscount.mobile

import android.net.Uri
import android.util.Log

import cdiscount.mobile.utils.LogUtils

import com.appsflyer.attribution.AppsFlyerRequestListener

internal class AppsflyerSdkStartListener(
    private val activity: AppsflyerRegistrationActivity,
    private val inputUri: Uri?
) : AppsFlyerRequestListener {

    override fun onSuccess() {
        LogUtils.logOnActivity(
            AppsflyerRegistrationActivity::class,
            "[AppsFlyerRequestListener] Succeed to start AppsFlyer SDK"
        )
    }

    override fun onError(code: Int, error: String) {
        Log.e(AppsflyerRegistrationActivity.TAG, "[AppsFlyerRequestListener] Error while starting AppsFlyer SDK : $error")
        activity.mAFDurationTrace!!.putAttribute("startError", "1")
        activity.finishWithDelay(inputUri)
    }
}
