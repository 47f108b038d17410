/*
 * Decides where each app launch goes: the setup wizard, a deeplink target, a browser custom-tab
 * launcher, an in-app update, or a webview or parking-screen fallback. onCreate records the boot
 * for loop detection and then runs one coroutine that checks these options in order, stopping at
 * the first that applies. The first three options finish the activity at once, while the in-app
 * update leaves it alive until InAppUpdateService calls back through its resolve or error
 * listener. onActivityResult passes update results to that service, and onDestroy clears its
 * listeners.
 */
package cdiscount.mobile

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import cdiscount.mobile.api.client.BFFMobileAppClient
import cdiscount.mobile.api.client.HttpClient
import cdiscount.mobile.data.appconfig.AppConfigRepository
import cdiscount.mobile.data.appconfig.FeaturesRepository
import cdiscount.mobile.data.bootconfig.BootConfigRepository
import cdiscount.mobile.data.bootconfig.models.getDefaultUrl
import cdiscount.mobile.data.systempackages.CustomTabPackagesRepository
import cdiscount.mobile.exceptions.TWABootCyclingException
import cdiscount.mobile.exceptions.TWAInAppUpdateException
import cdiscount.mobile.models.DeepLinkActionEnum
import cdiscount.mobile.models.EventOrigin
import cdiscount.mobile.models.inappupdate.InAppUpdateFailureTypeEnum
import cdiscount.mobile.service.BootFallbackService
import cdiscount.mobile.service.InAppUpdateService
import cdiscount.mobile.service.IntentService
import cdiscount.mobile.service.RouterService
import cdiscount.mobile.service.TrustedWebActivityService
import cdiscount.mobile.service.UrlMappingService
import cdiscount.mobile.service.WizardStateService
import cdiscount.mobile.utils.DebugNotification
import cdiscount.mobile.utils.LogUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class IntentRouterActivity : Hilt_IntentRouterActivity() {

    companion object {
        private val TAG = LogUtils.logTag(IntentRouterActivity::class.java)
        const val CHANNEL_ID = "a_channel_id"
        /**
         * Extra read from the intent returned by RouterService; when it is absent, this activity
         * stays alive after starting the deeplink target.
         */
        const val DEEPLINK_SHOULD_KILL_CURRENT_ACTIVITY = "DEEPLINK_SHOULD_KILL_CURRENT_ACTIVITY"
        /**
         * Separates the millisecond timestamps stored under the LAST_BOOTS preference, for example
         * "1000,2000,3000".
         */
        const val DELIMITER_LAST_BOOTS = ","
        const val EVENT_ORIGIN_BOOT_APP = "EVENT_ORIGIN_BOOT_APP"
        /**
         * Both thresholds feed checkIfCycleBooting: with five stored boots, the oldest is compared
         * to the current one against ONE_MINUTE, which is 60000 milliseconds and matches the
         * Date().time unit.
         */
        const val MAXIMUM_BOOTS_IN_1_MINUTE = 5
        const val ONE_MINUTE = 1000 * 60
    }

    /**
     * These four fields are built by hand in onCreate before the coroutine starts, because the
     * coroutine, onActivityResult and onDestroy all read them.
     */
    private lateinit var mWizardStateService: WizardStateService
    private lateinit var sharedPreferences: SharedPreferences

    private lateinit var mRouterService: RouterService

    @Inject lateinit var bootFallbackService: BootFallbackService
    @Inject lateinit var customTabPackagesRepository: CustomTabPackagesRepository
    @Inject lateinit var trustedWebActivityService: TrustedWebActivityService
    @Inject lateinit var appConfigRepository: AppConfigRepository
    @Inject lateinit var featuresRepository: FeaturesRepository
    @Inject lateinit var bootConfigRepository: BootConfigRepository
    @Inject lateinit var intentService: IntentService

    private lateinit var mInAppUpdateService: InAppUpdateService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intent_router)

        LogUtils.logOnActivity(this, "[onCreate] Creating activity...")

        // SplashScreen

        // Fade out the splash screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only on API 33 and later, where the platform splash screen exposes an exit listener;
            // older versions get no fade.
            splashScreen.setOnExitAnimationListener {
                // Animates the splash view's alpha from fully opaque to transparent over 200 ms.
                val alpha = ObjectAnimator.ofFloat(it, View.ALPHA, 1f, 0f)
                alpha.duration = 200
                alpha.addListener(object: Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    /**
                     * Remove SplashScreen after end of animation
                     */
                    override fun onAnimationEnd(animation: Animator) {
                        // The splash view is removed only after the fade, so it does not vanish
                        // abruptly before the animation plays.
                        it.remove()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })
                alpha.start()
            }
        }

        this.mInAppUpdateService = InAppUpdateService(this)

        this.mRouterService = RouterService(this)
        this.mWizardStateService = WizardStateService(this)

        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        // lifecycleScope runs this block on the main thread and cancels it when the activity is
        // destroyed; every branch below ends with return@launch or finish.
        this.lifecycleScope.launch {
            // Runs before any routing decision, so every launch is counted, including those that
            // end in the wizard or a deeplink.
            checkIfCycleBooting(sharedPreferences)

            // The trace is passed to startDeeplinkActivity and buildTrustedWebActivityExtras,
            // which may add attributes to it.
            val trace = FirebasePerformance.getInstance().newTrace("twa_bootToChromeTrace")
            trace.start()

            // Query current boot environment
            val currentEnvironment = this@IntentRouterActivity.bootConfigRepository.getBootEnvironment()
            Log.d(TAG, String.format("Using currentEnvironment : %s", currentEnvironment.name))

            // Query the uri to open in Chrome
            val intentUri = intentService.extractIntentUri(intent) ?: Uri.parse(currentEnvironment.getDefaultUrl())
            Log.d(TAG, "Intent to open TWA on : '$intentUri'")

            // Display welcome
            if (currentEnvironment.name != "prod") {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@IntentRouterActivity,
                        getString(R.string.toast_welcome_env, currentEnvironment.name),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            // Query appConfig
            val eventOrigin = mRouterService.getEventOrigin(this@IntentRouterActivity.intent)
            // The event origin taken from the launching intent selects which app config is loaded;
            // its versioning data later decides whether an update is required.
            val appConfig = this@IntentRouterActivity.appConfigRepository.getAppConfig(eventOrigin)
            Log.d(TAG, String.format("Using AppConfig : %s", appConfig))

            // Wizard
            if (this@IntentRouterActivity.mWizardStateService.shouldWizardBeDisplayed()) {
                val intent = Intent(applicationContext, WizardActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
                finish()

                return@launch
            }

            // Deeplink
            if (startDeeplinkActivity(trace, intentUri)) {
                // We have detected a deeplink
                // Chrome will NOT BE OPENED -> stop here
                return@launch
            }

            // Urls mapping
            val uri = UrlMappingService.remapUri(intentUri)
            Log.d(TAG, String.format("Using url : %s", uri))

            // ChromeCustomTab
            val selectedBrowserInfo = this@IntentRouterActivity.customTabPackagesRepository.queryCustomTabPackage()
            val extras = this@IntentRouterActivity.trustedWebActivityService.buildTrustedWebActivityExtras(trace, selectedBrowserInfo)

            // In-app update
            if (this@IntentRouterActivity.intentService.isInAppUpdateEnabled(this@IntentRouterActivity.sharedPreferences, intent)
                && appConfig.versioning?.isUpdateRequired == true
            ) {
                // Listeners are registered before the process starts, so a fast resolve or error
                // is not missed; resolving continues to the browser launch with the
                // already-remapped URI.
                this@IntentRouterActivity.mInAppUpdateService.addOnResolveListener { finishWithChromeLaunch(uri, extras) }
                this@IntentRouterActivity.mInAppUpdateService.addOnErrorListener(::onError)
                this@IntentRouterActivity.mInAppUpdateService.startInAppUpdateProcess()
                return@launch
            }
            // Show custom tab in case we found at least one
            if (selectedBrowserInfo != null && !this@IntentRouterActivity.bootFallbackService.isFallbackForced(this@IntentRouterActivity)) {
                // Debug notification (if activated in sharedPreferences)
                if (DebugNotification.isNotificationDebugEnabled(this@IntentRouterActivity.sharedPreferences)) {
                    DebugNotification.showDebugNotification(selectedBrowserInfo, applicationContext)
                }

                finishWithChromeLaunch(uri, extras)

                return@launch
            }

            // Fallback: webview or parking screen
            val isWebViewFallbackEnabled = this@IntentRouterActivity.featuresRepository
                .isFeatureEnable("bootFallbackWebviewCustomTabEmpty")

            // The bootFallbackWebviewCustomTabEmpty feature flag chooses between an in-app webview
            // and a parking screen that shows no page.
            if (isWebViewFallbackEnabled) {
                Log.i(TAG, "No custom-tab package found, forcing fallback on webview...")
                val intent = bootFallbackService.buildWebViewFallbackIntent(this@IntentRouterActivity, uri)
                startActivity(intent)
            } else {
                Log.i(TAG, "No valid browser package found, will show parking screen...")
                val intent = bootFallbackService.buildNoBrowserFallbackIntent(this@IntentRouterActivity, uri)
                startActivity(intent)
            }
            finish()
        }
    }

    /**
     * Checks if cycling boot occurs. If {@link MAXIMUM_BOOTS_IN_1_MINUTE} boots occurs in less than a {@link ONE_MINUTE} then report this through Crashlytics
     * and resets saved boots timings.
     * In any case the current boot timing is saved.
     */
    @SuppressWarnings("WeakerAccess")
    private fun checkIfCycleBooting(sharedPreferences: SharedPreferences) {
        // Save boot timing
        val currentBootTime = Date().time

        // An empty or missing preference splits to a single empty string, which dropLastWhile
        // removes, so a first boot starts with an empty list.
        var lastBoots = sharedPreferences.getString("LAST_BOOTS", "")!!.split(DELIMITER_LAST_BOOTS)
                .dropLastWhile { it.isEmpty() }
                .toMutableList()

        // The list never grows beyond five entries. Example: stored boots at 0, 10000, 20000,
        // 30000 and 40000 ms with the current boot at 50000 give 50000 - 0 < 60000, so the loop is
        // reported and the list resets. At 70000 instead, the oldest entry is dropped.
        if (lastBoots.size >= MAXIMUM_BOOTS_IN_1_MINUTE) {
            // At least 5 boots have been saved.
            // Check if timing between the oldest saved boot and this boot are in a minute range

            val firstBootTime = lastBoots[0].toLong()

            if (currentBootTime - firstBootTime < ONE_MINUTE) {
                // 5 or more boots have been made in the last minute
                FirebaseCrashlytics.getInstance().recordException(
                    TWABootCyclingException("Detected 5 boots in less than a minute")
                )
                // After a report the history restarts, so the next report needs another five boots
                // within a minute.
                lastBoots = mutableListOf()
            } else {
                // Remove first boot time from the stack and continue
                lastBoots.remove(lastBoots[0])
            }
        }

        // The current boot is always appended, so after a reset the stored list holds just this
        // boot.
        lastBoots.add(currentBootTime.toString())
        sharedPreferences.edit().putString("LAST_BOOTS", lastBoots.joinToString(DELIMITER_LAST_BOOTS)).apply()
    }

    /**
     * Returns true when RouterService turns the URI into a deeplink intent, which stops the rest
     * of the routing in onCreate; returns false with no side effects otherwise.
     */
    private fun startDeeplinkActivity(startFullBootTrace: Trace, inputUri: Uri): Boolean {
        val deeplinkIntent = mRouterService.getDeeplinkIntent(inputUri)
            ?: return false

        // Send metrics to the server
        postBffAppDeeplinkReceived(inputUri)

        // Tag the boot trace as started from a deeplink
        startFullBootTrace.putAttribute("withDeeplink", "1")

        // When the extra is false, this activity stays open under the deeplink target, and
        // onCreate's coroutine simply returns.
        val shouldKillCurrentActivity = deeplinkIntent.getBooleanExtra(DEEPLINK_SHOULD_KILL_CURRENT_ACTIVITY, false)
        LogUtils.logOnActivity(
            this,
            "[onCreate] Detect deeplink ! (uri=%s) shouldKillCurrentActivity=%b",
            inputUri.toString(),
            shouldKillCurrentActivity
        )
        startActivity(deeplinkIntent)
        if (shouldKillCurrentActivity) {
            finish()
        }

        return true
    }

    private fun postBffAppDeeplinkReceived(inputUri: Uri) {
        // Runs on the Default dispatcher so the network call does not block the deeplink launch
        // that follows.
        this.lifecycleScope.launch(Dispatchers.Default) {
            val deeplinkUrlHost = inputUri.host

            // Only hosts that DeepLinkActionEnum recognises send a metric; inside apply, this is
            // that enum value, which is passed to postMetricDeeplink.
            DeepLinkActionEnum.fromValue(deeplinkUrlHost)?.apply {
                // Create BFFMobileApp client with the current boot environment
                val bootEnvironment = this@IntentRouterActivity.bootConfigRepository.getBootEnvironment()
                val client = BFFMobileAppClient(bootEnvironment)
                val clientDeviceInfo = HttpClient.createClientDeviceInfo(EventOrigin.DEEPLINK)

                // Send the data to the server
                client.postMetricDeeplink(
                    this,
                    clientDeviceInfo
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the in-app update request code is handled; other results are logged and ignored.
        Log.d(TAG, String.format("[onActivityResult] request: %d code: %d ", requestCode, resultCode))

        // If request is from in-app update process
        if (requestCode == InAppUpdateService.IN_APP_UPDATE_REQUEST_CODE) {
            mInAppUpdateService.onReceiveUpdateResult(resultCode)
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtils.logOnActivity(this, "[onPause] Pausing activity...")
    }

    override fun onStop() {
        super.onStop()
        LogUtils.logOnActivity(this, "[onStop] Stopping activity...")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.logOnActivity(this, "[onDestroy] Destroying activity...")
        // Clearing the listeners stops a late update callback from launching the browser or
        // finishing an activity that has already been destroyed.
        this.mInAppUpdateService.clearListeners()
    }

    /**
     * Shows the toast using the activity context just before finishing.
     */
    private fun finishWithErrorToast(@StringRes errorMessageResId: Int) {
        Toast
            .makeText(this, getString(errorMessageResId), Toast.LENGTH_LONG)
            .show()
        finish()
    }

    /**
     * Starts ChromeLauncherActivity in a new task with the remapped URI as data and the custom-tab
     * extras, then finishes this router.
     */
    private fun finishWithChromeLaunch(uri: Uri, extras: Bundle) {
        LogUtils.logOnActivity(this, "[finishWithChromeLaunch] Starting ChromeLauncherActivity %s", Intent.FLAG_ACTIVITY_NEW_TASK)
        val intent = Intent(applicationContext, ChromeLauncherActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = uri
        intent.putExtras(extras)
        startActivity(intent)
        finish()
    }

    private fun onError(errorType: InAppUpdateFailureTypeEnum) {
        Log.i(TAG, "[InAppUpdate:onError] Finishing app for $errorType")
        // Firebase
        FirebaseCrashlytics.getInstance().recordException(
                TWAInAppUpdateException("Detected in-app update error : $errorType")
        )
        // A refused update gets its own message; every other failure type shares a generic one. In
        // both cases the failure is recorded in Crashlytics and the activity finishes without
        // opening the browser.
        finishWithErrorToast(
            if (errorType == InAppUpdateFailureTypeEnum.REFUSED_UPDATE) {
                R.string.error_inapp_update_refused
            } else {
                R.string.error_inapp_update_fail
            }
        )
    }
}
