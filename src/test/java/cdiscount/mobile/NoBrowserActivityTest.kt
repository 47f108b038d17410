/*
 * Runs NoBrowserActivity on its own, with a blank site URL and a preferred browser, and checks its
 * two ways out. Tapping the mail address in the description sends a SENDTO mail inside a chooser.
 * The open_website button opens the default site in the preferred browser and finishes. A second
 * test makes unresolvable intents fail, and expects a toast for each and the screen to stay.
 */
package cdiscount.mobile

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import cdiscount.mobile.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NoBrowserActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The site URL is blank, and the test expects DEFAULT_SITE_URL to be opened in its place.
     */
    private val parking = Intent(app, NoBrowserActivity::class.java)
        .putExtra(NoBrowserActivity.EXTRA_SITE_URL, " ")
        .putExtra(NoBrowserActivity.EXTRA_PREFERED_BROWSER, "org.example.browser")

    private fun Host.tapMailAddress() {
        val text = current!!.findViewById<TextView>(R.id.no_browser_description2)
        val spanned = text.text as Spanned
        // The description has exactly one clickable span, and it must cover the mail address.
        val span = spanned.getSpans(0, text.text.length, ClickableSpan::class.java).single()
        assertEquals(app.getString(R.string.cdiscount_mail_app), spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString())
        span.onClick(text)
        // Host counts grow only inside step(), so a baseline taken just after the click still sees
        // what the click started.
        val before = started.size + toasts.size
        until(20000) { started.size + toasts.size > before }
    }

    @Test
    fun `the mail address sends the debug-info mail and the button opens the site in the preferred browser`() {
        val host = Host(app).run(parking, quietMillis = 800)
        host.tapMailAddress()
        val mail = host.started.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf(app.getString(R.string.cdiscount_mail_app)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals(app.getString(R.string.nobrowser_activity_mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The failing message prints the whole body. Workflow reads none because this screen was
        // started directly, not by the router.
        assertTrue(body, body.startsWith("App version: 4.16.0-twa\nAndroid version: Android ") && body.endsWith("Workflow: none\n"))

        host.tap("open_website")
        host.step()
        val site = host.started.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(NoBrowserActivity.DEFAULT_SITE_URL, site.dataString)
        assertEquals("org.example.browser", site.`package`)
        // After opening the site the screen finishes, so no activity is left showing.
        assertTrue(host.current == null)
    }

    @Test
    fun `nothing to open the site or send the mail toasts, and the screen stays`() {
        // With this check on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so both taps reach their error branches.
        shadowOf(app).checkActivities(true)
        val host = Host(app).run(parking, quietMillis = 800)
        host.tap("open_website")
        host.step()
        host.tapMailAddress()
        assertEquals(listOf(app.getString(R.string.no_browser_found), app.getString(R.string.no_mail_app_found)), host.toasts)
        // Neither failure closes the screen.
        assertFalse(host.activities.single().isFinishing)
    }
}
