/*
 * Offers a fallback screen for opening the shop site. The button opens a chooser for a view intent
 * built from the intent extras, and part of the description text becomes a link that sends a debug
 * email through DebugInfoService. Taps on the button are also logged to Crashlytics as a non-fatal
 * exception.
 */
package cdiscount.mobile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import cdiscount.mobile.exceptions.browser.TWAExternalBrowserOpened
import cdiscount.mobile.service.DebugInfoService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NoBrowserActivity : Hilt_NoBrowserActivity() {

    companion object {
        const val EXTRA_PREFERED_BROWSER = "EXTRA_PREFERED_BROWSER"
        const val EXTRA_SITE_URL = "EXTRA_SITE_URL"
        const val DEFAULT_SITE_URL = "https://www.shop.example"
    }

    @Inject lateinit var debugInfoService: DebugInfoService

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_browser)

        val openWebsiteButton = findViewById<Button>(R.id.open_website)
        var siteUrl = intent.getStringExtra(EXTRA_SITE_URL)
        var preferedPackage = intent.getStringExtra(EXTRA_PREFERED_BROWSER)

        // Only spaces are trimmed, so a null, empty or all-space extra such as "  " is replaced by
        // DEFAULT_SITE_URL.
        if (siteUrl == null || siteUrl.trim(' ').isEmpty()) {
            siteUrl = DEFAULT_SITE_URL
        }

        val siteIntent = Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl))
        // This trim drops every character up to a space, control characters included, and only a
        // non-blank package narrows the intent to that browser.
        if (preferedPackage != null && preferedPackage.trim { it <= ' ' }.isNotEmpty()) {
            siteIntent.setPackage(preferedPackage)
        }

        openWebsiteButton.setOnClickListener {
            FirebaseCrashlytics.getInstance().recordException(
                TWAExternalBrowserOpened(
                    String.format("User clicked on NoBrowserActivity to open shop website with browser: %s", preferedPackage)
                )
            )

            try {
                startActivity(Intent.createChooser(siteIntent, "Ouvrir avec"))
                // The screen closes only when the chooser starts; on ActivityNotFoundException it
                // stays open and shows a toast.
                finish()
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(applicationContext, getString(R.string.no_browser_found), Toast.LENGTH_SHORT).show()
            }
        }

        // Add emailing service
        val descriptionView = findViewById<TextView>(R.id.no_browser_description2)
        val fullString = descriptionView.text.toString()
        // For example, a mail string of 12 characters found at index 30 gives a span from 30 to
        // 42, end exclusive, while a missing string gives -1 and stops below.
        val startIndex = fullString.indexOf(getString(R.string.cdiscount_mail_app))
        val endIndex = startIndex + getString(R.string.cdiscount_mail_app).length
        descriptionView.movementMethod = LinkMovementMethod.getInstance()
        // BufferType.SPANNABLE makes getText return a Spannable, which the cast below relies on,
        // and LinkMovementMethod above lets the span receive taps.
        descriptionView.setText(fullString, TextView.BufferType.SPANNABLE)
        val spannable = descriptionView.getText()
        spannable as Spannable

        // Handle clickable span for mail service, when the description holds the address
        if (startIndex < 0) return
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // This runs in lifecycleScope, so the work is cancelled when this activity is
                // destroyed.
                lifecycleScope.launch {
                    debugInfoService.sendEmail(this@NoBrowserActivity)
                }
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
