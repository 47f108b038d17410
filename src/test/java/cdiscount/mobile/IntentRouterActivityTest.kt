package cdiscount.mobile

import android.content.Intent
import cdiscount.mobile.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IntentRouterActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(app, IntentRouterActivity::class.java)

    @Test
    fun `boot routes a fresh install to the wizard, then to the TWA in the browser`() {
        val wizard = Host(app).run(launcher, quietMillis = 15000) { it.started.size == 2 }
        assertEquals(WizardActivity::class.java.name, wizard.started.last().component?.className)

        Host.presetPreferences(app, "PREF_WIZARD_SEEN_FLAG=true")
        Host.installBrowser(app, "org.example.browser")
        val twa = Host(app).run(launcher, quietMillis = 15000) { it.started.size == 3 }.started
        val chrome = twa.single { it.component?.className == ChromeLauncherActivity::class.java.name }
        assertEquals("https://www.shop.example/?twa_tracking=1&appVersion=4.16.0-twa", chrome.dataString)
        assertEquals("org.example.browser", chrome.getStringExtra(ChromeLauncherActivity.EXTRA_OVERRIDE_BROWSER_PACKAGE))
        assertEquals("#D6002A", chrome.getStringExtra(ChromeLauncherActivity.EXTRA_TOOLBAR_COLOR))
        val browser = twa.last()
        assertEquals("org.example.browser", browser.`package`)
        assertTrue(browser.getBooleanExtra("android.support.customtabs.extra.LAUNCH_AS_TRUSTED_WEB_ACTIVITY", false))
    }
}
