/*
 * BFF client tests against a local server started as a separate JVM on port 8089, the port used by
 * the `dev` environment. The server's output lines feed a queue, and the tests poll it to check
 * which requests arrived. One test checks where the browser choice comes from on a reboot, on a
 * first boot, with the server down, and with an outdated saved config. The other checks that a
 * known deep link posts its metric and releases its connection.
 */
package cdiscount.mobile

import android.content.Intent
import android.net.Uri
import androidx.preference.PreferenceManager
import cdiscount.mobile.api.client.HttpClient
import cdiscount.mobile.host.Host
import cdiscount.mobile.models.EventOrigin
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The BFF client paths against the stand-in `stubs/bff/BffServer.java` on the `dev` environment's port. */
@RunWith(RobolectricTestRunner::class)
class BffClientTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every line the server prints, including its request logs, is added here by the reader
     * thread.
     */
    private val lines = LinkedBlockingQueue<String>()
    private var server: Process? = null

    private fun startServer() {
        // The server is a single-file Java source, run with the same java executable as this test
        // JVM.
        val java = ProcessHandle.current().info().command().get()
        server = ProcessBuilder(java, "stubs/bff/BffServer.java", "--config", "stubs/bff/app_config.json", "--port", "8089")
            .redirectErrorStream(true).start().also { p -> Thread { p.inputStream.bufferedReader().forEachLine(lines::add) }.start() }
        // poll returns null after 60 s, so a server that fails to start makes this assertion fail
        // instead of hanging.
        assertEquals("BFF stand-in listening on http://localhost:8089", lines.poll(60, TimeUnit.SECONDS))
    }

    @After
    fun stopServer() {
        server?.destroy()
        // waitFor blocks until the process exits, so the port is free before the next test starts.
        // The call is null-safe when a test never started a server.
        server?.waitFor()
    }

    /**
     * single() fails unless exactly one ChromeLauncherActivity was started. The extra it reads is
     * the browser that routing picked.
     */
    private fun chosenBrowser(host: Host) = host.started.single { it.component?.className == ChromeLauncherActivity::class.java.name }
        .getStringExtra(ChromeLauncherActivity.EXTRA_OVERRIDE_BROWSER_PACKAGE)

    @Test
    fun `a boot, not a reboot, fetches the served config, uses and saves it, with the server down the saved, then the embedded one`() {
        startServer()
        Host.presetPreferences(app, "PREF_WIZARD_SEEN_FLAG=true,environment=dev")
        Host.installBrowser(app, "org.example.browser")
        Host.installBrowser(app, "org.example.preferred")
        val launcher = Intent(Intent.ACTION_MAIN).setClass(app, IntentRouterActivity::class.java)
        // A reboot sends no request, so the browser comes from a config that was not fetched, here
        // org.example.browser.
        val reboot = boot(app, Intent(launcher).putExtra("EVENT_ORIGIN_BOOT_APP", EventOrigin.REBOOT))
        assertEquals("org.example.browser", chosenBrowser(reboot))
        (reboot.activities[0] as IntentRouterActivity).appConfigRepository.clearInMemoryAppConfig()
        val first = boot(app, launcher)
        // The first logged request carries device, app version and eventOrigin=boot as query
        // parameters.
        assertEquals("GET /boot/native-app-twa?device=android&version=4.16.0-twa&eventOrigin=boot", lines.poll(5, TimeUnit.SECONDS))
        assertEquals("org.example.preferred", chosenBrowser(first))
        // The served config, which picks org.example.preferred, is also saved under
        // remoteConfiguration.
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(app).getString("remoteConfiguration", null))

        stopServer()
        val router = first.activities[0] as IntentRouterActivity
        router.appConfigRepository.clearInMemoryAppConfig()
        // With the server down, the saved config still picks the preferred browser.
        assertEquals("org.example.preferred", chosenBrowser(boot(app, launcher)))
        // The saved config is tagged 4.15.0-twa while the app sends 4.16.0-twa. After this change
        // the embedded config is used and picks org.example.browser.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("remoteConfigurationVersion", "4.15.0-twa").commit()
        router.appConfigRepository.clearInMemoryAppConfig()
        assertEquals("org.example.browser", chosenBrowser(boot(app, launcher)))
    }

    @Test
    fun `a known deep link posts its metric while routing goes on`() {
        startServer()
        Host.presetPreferences(app, "PREF_WIZARD_SEEN_FLAG=true,environment=dev")
        // The router is the first start, so the rating screen is the second, at index 1.
        val host = boot(app, Intent(Intent.ACTION_VIEW, Uri.parse("cdiscountphone://rating-in-app")).setClass(app, IntentRouterActivity::class.java))
        assertEquals(RatingInAppActivity::class.java.name, host.started[1].component?.className)
        // Skips logged lines until the first POST. If a poll times out, the sequence ends and
        // first() throws.
        val post = generateSequence { lines.poll(10, TimeUnit.SECONDS) }.first { it.startsWith("POST") }
        // Only the text before " body=" is compared, so the request body is not checked.
        assertEquals("POST /client-app-metric/deeplink-rating-in-app/increment/ count=1", post.substringBefore(" body="))
        // Each response is closed, so its connection goes back to the pool as idle.
        val pool = HttpClient.getInstance()!!.connectionPool
        host.until(5000) { pool.connectionCount() > 0 && pool.idleConnectionCount() == pool.connectionCount() }
    }
}
