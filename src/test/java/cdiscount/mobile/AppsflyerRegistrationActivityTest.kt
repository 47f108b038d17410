/*
 * Robolectric tests of the AppsFlyer attribution flow. The first test drives a tracked link
 * through Host and checks that the attribution screen comes first and then relaunches the router
 * with the tracking parameter removed. convert() calls AFOnConversionCallback directly, with data
 * or an error, and captures what its onFinished reports. settings() builds the mapping table that
 * this call reads. The last test checks that a destroyed screen starts nothing.
 */
package cdiscount.mobile

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import cdiscount.mobile.data.appconfig.models.AppsflyerConversionDataMapping
import cdiscount.mobile.data.appconfig.models.AppsflyerSettings
import cdiscount.mobile.data.appconfig.models.AppsflyerUrlQueryMapperSettings
import cdiscount.mobile.host.Host
import cdiscount.mobile.models.EventOrigin
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppsflyerRegistrationActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `attribution link starts AppsFlyer, then goes back to the router without the tracking parameter`() {
        // The ask_track_acquisition_twa parameter sends this link to the attribution screen first.
        // x=2 must survive the relaunch unchanged.
        val link = Uri.parse("https://app.shop.example/promo?ask_track_acquisition_twa=1&x=2")
        val begin = SystemClock.uptimeMillis()
        // setPackage keeps the VIEW intent inside this app rather than letting it resolve to a
        // browser.
        val host = Host(app).run(Intent(Intent.ACTION_VIEW, link).setPackage(app.packageName), quietMillis = 800)
        assertTrue(host.activities.first() is AppsflyerRegistrationActivity)
        // The served SDK gives no conversion data on this host, so the 10 s maximum ends the wait.
        host.until(12_000) { it.started.size >= 2 }
        val elapsed = SystemClock.uptimeMillis() - begin
        val router = host.started[1]
        // The second start is the relaunch: a VIEW intent to the router, marked REBOOT, whose URL
        // has only ask_track_acquisition_twa removed.
        assertEquals(IntentRouterActivity::class.java.name, router.component?.className)
        assertEquals(Intent.ACTION_VIEW, router.action)
        assertEquals(EventOrigin.REBOOT, router.getSerializableExtra("EVENT_ORIGIN_BOOT_APP"))
        assertEquals("https://app.shop.example/promo?x=2", router.dataString)
        // The lower bound is the 800 ms quiet period. The upper bound is the 10 s maximum plus 100
        // ms of slack, so the wait had to end on the timeout.
        assertTrue("elapsed $elapsed", elapsed in 800..10_100)
    }

    private fun mapping(template: String, field: String? = null, condition: String? = null) =
        AppsflyerConversionDataMapping(template, field, condition)

    /**
     * Four mappings, in insertion order: one unconditional, two conditioned on af_status, and one
     * conditioned on a field the data never has with the "*" condition. The uid goes under af_uid,
     * with "unknown" as its fallback.
     */
    private fun settings(firstLaunchOnly: Boolean = false) = AppsflyerSettings(AppsflyerUrlQueryMapperSettings(
        linkedMapOf(
            "utm_source" to mapping("{media_source}"),
            "utm_campaign" to mapping("{campaign}-{af_status}", "af_status", "non-organic"),
            "organic" to mapping("{campaign}", "af_status", "Organic"),
            "any" to mapping("{campaign}", "missing", "*")
        ), "af_uid", "unknown", firstLaunchOnly))

    /** Runs the conversion callback as the SDK would (data, or an error when null); gives the uri and success flag. */
    private fun convert(settings: AppsflyerSettings?, data: Map<String, Any>?): Pair<Uri?, Boolean> {
        // onFinished fires synchronously inside onSuccess or onError, so result is set by the time
        // `!!` reads it.
        var result: Pair<Uri?, Boolean>? = null
        val callback = AFOnConversionCallback(object : AFOnConversionCallback.Callback {
            override fun onFinished(customizedUri: Uri?, isSuccess: Boolean) { result = customizedUri to isSuccess }
        }, settings, Uri.parse("https://www.shop.example/p"))
        if (data == null) callback.onError() else callback.onSuccess(data, "UID1")
        return result!!
    }

    @Test
    fun `conversion data is mapped by template, condition and star, with the uid`() {
        // af_status is "Non-organic". It matches the condition "non-organic" regardless of case,
        // but it does not match "Organic", so the match is on the whole value.
        val data = mapOf("media_source" to "google", "campaign" to "summer", "af_status" to "Non-organic")
        val (uri, success) = convert(settings(), data)
        assertTrue(success)
        assertEquals("google", uri!!.getQueryParameter("utm_source"))
        assertEquals("summer-Non-organic", uri.getQueryParameter("utm_campaign"))
        // The "Organic" condition fails, so that parameter is left out entirely.
        assertNull(uri.getQueryParameter("organic"))
        // "*" accepts the mapping even though the "missing" field is absent from the data.
        assertEquals("summer", uri.getQueryParameter("any"))
        assertEquals("UID1", uri.getQueryParameter("af_uid"))
    }

    @Test
    fun `first launch only, error path and missing settings`() {
        val data = mapOf<String, Any>("campaign" to "summer", "is_first_launch" to false)
        // With firstLaunchOnly and is_first_launch false, the input uri comes back without mapping
        // and without a uid.
        assertEquals("https://www.shop.example/p", convert(settings(firstLaunchOnly = true), data).first.toString())
        // The same data with is_first_launch true is mapped and gets the uid.
        val first = convert(settings(firstLaunchOnly = true), data + ("is_first_launch" to true)).first!!
        assertEquals("summer", first.getQueryParameter("any"))
        assertEquals("UID1", first.getQueryParameter("af_uid"))

        // The error path reports failure and appends only the fallback uid value.
        val (error, success) = convert(settings(), null)
        assertEquals(false, success)
        assertEquals("https://www.shop.example/p?af_uid=unknown", error.toString())
        // With no settings at all, success still reports true but the uri is unchanged.
        assertEquals("https://www.shop.example/p" to true, convert(null, data).let { it.first.toString() to it.second })
        // Without settings or mapper there is no uid key: the input uri comes back.
        assertEquals("https://www.shop.example/p" to false, convert(null, null).let { it.first.toString() to it.second })
        // Settings without a query mapper also return the input uri unchanged.
        assertEquals("https://www.shop.example/p", convert(AppsflyerSettings(null), data).first.toString())
    }

    @Test
    fun `a destroyed attribution screen no longer goes back to the router`() {
        val link = Uri.parse("https://app.shop.example/promo?ask_track_acquisition_twa=1")
        // The screen is set up and torn down at once, so its delayed finish meets a destroyed
        // activity.
        val screen = Robolectric.buildActivity(AppsflyerRegistrationActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().pause().stop().destroy().get()
        // Idles the main looper past the 10 s maximum so every pending delayed task runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        screen.finishWithDelay(link)
        // Calling finishWithDelay directly on the destroyed screen must start no activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
