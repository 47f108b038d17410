/*
 * Robolectric tests of ChromeLauncherActivity. The shared intent carries FLAG_ACTIVITY_NEW_TASK, a
 * browser package, a toolbar color and an extra trusted origin. The first test checks that these
 * reach the browser's TWA intent and that a recreated activity finishes without a second launch.
 * The second test covers a missing URI and a start outside a new task.
 */
package cdiscount.mobile

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.trusted.TrustedWebActivityIntentBuilder
import androidx.test.platform.app.InstrumentationRegistry
import cdiscount.mobile.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChromeLauncherActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val url = "https://www.shop.example/"
    /**
     * FLAG_ACTIVITY_NEW_TASK without FLAG_ACTIVITY_NEW_DOCUMENT makes restartInNewTask return
     * false, so the activity launches directly rather than restarting.
     */
    private val twa = Intent(app, ChromeLauncherActivity::class.java).setData(Uri.parse(url))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtra(ChromeLauncherActivity.EXTRA_OVERRIDE_BROWSER_PACKAGE, "org.example.browser")
        .putExtra(ChromeLauncherActivity.EXTRA_TOOLBAR_COLOR, "#D6002A")
        .putStringArrayListExtra(ChromeLauncherActivity.EXTRA_TRUSTED_ORIGINS, arrayListOf("https://secure.shop.example"))

    @Test
    fun `launches the URL as a TWA in the chosen browser, then finishes and stays finished`() {
        Host.installBrowser(app, "org.example.browser")
        val host = Host(app).run(twa, quietMillis = 800)
        val browser = host.started.last()
        assertEquals("org.example.browser", browser.`package`)
        assertEquals(url, browser.dataString)
        assertTrue(browser.getBooleanExtra("android.support.customtabs.extra.LAUNCH_AS_TRUSTED_WEB_ACTIVITY", false))
        // The "#D6002A" string extra arrives at the browser as the parsed color int.
        assertEquals(Color.parseColor("#D6002A"), browser.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0))
        assertEquals(listOf("https://secure.shop.example"), browser.getStringArrayListExtra(TrustedWebActivityIntentBuilder.EXTRA_ADDITIONAL_TRUSTED_ORIGINS))

        val activity = host.activities.single()
        val launches = host.started.size
        // The saved bundle records that the browser was launched, so onCreate finishes when given
        // it.
        val state = Bundle()
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity)
        assertTrue(activity.isFinishing)
        // Recreated after the launch: it finishes without launching again.
        assertTrue(Robolectric.buildActivity(ChromeLauncherActivity::class.java, twa).setup(state).get().isFinishing)
        // Extra steps give any late launch a chance to show up. The count of starts must stay the
        // same.
        repeat(5) { host.step() }
        assertEquals(launches, host.started.size)
    }

    @Test
    fun `no URI toasts an error, started outside a new task it restarts in one`() {
        Host.installBrowser(app, "org.example.browser")
        // Without data nothing is launched. The user sees the error_unknown toast, and the
        // activity finishes.
        val noUri = Host(app).run(Intent(twa).setData(null), quietMillis = 800)
        assertEquals(listOf(app.getString(R.string.error_unknown)), noUri.toasts)
        assertEquals(1, noUri.started.size)
        assertTrue(noUri.activities.single().isFinishing)

        // With flags cleared, restartInNewTask starts a copy carrying FLAG_ACTIVITY_NEW_TASK,
        // which is the second start.
        val restarted = Host(app).run(Intent(twa).setFlags(0), quietMillis = 800).started
        assertEquals(ChromeLauncherActivity::class.java.name, restarted[1].component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, restarted[1].flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
