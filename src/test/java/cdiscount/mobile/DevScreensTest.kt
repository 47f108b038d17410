package cdiscount.mobile

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cdiscount.mobile.devdashboard.DevDashboardViewModel
import cdiscount.mobile.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rating, dev auth, dev dashboard and public browser info screens (J8-J11). */
@RunWith(RobolectricTestRunner::class)
class DevScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * setPackage keeps the deep link inside this app.
     */
    private fun deepLink(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("cdiscountphone://$path")).setPackage(app.packageName)

    private fun boot(path: String, taps: List<String> = emptyList()): Host {
        // Marks the wizard as seen. The dashboard test shows that clearing this flag leads to
        // WizardActivity.
        Host.presetPreferences(app, "PREF_WIZARD_SEEN_FLAG=true")
        return Host(app).run(deepLink(path), taps, quietMillis = 800)
    }

    /**
     * Reads a view's text in the activity Host currently shows, and throws when there is none.
     */
    private fun Host.text(id: Int) = current!!.findViewById<TextView>(id).text.toString()

    @Test
    fun `rating shows the thank-you layer on Play's answer and the outer layer closes it`() {
        val rating = boot("rating-in-app").activities.single { it is RatingInAppActivity }
        // After Play's answer, the thank-you layer is shown and the loading view is hidden.
        assertEquals(View.VISIBLE, rating.findViewById<View>(R.id.cl_thankyou_layer).visibility)
        assertEquals(View.INVISIBLE, rating.findViewById<View>(R.id.ll_loading).visibility)
        val text = rating.findViewById<TextView>(R.id.tv_rating_issue).text as Spanned
        // The issue text holds exactly one link span, and its target is checked.
        assertEquals("https://www.shop.example/app", text.getSpans(0, text.length, URLSpan::class.java).single().url)
        rating.findViewById<View>(R.id.outer_layer).performClick()
        assertTrue(rating.isFinishing)
    }

    @Test
    fun `before the layer shows only the close icon finishes the rating screen`() {
        // The activity is only created, not run through Host, so the thank-you layer has not
        // appeared yet.
        val rating = Robolectric.buildActivity(RatingInAppActivity::class.java).create().get()
        Host(app).until { rating.findViewById<TextView>(R.id.tv_rating_issue).text.isNotEmpty() }
        rating.findViewById<View>(R.id.outer_layer).performClick()
        // Before the layer shows, a tap on the outer layer leaves the screen open.
        assertFalse(rating.isFinishing)
        rating.findViewById<View>(R.id.iv_close_layer).performClick()
        assertTrue(rating.isFinishing)
    }

    @Test
    fun `dev auth refuses a wrong password passed in the link, typed and submitted or sent from the keyboard`() {
        // The link's password is refused first. Then a wrong typed password is submitted with the
        // button.
        val host = boot("cds-dev-dashboard?devPwd=wrong",
            listOf("input_dev_auth_password=typed-wrong", "button_submit_password_dev_auth"))
        // A third attempt sends the field from the keyboard. The step after it lets that attempt
        // run.
        host.current!!.findViewById<TextView>(R.id.input_dev_auth_password).onEditorAction(EditorInfo.IME_ACTION_SEND)
        host.step()
        // One refusal toast per attempt, and the dashboard is never opened.
        assertEquals(listOf("Wrong password", "Wrong password", "Wrong password"), host.toasts)
        assertTrue(host.started.none { it.component?.className == DevDashboardFragmentActivity::class.java.name })
        assertFalse(host.current is DevDashboardFragmentActivity)
    }

    @Test
    fun `dev dashboard rows show and write their preferences, an env button reopens the app on it`() {
        // Starts with fallback forced, in-app update disabled and a saved remote config, so each
        // tap below has a visible effect.
        Host.presetPreferences(app, "PREF_WIZARD_SEEN_FLAG=true,PREF_FORCE_FALLBACK=true,PREF_IN_APP_UPDATE_ENABLED=false,remoteConfiguration={}")
        val rows = listOf("force_fallback", "force_embedded_app_config", "enable_debug_notification", "skip_update", "force_wizard")
        val host = Host(app).run(Intent(app, DevDashboardFragmentActivity::class.java), quietMillis = 800)
        val dashboard = host.current!!
        // Each row's checkbox id is derived from its name. Only force_fallback starts checked.
        assertEquals(listOf(true, false, false, false, false), rows.map { dashboard.findViewById<CheckBox>(app.resources.getIdentifier("devmode_checkbox_$it", "id", app.packageName)).isChecked })
        // Some taps hit the row wrapper and some hit the checkbox. Each one flips its preference,
        // and the last button switches to the dev environment.
        listOf("devmode_wrapper_force_fallback", "devmode_checkbox_force_embedded_app_config", "devmode_wrapper_enable_debug_notification",
            "devmode_wrapper_skip_update", "devmode_checkbox_force_wizard", "devmode_button_dev").forEach { host.tap(it) }
        // Clearing the wizard flag makes the reopened app go to the wizard.
        host.until { it.current is WizardActivity }
        assertFalse(prefs.getBoolean("PREF_FORCE_FALLBACK", true))
        assertTrue(prefs.getBoolean("PREF_FORCE_EMBEDDED_CONFIG", false) && prefs.getBoolean("PREF_DEBUG_NOTIFICATION", false))
        // After the skip_update row was tapped, PREF_IN_APP_UPDATE_ENABLED reads true.
        assertTrue(prefs.getBoolean("PREF_IN_APP_UPDATE_ENABLED", false))
        assertFalse(prefs.contains("PREF_WIZARD_SEEN_FLAG"))
        assertEquals("dev", prefs.getString("environment", null))
        // Switching environment stores "dev" and drops the saved remote config.
        assertFalse(prefs.contains("remoteConfiguration"))
        // The reopen is a VIEW of the dev site URL addressed to this app's package. The dashboard
        // then finishes.
        assertEquals(app.packageName, host.started.single { it.dataString == "https://www.dev.shop.example/?CDS_D3BU6=1" }.`package`)
        assertTrue(dashboard.isFinishing)
    }

    @Test
    fun `dev dashboard navbar switches pages, features flip and reset, crash test throws`() {
        val host = Host(app).run(Intent(app, DevDashboardFragmentActivity::class.java), quietMillis = 800)
        val dashboard = host.current!!
        // The crash test button throws straight out of performClick.
        assertThrows(RuntimeException::class.java) { dashboard.findViewById<View>(R.id.devmode_button_crashtest).performClick() }
        host.tap("iv_features")
        val features = dashboard.findViewById<RecyclerView>(R.id.recycler_view_all_features)
        // The features page lists three features once its list has loaded.
        host.until { features.childCount == 3 }
        // The features icon moves the pager to page 1.
        assertEquals(1, dashboard.findViewById<ViewPager2>(R.id.dashboard_pager).currentItem)
        assertEquals("Boot - Fallback sur webview", features.getChildAt(0).findViewById<TextView>(R.id.textViewFeatureName).text.toString())
        features.getChildAt(0).performClick()
        host.until { features.getChildAt(0).findViewById<CheckBox>(R.id.featureCheckbox).isChecked }
        // Checking the first feature stores an override map that holds only that feature's key set
        // to true.
        assertEquals("{\"bootFallbackWebviewCustomTabEmpty\":true}", prefs.getString("localOverriddenFeatures", null))
        host.tap("buttonResetFeatures")
        host.until { host.toasts.isNotEmpty() }
        // Reset removes the stored overrides and unchecks the row. The toast confirms it has run.
        assertFalse(prefs.contains("localOverriddenFeatures") || features.getChildAt(0).findViewById<CheckBox>(R.id.featureCheckbox).isChecked)
        host.tap("iv_info")
        // Without a wf in a link, the info page shows "none".
        host.until { host.text(R.id.devmode_value_wf) == "none" }
        val white = ContextCompat.getColor(app, R.color.color_invert_default)
        // Only the selected info icon takes the invert color.
        assertEquals(listOf(false, false, true), listOf(R.id.iv_dashbord, R.id.iv_features, R.id.iv_info).map {
            ImageViewCompat.getImageTintList(dashboard.findViewById(it))!!.defaultColor == white })
        // A removed navbar no longer follows the slide.
        val fragments = (dashboard as FragmentActivity).supportFragmentManager
        // With the navbar fragment removed, a slide change must not throw.
        fragments.beginTransaction().remove(fragments.findFragmentById(R.id.dashboard_navbar_container)!!).commitNow()
        ViewModelProvider(dashboard).get(DevDashboardViewModel::class.java).goToSlide(0)
    }

    @Test
    fun `public browser info shows the link's wf and the browsers, mails and closes`() {
        Host.installBrowser(app, "org.example.browser")
        // The wf query parameter of the link is what the info page shows.
        val host = boot("cds-client-info-dashboard?wf=abc123").until { it.current?.findViewById<TextView>(R.id.devmode_value_wf)?.text.toString() == "abc123" }
        val info = host.current as PublicBrowserInfoFragmentActivity
        // The OS line gives the Android release and SDK level of the Robolectric runtime.
        assertEquals("Android 15 (SDK 35)", host.text(R.id.devmode_value_os_version))
        assertTrue(host.text(R.id.devmode_value_default_browser).contains("org.example.browser"))
        val all = info.findViewById<RecyclerView>(R.id.recycler_view_all_browsers)
        // The browser list includes the installed browser's package.
        assertTrue(all.getChildAt(0).findViewById<TextView>(R.id.packageName).text.contains("org.example.browser"))
        host.tap("bt_dev_info_send_mail")
        // Sending the mail starts a chooser intent.
        host.until { host.started.last().action == Intent.ACTION_CHOOSER }
        host.tap("bt_dev_info_cancel")
        assertTrue(info.isFinishing)
        // Started without a link, the screen shows "none" for wf.
        val noWf = Robolectric.buildActivity(PublicBrowserInfoFragmentActivity::class.java).setup().get()
        host.until { noWf.findViewById<TextView>(R.id.devmode_value_wf)?.text.toString() == "none" }
    }
}
