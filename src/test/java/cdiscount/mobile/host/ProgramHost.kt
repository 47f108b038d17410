package cdiscount.mobile.host

import android.content.Intent
import android.net.Uri
import androidx.preference.PreferenceManager
import cdiscount.mobile.IntentRouterActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the program under Robolectric, its host here (see the README):
 * `mvn -q test -Dtest=ProgramHost [-Drun.uri=URI] [-Drun.prefs=key=value,...] [-Drun.browser=PACKAGE] [-Drun.taps=id,id=text,...] [-Drun.png=DIR] [-Drun.quiet=MILLIS] [-Drun.grant=PERMISSION,...]`.
 * Without a URI it starts the launcher activity, with one a VIEW intent for it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramHost {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        Host.presetPreferences(app, System.getProperty("run.prefs", ""))
        System.getProperty("run.browser", "").takeIf { it.isNotEmpty() }?.let { Host.installBrowser(app, it) }
        shadowOf(app).grantPermissions(*System.getProperty("run.grant", "").split(",").filter { it.isNotEmpty() }.toTypedArray())
        val uri = System.getProperty("run.uri", "")
        val first = if (uri.isEmpty()) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, IntentRouterActivity::class.java)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName)
        }
        val taps = System.getProperty("run.taps", "").split(",").filter { it.isNotEmpty() }
        val screens = File(System.getProperty("run.png", "target/screens")).apply { deleteRecursively() }
        Host(app, screens).run(first, taps, quietMillis = System.getProperty("run.quiet", "1500").toLong())
        println("PREFS    ${PreferenceManager.getDefaultSharedPreferences(app).all.toSortedMap()}")
    }
}
