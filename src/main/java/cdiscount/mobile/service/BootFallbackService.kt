/*
 * Builds the intents used when the site cannot be opened the normal way, and checks a stored
 * preference that forces that path. Both builders are suspend functions that read the boot
 * environment from its repository, so they must be called from a coroutine. The WebView intent
 * carries bar colors and extra trusted origins from that environment. The no-browser intent
 * carries the site root URL and, when one is found, the default browser package.
 */
package cdiscount.mobile.service

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri

import androidx.preference.PreferenceManager

import cdiscount.mobile.NoBrowserActivity
import cdiscount.mobile.data.bootconfig.BootConfigRepository
import cdiscount.mobile.data.systempackages.CustomTabPackagesRepository

import com.google.androidbrowserhelper.trusted.WebViewFallbackActivity

import javax.inject.Inject

class BootFallbackService @Inject constructor(
    private val bootConfigRepository: BootConfigRepository,
    private val customTabPackagesRepository: CustomTabPackagesRepository
) {

    /**
     * Reads the "PREF_FORCE_FALLBACK" flag from default shared preferences; it is false when the
     * key was never written.
     */
    fun isFallbackForced(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("PREF_FORCE_FALLBACK", false)
    }

    suspend fun buildWebViewFallbackIntent(context: Context, targetUri: Uri): Intent {
        val bootEnv = bootConfigRepository.getBootEnvironment()

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a bad
        // color in the boot environment makes this whole build fail.
        val toolbarColor = Color.parseColor(bootEnv.toolbarColor)
        val navigationBarColor = Color.parseColor(bootEnv.navigationBarColor)
        // The origins are copied into an ArrayList because putStringArrayListExtra accepts only
        // ArrayList<String>.
        val origins = ArrayList(bootEnv.additionalTrustedOrigins)

        return Intent(context, WebViewFallbackActivity::class.java).apply {
            putExtra("com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.LAUNCH_URL", targetUri)
            putExtra("com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.KEY_STATUS_BAR_COLOR", toolbarColor)
            putExtra("com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.KEY_NAVIGATION_BAR_COLOR", navigationBarColor)
            putStringArrayListExtra("com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.KEY_EXTRA_ORIGINS", origins)
        }
    }

    suspend fun buildNoBrowserFallbackIntent(context: Context, targetUri: Uri): Intent {
        val defaultBrowser = customTabPackagesRepository.queryDefaultBrowserPackage()
        val bootEnv = bootConfigRepository.getBootEnvironment()

        val uri = "${bootEnv.scheme}://${bootEnv.hostName}"

        return Intent(context, NoBrowserActivity::class.java).apply {
            putExtra("EXTRA_SITE_URL", uri)
            // When no default browser resolves, the extra is left out entirely rather than set to
            // null.
            if (defaultBrowser != null) {
                putExtra("EXTRA_PREFERED_BROWSER", defaultBrowser.packageName)
            }
        }
    }
}
