/*
 * Shows a layout while it loads the app config off the main thread, starts the AppsFlyer SDK with
 * a conversion callback and a start listener, and then passes the resulting deeplink URI to
 * IntentRouterActivity. Two Handlers bound the wait. maxTimeout routes with the original intent
 * data after MAX_DURATION, and minTimeout holds an early result until MIN_DURATION has passed.
 * isActivityWillFinish is set once the router is started or the activity is destroyed, and it
 * makes later timers and callbacks return early. A Firebase Performance trace spans the wait and
 * is tagged on timeout, early finish and SDK start error.
 */
package cdiscount.mobile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler

import androidx.lifecycle.lifecycleScope

import cdiscount.mobile.data.appconfig.AppConfigRepository
import cdiscount.mobile.models.EventOrigin
import cdiscount.mobile.service.AppsFlyerService
import cdiscount.mobile.service.IntentService
import cdiscount.mobile.utils.LogUtils
import cdiscount.mobile.utils.UriUtils

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

import dagger.hilt.android.AndroidEntryPoint

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Waits for the AppsFlyer registration, then goes back to IntentRouterActivity
 */
@AndroidEntryPoint
class AppsflyerRegistrationActivity : Hilt_AppsflyerRegistrationActivity() {

    companion object {
        internal val TAG = LogUtils.logTag(AppsflyerRegistrationActivity::class.java)
        /**
         * Both values are in milliseconds: the screen stays up for at least 800 ms, and the wait
         * is cut off at 10000 ms.
         */
        private const val MIN_DURATION = 800
        private const val MAX_DURATION = 10000
    }

    /**
     * Created and started in onCreate's coroutine and stopped in onDestroy;
     * AppsflyerSdkStartListener also adds attributes to it, which is why it is internal.
     */
    internal var mAFDurationTrace: Trace? = null
    /**
     * Checked by both timeouts and by finishWithDelay, so that once the router is launched or the
     * activity is gone, nothing routes again.
     */
    private var isActivityWillFinish: Boolean = false

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    @Inject
    lateinit var intentService: IntentService

    private val minTimeout: Handler = Handler()
    internal val maxTimeout: Handler = Handler()

    /**
     * Runs if no result arrives within MAX_DURATION; it drops any pending minimum-duration finish
     * and routes with the unmodified intent data.
     */
    internal val maxTimeoutRunnable = Runnable {
        minTimeout.removeCallbacksAndMessages(null)
        if (isActivityWillFinish) {
            return@Runnable
        }
        mAFDurationTrace!!.putAttribute("overTimeout", "1")
        LogUtils.logOnActivity(this, "[KO] Exceeding maximum time duration, finishing %d", MAX_DURATION)
        finishActivityWithResult(intent.data)
    }
    /**
     * Wall-clock start of the wait, set in onCreate; finishWithDelay subtracts it from the current
     * time to get the elapsed duration.
     */
    internal var beginTimestamp: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.logOnActivity(this, "[onCreate] Creating activity...")
        setContentView(R.layout.activity_appsflyer)

        // Wait for configuration before continue
        val context: Context = this
        // The trace, the begin time and the maximum timeout all start inside the coroutine, so
        // time spent loading the config counts toward both duration limits.
        lifecycleScope.launch {
            mAFDurationTrace = FirebasePerformance.getInstance().newTrace("appsflyer_registration")
            mAFDurationTrace!!.start()
            beginTimestamp = Date().time
            maxTimeout.postDelayed(maxTimeoutRunnable, MAX_DURATION.toLong())

            // The config is loaded on the IO dispatcher; a null config gives null AppsFlyer
            // settings, which AFOnConversionCallback handles by returning the input URI.
            val appConfig = withContext(Dispatchers.IO) {
                appConfigRepository.getAppConfig(EventOrigin.REBOOT)
            }
            val inputUri = intent.data
            val appsflyerSettings = appConfig?.appsflyerSettings
            // A conversion result and an SDK start error both end in finishWithDelay, so either
            // can end the wait, subject to the same timing guards.
            AppsFlyerService.start(
                context,
                appsflyerSettings,
                AFOnConversionCallback(object : AFOnConversionCallback.Callback {
                    override fun onFinished(customizedUri: Uri?, isSuccess: Boolean) {
                        finishWithDelay(customizedUri)
                    }
                }, appsflyerSettings, inputUri),
                AppsflyerSdkStartListener(this@AppsflyerRegistrationActivity, inputUri)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending timeouts and a late conversion callback must not start the router from a
        // destroyed activity.
        minTimeout.removeCallbacksAndMessages(null)
        maxTimeout.removeCallbacksAndMessages(null)
        isActivityWillFinish = true
        mAFDurationTrace!!.stop()
    }

    /**
     * Make sure to keep the activity in screen for at least MIN_DURATION ms
     * Also, to avoid case where we exceed maximum time duration, implement maximum duration using MAX_DURATION constant
     */
    internal fun finishWithDelay(resolvedUri: Uri?) {
        // The maximum timeout is cancelled first because a result has arrived, even when the
        // activity is already finishing.
        maxTimeout.removeCallbacksAndMessages(null)

        if (isActivityWillFinish) {
            // Safe return if maximum time reached
            return
        }
        val now = Date()
        val elapsedTime = now.time - beginTimestamp
        LogUtils.logOnActivity(this, "Finished loading with elapsed time: %d", elapsedTime)
        // Example: with beginTimestamp 1000 and now 1300, the elapsed 300 is below 800, so
        // finishing is posted 500 ms later; at an elapsed 900 it finishes at once.
        if (elapsedTime >= MIN_DURATION) {
            LogUtils.logOnActivity(this, "[OK] Exceeding minimum time duration, finishing (%d/[%d-%d])",
                elapsedTime, MIN_DURATION, MAX_DURATION)
            finishActivityWithResult(resolvedUri)
            return
        } else {
            minTimeout.postDelayed({
                if (isActivityWillFinish) {
                    // Safe return if maximum time reached
                    return@postDelayed
                }
                mAFDurationTrace!!.putAttribute("belowMinimumTime", "1")
                LogUtils.logOnActivity(this, "[OK] Exceeding minimum time duration, finishing (%d)", MIN_DURATION)
                finishActivityWithResult(resolvedUri)
            }, (MIN_DURATION - elapsedTime))
        }
    }

    /**
     * Finish this activity by returning an intent to the router activity (IntentRouterActivity)
     * @param resolvedUri
     */
    private fun finishActivityWithResult(resolvedUri: Uri?) {
        LogUtils.logOnActivity(this, "[finishActivityWithResult] Going back to IntentRouterActivity : %s", resolvedUri)
        val intent = Intent(this, IntentRouterActivity::class.java)
        // A null URI gives the router a plain intent with no action, data or origin extra.
        if (resolvedUri != null) {
            intent.action = Intent.ACTION_VIEW
            intent.putExtra(
                "EVENT_ORIGIN_BOOT_APP",
                EventOrigin.REBOOT
            )
            // The ask_track_acquisition_twa query parameter is removed before the URI is handed to
            // the router.
            intent.data = UriUtils.removeQueryParam(resolvedUri, "ask_track_acquisition_twa")
        }

        startActivity(intent)
        // Set after the router is started (and at destroy) so that later timers and callbacks
        // return early.
        isActivityWillFinish = true
        finish()
    }
}
