package cdiscount.mobile

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.preference.PreferenceManager
import cdiscount.mobile.host.Host
import com.google.android.play.core.install.model.ActivityResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs [intent] until the router has taken its branch, then until all is quiet (0.8 s). */
internal fun boot(app: Application, intent: Intent): Host = Host(app).run(intent, quietMillis = 800, maxMillis = 30_000)

@RunWith(RobolectricTestRunner::class)
class IntentRouterActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    // The launcher intent names the router class explicitly, so Host builds it directly without
    // resolving an activity.
    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(app, IntentRouterActivity::class.java)
    // This is the URL the router is expected to open: the site root with twa_tracking and
    // appVersion appended. The version equals the default saved-config version used by saveConfig.
    private val home = "https://www.shop.example/?twa_tracking=1&appVersion=4.16.0-twa"

    private fun boot(intent: Intent = launcher) = boot(app, intent)
    // The router is always the first activity Host launched, because every boot starts from an
    // intent aimed at it.
    private fun Host.router() = activities[0] as IntentRouterActivity
    // single fails the test if no ChromeLauncherActivity intent was recorded, or if more than one
    // was.
    private fun Host.chrome() = started.single { it.component?.className == ChromeLauncherActivity::class.java.name }
    private fun Host.browser() = chrome().getStringExtra(ChromeLauncherActivity.EXTRA_OVERRIDE_BROWSER_PACKAGE)

    /** Saves an app config as a former boot would, from the embedded one with [edits] ("from" to "to"). */
    private fun saveConfig(vararg edits: Pair<String, String>, version: String = "4.16.0-twa") {
        // Each edit is a plain text replacement on the embedded JSON, applied in order. An edit
        // whose "from" text is absent changes nothing and raises no error.
        val json = edits.fold(app.resources.openRawResource(R.raw.embedded_app_config).reader().readText()) { s, (a, b) -> s.replace(a, b) }
        // The wizard flag is set too, so a boot with this config goes past the wizard. commit
        // writes synchronously, so the next boot already reads it.
        prefs.edit().putString("remoteConfiguration", json).putString("remoteConfigurationVersion", version)
            .putBoolean("PREF_WIZARD_SEEN_FLAG", true).commit()
    }

    /** A browser package with only some of its parts: no custom-tabs service, or no activity (found by name only). */
    private fun installPartly(pkg: String, customTabs: Boolean = false, activity: Boolean = true) {
        Host.installBrowser(app, pkg)
        if (!customTabs) shadowOf(app.packageManager).removeService(ComponentName(pkg, "$pkg.CustomTabsService"))
        if (!activity) shadowOf(app.packageManager).removeActivity(ComponentName(pkg, "$pkg.BrowserActivity"))
    }

    @Test
    fun `boot routes a fresh install to the wizard, then to the TWA in the browser`() {
        // On a fresh install no wizard flag is stored, so the last intent started is the wizard.
        val wizard = boot()
        assertEquals(WizardActivity::class.java.name, wizard.started.last().component?.className)

        Host.presetPreferences(app, "PREF_WIZARD_SEEN_FLAG=true")
        Host.installBrowser(app, "org.example.browser")
        // With the flag set and one custom-tab browser installed, the router goes through
        // ChromeLauncherActivity, which then starts the browser itself.
        val twa = boot().started
        val chrome = twa.single { it.component?.className == ChromeLauncherActivity::class.java.name }
        assertEquals(home, chrome.dataString)
        assertEquals("org.example.browser", chrome.getStringExtra(ChromeLauncherActivity.EXTRA_OVERRIDE_BROWSER_PACKAGE))
        assertEquals("#D6002A", chrome.getStringExtra(ChromeLauncherActivity.EXTRA_TOOLBAR_COLOR))
        // The final intent leaves this program. Host records it but does not run it, so its
        // package and extras are all there is to check.
        val browser = twa.last()
        assertEquals("org.example.browser", browser.`package`)
        assertTrue(browser.getBooleanExtra("android.support.customtabs.extra.LAUNCH_AS_TRUSTED_WEB_ACTIVITY", false))
    }

    @Test
    fun `boots are kept five at most and reset on the sixth in a minute, an unknown environment is prod, others toast, VIEW urls are remapped`() {
        val now = System.currentTimeMillis()
        Host.installBrowser(app, "org.example.browser")
        prefs.edit().putBoolean("PREF_WIZARD_SEEN_FLAG", true).putString("environment", "nowhere")
            .putString("LAST_BOOTS", (1..5).joinToString(",") { "${now - 120_000 + it}" }).commit()
        val prod = boot()
        assertEquals(5, prefs.getString("LAST_BOOTS", "")!!.split(",").size)
        // Only five are kept, so the oldest is dropped and the list now starts at now-120000+2
        // (now-119998).
        assertEquals("${now - 120_000 + 2}", prefs.getString("LAST_BOOTS", "")!!.split(",")[0])
        // An environment name the router does not know falls back to prod, which shows no toast.
        assertEquals(listOf<String>(), prod.toasts)
        assertEquals(home, prod.chrome().dataString)

        // Five boots in the last five milliseconds plus this one make six within a minute, so the
        // stored list is reset to this boot alone.
        prefs.edit().putString("environment", "recette").putString("LAST_BOOTS", (5 downTo 1).joinToString(",") { "${now - it}" }).commit()
        val recette = boot(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.recette.shop.example/p?x=1")).setClass(app, IntentRouterActivity::class.java))
        assertEquals(1, prefs.getString("LAST_BOOTS", "")!!.split(",").size)
        assertEquals(listOf("Welcome to the recette environment"), recette.toasts)
        // The tracking parameters are appended after the VIEW URL's own query with "&", not "?".
        assertEquals("https://www.recette.shop.example/p?x=1&twa_tracking=1&appVersion=4.16.0-twa", recette.chrome().dataString)
    }

    @Test
    fun `app config is the saved copy of this version, else the embedded one, which PREF_FORCE_EMBEDDED_CONFIG forces`() {
        Host.installBrowser(app, "org.example.browser")
        Host.installBrowser(app, "org.example.preferred")
        // The saved config prefers the second browser, so it wins over the first one installed.
        saveConfig("\"preferredBrowsers\": []" to "\"preferredBrowsers\": [\"org.example.preferred\"]")
        val saved = boot()
        assertEquals("org.example.preferred", saved.browser())

        prefs.edit().putBoolean("PREF_FORCE_EMBEDDED_CONFIG", true).commit()
        // The repository keeps the config in memory. It is cleared through the previous router so
        // that the next boot reloads it and sees the flag.
        saved.router().appConfigRepository.clearInMemoryAppConfig()
        // The embedded config has no preferred browsers, so the choice goes back to
        // org.example.browser.
        assertEquals("org.example.browser", boot().browser())

        // The saved copy is tagged with another app version, so it is ignored and the embedded one
        // is used.
        prefs.edit().putBoolean("PREF_FORCE_EMBEDDED_CONFIG", false).putString("remoteConfigurationVersion", "4.15.0-twa").commit()
        saved.router().appConfigRepository.clearInMemoryAppConfig()
        assertEquals("org.example.browser", boot().browser())
    }

    @Test
    fun `the browser is the default one if it has custom tabs and is not excluded, else the first such one`() {
        // The first package has no custom-tabs service and the second is excluded by config, which
        // leaves only the third.
        installPartly("org.example.a.plain")
        installPartly("org.example.b.excluded", customTabs = true)
        installPartly("org.example.c.good", customTabs = true)
        saveConfig("\"excludedBrowsers\": []" to "\"excludedBrowsers\": [\"org.example.b.excluded\"]")
        assertEquals("org.example.c.good", boot().browser())
    }

    @Test
    fun `feature flags keep the active keys only, a local override wins, and switch the scan by package and of versions`() {
        // org.example.browser keeps its custom-tabs service. org.example.packaged has no
        // custom-tabs service and no browser activity, so it can only be found by scanning
        // installed packages.
        installPartly("org.example.browser", customTabs = true)
        installPartly("org.example.packaged", activity = false)
        // The config turns on the version scan and the WebView fallback and adds an unknown key.
        // The local override then turns the package scan on and the fallback back off.
        saveConfig("\"preferredBrowsers\": []" to "\"preferredBrowsers\": [\"org.example.packaged\"]",
            "\"systemScanBrowserVersions\": false" to "\"systemScanBrowserVersions\": true, \"bogus\": true",
            "\"bootFallbackWebviewCustomTabEmpty\": false" to "\"bootFallbackWebviewCustomTabEmpty\": true")
        prefs.edit().putString("localOverriddenFeatures", "{\"systemScanBrowserByPackage\":true,\"bootFallbackWebviewCustomTabEmpty\":false}").commit()
        val host = boot()
        assertEquals("org.example.packaged", host.browser())
        runBlocking {
            val features = host.router().featuresRepository
            // The map holds only known keys, and the local override's false beats the config's
            // true for the fallback.
            assertEquals(mapOf("systemScanBrowserByPackage" to true, "systemScanBrowserVersions" to true, "bootFallbackWebviewCustomTabEmpty" to false), features.getFeatures())
            // The unknown "bogus" key is dropped, so asking for it gives false.
            assertEquals(false, features.isFeatureEnable("bogus"))
            assertEquals(listOf("org.example.packaged:1.0-stand-in (package-info)", "org.example.browser:1.0-stand-in (intent-all)"),
                host.router().customTabPackagesRepository.queryAllBrowserPackages().map { it.toString() })
        }
    }

    @Test
    fun `no custom-tab browser or a forced fallback shows the parking screen, or the WebView with its feature on`() {
        prefs.edit().putBoolean("PREF_WIZARD_SEEN_FLAG", true).commit()
        // No browser is installed, so the router parks on NoBrowserActivity.
        val none = boot()
        val parking = none.started.last()
        assertEquals(NoBrowserActivity::class.java.name, parking.component?.className)
        // The parking screen gets the bare site URL, without a trailing slash or tracking
        // parameters.
        assertEquals("https://www.shop.example", parking.getStringExtra(NoBrowserActivity.EXTRA_SITE_URL))
        assertNull(parking.getStringExtra(NoBrowserActivity.EXTRA_PREFERED_BROWSER))

        Host.installBrowser(app, "org.example.browser")
        // Forcing the fallback sends the router to the parking screen even with a custom-tab
        // browser installed, and the browser it found is passed along.
        prefs.edit().putBoolean("PREF_FORCE_FALLBACK", true).commit()
        val forced = boot().started.last()
        assertEquals(NoBrowserActivity::class.java.name, forced.component?.className)
        assertEquals("org.example.browser", forced.getStringExtra(NoBrowserActivity.EXTRA_PREFERED_BROWSER))

        // The override is stored through the first boot's repository. The next boot reads it,
        // while the forced fallback and the installed browser stay in place.
        runBlocking { none.router().featuresRepository.overrideFeature("bootFallbackWebviewCustomTabEmpty", true) }
        val webView = boot().started.last()
        assertEquals("com.google.androidbrowserhelper.trusted.WebViewFallbackActivity", webView.component?.className)
        assertEquals(home, webView.getParcelableExtra<Uri>("com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.LAUNCH_URL").toString())
    }

    @Test
    fun `the debug notification names the browser when it is on and permitted`() {
        Host.installBrowser(app, "org.example.browser")
        prefs.edit().putBoolean("PREF_WIZARD_SEEN_FLAG", true).putBoolean("PREF_DEBUG_NOTIFICATION", true).commit()
        // The shadow is fetched once and counts every notification from both boots.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        boot()
        // The debug preference alone is not enough: without POST_NOTIFICATIONS, nothing is posted.
        assertEquals(0, notifications.allNotifications.size)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        boot()
        assertEquals("The web app was opened with org.example.browser",
            notifications.allNotifications.single().extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun `a required update asks Play, whose answer here resolves to the TWA, and the result code reaches the service`() {
        Host.installBrowser(app, "org.example.browser")
        // With an update required the router asks Play. Under Robolectric that answer still ends
        // in the TWA, as the next asserts show.
        saveConfig("\"isUpdateRequired\": false" to "\"isUpdateRequired\": true")
        val update = boot()
        assertEquals(home, update.chrome().dataString)
        assertEquals("org.example.browser", update.browser())
        // The request code the router uses for the update flow. A cancel is reported as a refusal,
        // and step() collects the resulting toast.
        shadowOf(update.router()).callOnActivityResult(9123432, Activity.RESULT_CANCELED, null)
        update.step()
        shadowOf(update.router()).callOnActivityResult(9123432, ActivityResult.RESULT_IN_APP_UPDATE_FAILED, null)
        update.step()
        assertEquals(listOf(app.getString(R.string.error_inapp_update_refused), app.getString(R.string.error_inapp_update_fail)), update.toasts)

        // The skip extra is checked on its own here: the in-app update preference is turned off
        // only after this boot, and only the second boot runs with it off.
        val skipped = boot(Intent(launcher).putExtra("INAPP_UPDATE_SKIP", true))
        prefs.edit().putBoolean("PREF_IN_APP_UPDATE_ENABLED", false).commit()
        for (host in listOf(skipped, boot())) {
            shadowOf(host.router()).callOnActivityResult(9123432, Activity.RESULT_CANCELED, null)
            host.step()
            assertEquals(listOf<String>(), host.toasts)
        }
    }
}
