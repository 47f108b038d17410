package cdiscount.mobile.host

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSessionToken
import androidx.preference.PreferenceManager
import cdiscount.mobile.IntentRouterActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The host side of a run under Robolectric: starts the program's activities in turn as the system
 * would, prints every activity started, every toast and notification, saves a PNG of each screen, and plays the
 * given taps. Tests use it as well as [ProgramHost].
 */
class Host(private val app: Application, private val pngDir: File? = null) {
    val started = mutableListOf<Intent>()
    val toasts = mutableListOf<String>()
    val activities = mutableListOf<Activity>()
    private var toastsSeen = ShadowToast.shownToastCount()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    private var notificationsSeen = notifications.size()

    /** The activity shown last, that is the newest one not finishing. */
    val current: Activity? get() = activities.lastOrNull { !it.isFinishing }

    /**
     * Starts [first], then each activity of this program that is started in turn, until nothing
     * happens for [quietMillis] while it is not [busy], or [maxMillis] have passed. Each tap, "id"
     * or "id=text", is played on the shown activity once the run is quiet.
     */
    fun run(
        first: Intent,
        taps: List<String> = emptyList(),
        quietMillis: Long = 1500,
        maxMillis: Long = 20000,
        busy: (Host) -> Boolean = ::routing
    ): Host {
        launch(first)
        val pending = ArrayDeque(taps)
        val end = System.currentTimeMillis() + maxMillis
        var lastEvent = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            if (step() || busy(this)) {
                lastEvent = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - lastEvent > quietMillis) {
                // A tap waits for its view: the screen may still be on its way.
                if (tap(pending.firstOrNull() ?: break)) pending.removeFirst()
                lastEvent = System.currentTimeMillis()
            }
        }
        return this
    }

    /** Lets 50 ms pass on the main looper and in real time; tells whether anything started or toasted. */
    fun step(): Boolean {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        var happened = false
        while (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount()
            toasts += ShadowToast.getTextOfLatestToast()
            println("TOAST    \"${toasts.last()}\"")
            happened = true
        }
        while (notifications.size() > notificationsSeen) {
            val extras = notifications.allNotifications[notificationsSeen++].extras
            println("NOTIFY   ${extras.getCharSequence(Notification.EXTRA_TITLE)}: ${extras.getCharSequence(Notification.EXTRA_TEXT)}")
            happened = true
        }
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            launch(intent)
            happened = true
        }
        return happened
    }

    private fun launch(intent: Intent) {
        started += intent
        println("STARTED  ${describe(intent)}")
        val target = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.let { ComponentName(it.packageName, it.name) }
        if (target == null || target.packageName != app.packageName) {
            println("         (outside this program: ${target?.flattenToShortString() ?: "no activity resolves it"})")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(target.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, Intent(intent).setComponent(target)).setup().get()
        activities += activity
        shadowOf(Looper.getMainLooper()).idle()
        screenshot(activity)
    }

    /** Steps until [done] holds, for at most [maxMillis]; fails the test if it never does. */
    fun until(maxMillis: Long = 15000, done: (Host) -> Boolean): Host {
        val end = System.currentTimeMillis() + maxMillis
        while (!done(this) && System.currentTimeMillis() < end) step()
        assertTrue(done(this))
        return this
    }

    /** Clicks the view with that id name in the shown activity, or types the text into it; false when it has none. */
    fun tap(tap: String): Boolean {
        val activity = current ?: return false
        val (name, text) = tap.split("=", limit = 2).let { it[0] to it.getOrNull(1) }
        val view = activity.findViewById<View>(activity.resources.getIdentifier(name, "id", app.packageName)) ?: return false
        println("TAP      $tap on ${activity.javaClass.simpleName}")
        if (text != null) (view as EditText).setText(text) else view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screenshot(activity)
        return true
    }

    /** Saves the activity's window as NN-Name.png in the PNG folder. */
    fun screenshot(activity: Activity) {
        val dir = pngDir ?: return
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        dir.mkdirs()
        val file = File(dir, "%02d-%s.png".format(dir.list()!!.size + 1, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREEN   $file")
    }

    companion object {
        /** The router is still at work: it has neither started anything nor finished. */
        fun routing(host: Host): Boolean = host.started.size == 1 &&
            host.activities.singleOrNull()?.let { it is IntentRouterActivity && !it.isFinishing } == true

        fun describe(intent: Intent): String {
            val extras = intent.extras?.let { bundle -> bundle.keySet().sorted().joinToString { "$it=${format(bundle, it)}" } }
            return "component=${intent.component?.flattenToShortString()} action=${intent.action} data=${intent.data} extras={${extras ?: ""}}" +
                (intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.let { " chooser of [${describe(it)}]" } ?: "")
        }

        @Suppress("DEPRECATION")
        private fun format(bundle: Bundle, key: String): String = bundle.get(key).let { if (it is Bundle) "{" + it.keySet().joinToString { k -> "$k=${format(it, k)}" } + "}" else "$it" }

        /**
         * Writes "key=value,..." into the default preferences: true/false as booleans, the rest as
         * strings. A comma that is not followed by a key and "=" stays in its value.
         */
        fun presetPreferences(app: Application, values: String) {
            val editor = PreferenceManager.getDefaultSharedPreferences(app).edit()
            values.split(Regex(",(?=[A-Za-z_][A-Za-z0-9_.]*=)")).filter { it.contains("=") }.map { it.split("=", limit = 2) }.forEach { (key, value) ->
                if (value == "true" || value == "false") editor.putBoolean(key, value.toBoolean()) else editor.putString(key, value)
            }
            editor.commit()
        }

        /**
         * Installs a stand-in browser package in Robolectric's package manager: an activity for
         * VIEW http/https and a custom-tabs service that accepts sessions. The browser itself is a
         * host program and is not run.
         */
        fun installBrowser(app: Application, packageName: String) {
            val packages = shadowOf(app.packageManager)
            packages.installPackage(PackageInfo().apply {
                this.packageName = packageName
                versionName = "1.0-stand-in"
                signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("0102030405"))) }
                applicationInfo = ApplicationInfo().apply { this.packageName = packageName; enabled = true }
            })
            val activity = ComponentName(packageName, "$packageName.BrowserActivity")
            packages.addActivityIfNotPresent(activity)
            packages.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("http")
                addDataScheme("https")
            })
            val service = ComponentName(packageName, "$packageName.CustomTabsService")
            packages.addServiceIfNotPresent(service)
            packages.addIntentFilterForService(service, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
            val binder = StandInCustomTabsService().onBind(Intent())
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(packageName), service, binder)
        }
    }

    /** The stand-in browser's custom-tabs service: it accepts every session and call. */
    private class StandInCustomTabsService : CustomTabsService() {
        override fun warmup(flags: Long) = true
        override fun newSession(sessionToken: CustomTabsSessionToken) = true
        override fun mayLaunchUrl(sessionToken: CustomTabsSessionToken, url: android.net.Uri?, extras: Bundle?, otherLikelyBundles: MutableList<Bundle>?) = true
        override fun extraCommand(commandName: String, args: Bundle?): Bundle? = null
        override fun updateVisuals(sessionToken: CustomTabsSessionToken, bundle: Bundle?) = true
        override fun requestPostMessageChannel(sessionToken: CustomTabsSessionToken, postMessageOrigin: android.net.Uri) = true
        override fun postMessage(sessionToken: CustomTabsSessionToken, message: String, extras: Bundle?) = 0
        override fun validateRelationship(sessionToken: CustomTabsSessionToken, relation: Int, origin: android.net.Uri, extras: Bundle?) = true
        override fun receiveFile(sessionToken: CustomTabsSessionToken, uri: android.net.Uri, purpose: Int, extras: Bundle?) = true
    }
}
