/*
 * Boots the router with the wizard already seen, no browser installed and the WebView fallback
 * feature overridden on, and waits until WebViewFallbackActivity is shown. It then checks the page
 * loaded, the system bar colors and the extra origin.
 */
package cdiscount.mobile

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import cdiscount.mobile.host.Host
import com.google.androidbrowserhelper.trusted.WebViewFallbackActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewFallbackTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `with no custom-tab browser and the feature on, the router opens the page in the WebView fallback`() {
        // No browser is installed, so the only way forward is the fallback that this override
        // turns on.
        Host.presetPreferences(app, "PREF_WIZARD_SEEN_FLAG=true,localOverriddenFeatures={\"bootFallbackWebviewCustomTabEmpty\":true}")
        val host = Host(app).run(Intent(Intent.ACTION_MAIN).setClass(app, IntentRouterActivity::class.java), quietMillis = 800)
        // The fallback may appear only after several steps, so the test waits up to 20 s and fails
        // if it never shows.
        host.until(20000) { it.current is WebViewFallbackActivity }
        val fallback = host.current as WebViewFallbackActivity
        // The WebView is the first child of the content view.
        val webView = fallback.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("https://www.shop.example/?twa_tracking=1&appVersion=4.16.0-twa", shadowOf(webView).lastLoadedUrl)
        assertEquals(Color.parseColor("#D6002A"), fallback.window.statusBarColor)
        assertEquals(Color.WHITE, fallback.window.navigationBarColor)
        // The origins are read by reflection from a private field.
        val origins = WebViewFallbackActivity::class.java.getDeclaredField("mExtraOrigins").apply { isAccessible = true }.get(fallback)
        assertEquals(listOf(Uri.parse("https://secure.shop.example")), origins)
    }
}
