/*
 * Opens the URI carried by the launching intent in a Trusted Web Activity, reading colors, browser
 * package, extra trusted origins and a boot trace from intent extras. onCreate first installs a
 * navigation callback that stops the boot trace on the first navigation event. It then aborts with
 * a toast when no URI is given, and otherwise hands over to LauncherActivity.onCreate. The other
 * overrides build the splash screen, TwaLauncher and TrustedWebActivityIntentBuilder from the same
 * extras. onResume finishes the activity once the browser has been launched, and otherwise arms a
 * timeout that completes the splash enter animation; onEnterAnimationComplete cancels that
 * timeout.
 */
package cdiscount.mobile

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.trusted.TrustedWebActivityIntentBuilder
import cdiscount.mobile.utils.LogUtils.logOnActivity
import cdiscount.mobile.utils.LogUtils.logTag
import com.google.androidbrowserhelper.trusted.QualityEnforcer
import com.google.androidbrowserhelper.trusted.TwaLauncher
import com.google.androidbrowserhelper.trusted.splashscreens.PwaWrapperSplashScreenStrategy
import com.google.firebase.perf.metrics.Trace
import android.content.Intent

/**
 * Activity launching the requested url in a Trusted Web Activity.
 */
class ChromeLauncherActivity : LauncherActivity() {
    /**
     * Firebase Performance trace taken from the launching intent; it stays null when the caller
     * sent none, and then the first navigation event stops nothing.
     */
    private var mFullBootTrace: Trace? = null
    /**
     * Set by the first navigation callback, so the boot trace is stopped once even though later
     * navigations keep calling back.
     */
    private var mHasDetectedChromeBoot = false
    /**
     * Holds the handler created by the latest onResume that did not finish;
     * onEnterAnimationComplete clears its pending callbacks.
     */
    private var mTimeoutAnimationEnterHandler: Handler? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate runs; the override keeps QualityEnforcer's own handling
        // by calling super first.
        setCustomTabsCallback(object : QualityEnforcer() {
            override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
                super.onNavigationEvent(navigationEvent, extras)
                if (!mHasDetectedChromeBoot) { // 1st callback when chrome is loaded
                    mHasDetectedChromeBoot = true
                    if (mFullBootTrace != null) {
                        mFullBootTrace!!.stop()
                    }
                }
            }
        })
        Log.i(TAG, "[onCreate] Opening TWA...")
        // These flags are only logged, to show whether the activity was started as a new task or a
        // new document.
        val hasNewDocument = (intent.flags and Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0
        val hasNewTask = (intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK) != 0
        logOnActivity(this, "[onCreate] Starting activity. hasNewTask=%b ; hasNewDocument=%b", hasNewTask, hasNewDocument)
        val mainIntent = intent
        mFullBootTrace = mainIntent.getParcelableExtra(EXTRA_CURRENT_FULL_BOOT_TRACE)
        // With no URI there is nothing to open, so the generic error toast is shown.
        // super.onCreate is still called because an Activity must call through to its superclass
        // onCreate even when finishing.
        if (mainIntent.data == null) { // no link to open ? --> abort
            Log.e(TAG, "[onCreate] input uri is null, finishing")
            Toast.makeText(this, getString(R.string.error_unknown), Toast.LENGTH_LONG).show()
            finish()
            super.onCreate(savedInstanceState)
            return
        }
        // Only the log depends on this result; onCreate continues either way.
        if (restartInNewTask()) {
            logOnActivity(this, "[onCreate] finish() (because of restartInNewTask())")
        }
        // This check only logs; onCreate goes on to super.onCreate whatever the saved state holds.
        if (savedInstanceState != null && savedInstanceState.getBoolean("android.support.customtabs.trusted.BROWSER_WAS_LAUNCHED_KEY")) {
            logOnActivity(this, "[onCreate] finish() (because of savedInstanceState BROWSER_WAS_LAUNCHED_KEY)")
        }
        super.onCreate(savedInstanceState)
    }

    override fun getSplashScreenStrategy(): PwaWrapperSplashScreenStrategy? {
        val colorBG = this.intent.getStringExtra(EXTRA_SPLASHSCREEN_BG_COLOR)
        // The background color is taken from the extra in Color.parseColor format, such as
        // "#FFFFFF", and falls back to black. A malformed string makes parseColor throw
        // IllegalArgumentException.
        return PwaWrapperSplashScreenStrategy(this, R.drawable.ic_brand_150dp, Color.parseColor(colorBG
                ?: DEFAULT_COLOR_BLACK), ImageView.ScaleType.CENTER, null, 300, this.getString(R.string.providerAuthority))
    }

    /**
     * Tells whether app should use a splash screen.
     */
    override fun splashScreenNeeded(): Boolean {
        // A splash is shown only when this activity is the root of its task, not when it was
        // started on top of another activity.
        return isTaskRoot
    }

    override fun launchTwa() {
        // Both branches only log; super.launchTwa is called even while the activity is finishing.
        if (isFinishing) {
            logOnActivity(this, "[launchTwa] Aborting launchTwa() as Activity is finishing")
        } else {
            logOnActivity(this, "[launchTwa] Will display chrome...")
        }
        super.launchTwa()
    }

    override fun createTwaLauncher(): TwaLauncher {
        val preferredBrowserPackage = intent.getStringExtra(EXTRA_OVERRIDE_BROWSER_PACKAGE)
        val launcher: TwaLauncher
        // With no extra, TwaLauncher picks the browser itself; otherwise launches target the given
        // browser package.
        launcher = if (preferredBrowserPackage == null) {
            TwaLauncher(this)
        } else {
            TwaLauncher(this, preferredBrowserPackage)
        }
        // The launcher is also stored in the inherited mTwaLauncher, which onDestroy checks.
        mTwaLauncher = launcher
        return launcher
    }

    override fun getTrustedWebActivityIntentBuilder(): TrustedWebActivityIntentBuilder {
        val providedIntent = intent
        val url = providedIntent.data
        val toolbarColor = providedIntent.getStringExtra(EXTRA_TOOLBAR_COLOR)
        val navigationColor = providedIntent.getStringExtra(EXTRA_NAVIGATION_COLOR)
        // Missing colors default to black. One parsed value serves both toolbar colors, and
        // another serves the navigation bar and its divider.
        val toolbarColorParsed = Color.parseColor(toolbarColor ?: DEFAULT_COLOR_BLACK)
        val navigationColorParsed = Color.parseColor(navigationColor ?: DEFAULT_COLOR_BLACK)
        val colorScheme = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(toolbarColorParsed).setSecondaryToolbarColor(toolbarColorParsed)
            .setNavigationBarColor(navigationColorParsed).setNavigationBarDividerColor(navigationColorParsed).build()
        val additionalTrustedOrigins = providedIntent.getStringArrayListExtra(EXTRA_TRUSTED_ORIGINS)
        // url!! throws if the intent has no data, a case in which onCreate finishes the activity.
        // A missing trusted-origins extra becomes an empty list. COLOR_SCHEME_SYSTEM follows the
        // system light or dark setting, with the default params applied.
        return TrustedWebActivityIntentBuilder(url!!).setDefaultColorSchemeParams(colorScheme)
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM).setAdditionalTrustedOrigins(additionalTrustedOrigins
                ?: ArrayList())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logOnActivity(this, "[onNewIntent] intent=%s", intent)
    }

    override fun onRestart() {
        // Only logs; the finish mentioned in the message is done by onResume.
        logOnActivity(this, "[onRestart] mBrowserWasLaunched=%b %s", mBrowserWasLaunched, (if (mBrowserWasLaunched) "finish()" else ""))
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        logOnActivity(this, "[onResume] Resuming activity...")
        // After the browser has been launched, resuming this activity finishes it and skips arming
        // the timeout.
        if (mBrowserWasLaunched) {
            logOnActivity(this, "[onResume] finish()")
            finish()
            return
        }

        // Life buoy if browser does not resume anim
        mTimeoutAnimationEnterHandler = Handler(Looper.getMainLooper())
        // If onEnterAnimationComplete has not arrived within ANIMATION_ENTER_TIMEOUT (6000 ms),
        // the splash strategy is told the animation completed anyway. With no splash strategy, the
        // callback only logs.
        mTimeoutAnimationEnterHandler!!.postDelayed({
            logOnActivity(this@ChromeLauncherActivity, "[mTimeoutAnimationEnterHandler.postDelayed]")
            // Pwa wrapper splashscreen only:
            if (mSplashScreenStrategy != null) {
                mSplashScreenStrategy!!.onActivityEnterAnimationComplete()
            }
        }, ANIMATION_ENTER_TIMEOUT)
    }

    override fun onPause() {
        super.onPause()
        logOnActivity(this, "[onPause] Pausing activity...")
    }

    override fun onStop() {
        super.onStop()
        logOnActivity(this, "[onStop] Stopping activity...")
    }

    override fun onDestroy() {
        logOnActivity(this, "[onDestroy] Destroying activity...")
        // Both checks only log; neither the launcher nor the splash strategy is destroyed here.
        if (mTwaLauncher != null) {
            logOnActivity(this, "[onDestroy] mTwaLauncher.destroy()")
        }
        if (mSplashScreenStrategy != null) {
            logOnActivity(this, "[onDestroy] mSplashScreenStrategy.destroy()")
        }
        super.onDestroy()
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        logOnActivity(this, "[onEnterAnimationComplete] mSplashScreenStrategy != null ? ", mSplashScreenStrategy != null)
        if (mTimeoutAnimationEnterHandler != null) {
            // Removes every pending callback and message of the handler, which cancels the timeout
            // fallback posted in onResume.
            mTimeoutAnimationEnterHandler!!.removeCallbacksAndMessages(null)
        }
        super.onEnterAnimationComplete()
    }

    companion object {
        private val TAG = logTag(ChromeLauncherActivity::class.java)
        const val EXTRA_CURRENT_FULL_BOOT_TRACE = "EXTRA_CURRENT_FULL_BOOT_TRACE"
        const val EXTRA_OVERRIDE_BROWSER_PACKAGE = "EXTRA_OVERRIDE_BROWSER_PACKAGE"
        const val EXTRA_TOOLBAR_COLOR = "EXTRA_TOOLBAR_COLOR"
        const val EXTRA_NAVIGATION_COLOR = "EXTRA_NAVIGATION_COLOR"
        const val EXTRA_SPLASHSCREEN_BG_COLOR = "EXTRA_SPLASHSCREEN_BG_COLOR"
        const val EXTRA_TRUSTED_ORIGINS = "EXTRA_TRUSTED_ORIGINS"
        /**
         * The key string differs from the constant's name; callers must use the constant, not the
         * name.
         */
        const val EXTRA_FALLBACK_STRATEGY = "EXTRA_FALLBACK_TYPE_WEBVIEW"

        // Timeout period for onEnterAnimationComplete
        private const val ANIMATION_ENTER_TIMEOUT: Long = 6000
        /**
         * This is the fallback for every color extra, written in the #RRGGBB form that parseColor
         * accepts.
         */
        private const val DEFAULT_COLOR_BLACK = "#000000"
        /**
         * Shared prefix of the WebView keys below; each key is this prefix plus a suffix, for
         * example the prefix followed by "LAUNCH_URL".
         */
        const val EXTRA_WEBVIEW_KEY_PREFIX = "com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity."
        const val EXTRA_WEBVIEW_KEY_LAUNCH_URI = EXTRA_WEBVIEW_KEY_PREFIX + "LAUNCH_URL"
        const val EXTRA_WEBVIEW_KEY_EXTRA_ORIGINS = EXTRA_WEBVIEW_KEY_PREFIX + "KEY_EXTRA_ORIGINS"
        const val EXTRA_WEBVIEW_KEY_STATUS_BAR_COLOR = EXTRA_WEBVIEW_KEY_PREFIX + "KEY_STATUS_BAR_COLOR"
        const val EXTRA_WEBVIEW_KEY_NAVIGATION_BAR_COLOR = EXTRA_WEBVIEW_KEY_PREFIX + "KEY_NAVIGATION_BAR_COLOR"
    }
}
