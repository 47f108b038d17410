/*
 * Collects device, browser and app-config details and offers them as a prefilled email through the
 * system chooser. sendEmail reads a workflow label from the launching activity's intent and builds
 * a mailto intent whose body comes from formatDebugData. formatDebugData runs its repository
 * queries on Dispatchers.Default and fills a string-resource template with the arguments in a
 * fixed order. getAndroidVersion and getDeviceName are public and also feed that body.
 */
package cdiscount.mobile.service

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast

import cdiscount.mobile.R
import cdiscount.mobile.data.appconfig.AppConfigRepository
import cdiscount.mobile.data.systempackages.CustomTabPackagesRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DebugInfoService @Inject constructor(
    private val appContext: Context,
    private val appConfigRepository: AppConfigRepository,
    private val customTabPackagesRepository: CustomTabPackagesRepository
) {

    suspend fun sendEmail(activity: Activity?) {
        // A null activity makes the call do nothing, not even show a toast.
        if (activity == null) {
            return
        }

        // The "wf" extra names the workflow; when it is absent, the R.string.none text is used
        // instead.
        val workflow = activity.intent.getStringExtra("wf")
            ?: appContext.getString(R.string.none)

        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // ACTION_SENDTO with a "mailto:" URI limits the choices to email apps. The recipient
            // goes in EXTRA_EMAIL as a one-element array.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(appContext.getString(R.string.cdiscount_mail_app)))
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(
                Intent.EXTRA_SUBJECT,
                appContext.getString(R.string.nobrowser_activity_mail_subject)
            )
            putExtra(Intent.EXTRA_TEXT, formatDebugData(workflow))
        }

        // If no app can take the chooser intent, a short toast is shown instead of letting the
        // exception escape.
        try {
            activity.startActivity(
                Intent.createChooser(
                    intent,
                    appContext.getString(R.string.send_with)
                )
            )
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(appContext, appContext.getString(R.string.no_mail_app_found), Toast.LENGTH_SHORT)
                .show()
        }
    }

    private suspend fun formatDebugData(workflow: String): String =
        withContext(Dispatchers.Default) {
            val appConfig = appConfigRepository.getAppConfig()
            // A missing app config yields an empty list here, so the body still formats.
            val preferredBrowsers =
                appConfig?.preferredBrowsers ?: ArrayList()
            val allBrowsers = customTabPackagesRepository.queryAllBrowserPackages()
            val customTabPackage = customTabPackagesRepository.queryCustomTabPackage()
            val defaultBrowserPackage = customTabPackagesRepository.queryDefaultBrowserPackage()

            // The arguments must follow the template's placeholder order: app version, Android
            // version, device, default browser, all browsers, custom tab package, preferred
            // browsers, then workflow.
            return@withContext String.format(
                appContext.getString(R.string.debug_info_activity_mail_body),
                "4.16.0-twa",
                getAndroidVersion(),
                getDeviceName(),
                defaultBrowserPackage,
                allBrowsers,
                customTabPackage,
                preferredBrowsers,
                workflow
            )
        }

    /**
     * For example, release "14" with SDK 34 gives "Android 14 (SDK 34)".
     */
    fun getAndroidVersion(): String {
        return String.format(
            "Android %s (SDK %d)", Build.VERSION.RELEASE, Build.VERSION.SDK_INT
        )
    }

    /**
     * The manufacturer and product are joined with " - ", for example "Acme - acme_phone".
     */
    fun getDeviceName(): String {
        return Build.MANUFACTURER +
                " - " +
                Build.PRODUCT
    }
}
