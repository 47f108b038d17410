package cdiscount.mobile

import android.app.Activity
import android.os.Looper
import android.os.Parcel
import android.util.Base64
import android.widget.FrameLayout
import cdiscount.mobile.data.appconfig.models.AppConfig
import cdiscount.mobile.devdashboard.recyclerview.ListAdapter
import cdiscount.mobile.host.Host
import cdiscount.mobile.models.AppBootResponse
import cdiscount.mobile.models.Versioning
import cdiscount.mobile.models.appsflyer.AppsflyerSettings
import cdiscount.mobile.models.appsflyer.ConversionDataMapping
import cdiscount.mobile.models.appsflyer.WebUrlQueryMapperSettings
import cdiscount.mobile.models.config.AppConfigRemote
import cdiscount.mobile.nativebridges.loadingscreen.LoadingScreen
import cdiscount.mobile.service.CustomTabService
import cdiscount.mobile.utils.consent.ConsentDecoder
import cdiscount.mobile.utils.consent.ConsentDecoder.VENDOR_ENUM.APPS_FLYER
import cdiscount.mobile.utils.consent.ConsentDecoder.VENDOR_ENUM.UNKNOWN
import cdiscount.mobile.utils.consent.Vendors
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LegacyHelpersTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun <T> roundTrip(value: android.os.Parcelable, creator: android.os.Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // The position is rewound to 0 so the creator reads from the start. Otherwise it would
        // read past the written data.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun `legacy models survive a Parcel round trip`() {
        val versioning = Versioning().apply { isUpdateRequired = false; latestReleaseLink = "https://www.shop.example/app" }
        val mapper = WebUrlQueryMapperSettings().setUidKey("af_uid").setDefaultUidValue("unknown").setEnableOnFirstLaunchOnly(true)
            .setConversionData(mapOf("utm_source" to ConversionDataMapping().setTemplate("{media_source}").setConditionField("af_status").setCondition("*")))
        val config = AppConfigRemote().apply {
            this.versioning = versioning
            appsflyer = AppsflyerSettings().setWebUrlQueryMapper(mapper)
            preferredBrowsers = listOf("org.example.a")
            excludedBrowsers = listOf("org.example.b", "org.example.c")
        }
        val copy = roundTrip(config, AppConfigRemote.CREATOR)
        // Comparing toString output checks the copy field by field, as far as toString covers the
        // fields.
        assertEquals(config.toString(), copy.toString())
        // isUpdateRecommended is never set, and it comes back null rather than false.
        assertNull(copy.versioning.isUpdateRecommended)
        assertEquals("{media_source}", copy.appsflyer.webUrlQueryMapper.conversionData["utm_source"]!!.template)

        val boot = roundTrip(AppBootResponse().apply { this.versioning = versioning; preferredBrowsers = listOf("a", "b") }, AppBootResponse.CREATOR)
        assertEquals(versioning.toString() to listOf("a", "b"), boot.versioning.toString() to boot.preferredBrowsers)
    }

    @Test
    fun `the adapter shows the updated list`() {
        val adapter = ListAdapter(mutableListOf("org.example.old"))
        // update replaces the list instead of adding to it, so there are 2 items, not 3, and
        // position 1 is the second new entry.
        adapter.update(listOf("org.example.a", "org.example.b"))
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals(2, adapter.itemCount)
        assertEquals("org.example.b", holder.textView.text.toString())
    }

    @Test
    fun `custom-tab selection follows the preferred and excluded browsers`() {
        Host.installBrowser(app, "org.example.a")
        Host.installBrowser(app, "org.example.b")
        val service = CustomTabService()
        fun config(preferred: List<String>, excluded: List<String> = listOf()) = AppConfig(null, preferred, excluded)
        // An installed preferred browser is chosen as the override.
        assertEquals("org.example.b", service.getOverriddenCustomTabPackage(app, config(listOf("org.example.b"))).packageName)
        val names = service.getBrowsersPackageName(app, ",")
        // Each name reads package:version (source). The preferred custom-tabs package is the one
        // listed first.
        assertEquals(names.substringBefore(":"), service.getPreferredCustomTabsPackage(app).packageName)
        // The order of the two browsers is not fixed, so the names are compared as a set.
        assertEquals(setOf("org.example.a:1.0-stand-in (null)", "org.example.b:1.0-stand-in (null)"), names.split(",").toSet())
        // An unknown preferred browser falls back to the first one not excluded; all excluded gives none.
        assertEquals("org.example.b", service.getOverriddenCustomTabPackage(app, config(listOf("org.example.z"), listOf("org.example.a"))).packageName)
        val all = config(listOf("org.example.a"), listOf("org.example.a", "org.example.b"))
        assertNull(service.getOverriddenCustomTabPackage(app, all))
        // With both installed browsers excluded, no other browser is left.
        assertFalse(service.userHasAnotherBrowserThanExcludedOnes(app, all))
        assertTrue(service.userHasAnotherBrowserThanExcludedOnes(app, config(listOf(), listOf("org.example.a"))))
    }

    @Test
    fun `the loader is shown, then hidden`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoadingScreen.show(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val first = ShadowDialog.getLatestDialog()
        // The second show comes after the first dialog already exists. Both dialogs must be gone
        // after hide.
        LoadingScreen.show(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        LoadingScreen.hide(null, activity)
        // Two seconds of posted main-looper work run before the check, so a dismissal that is
        // posted with a delay still counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(dialog.isShowing || first.isShowing)
    }

    @Test
    fun `consent is decoded from base 64`() {
        fun encode(text: String) = Base64.encodeToString(text.toByteArray(), Base64.DEFAULT)
        // Entries read id=flag; separated by ";". Here id 2 decodes to APPS_FLYER accepted and id
        // 5 to UNKNOWN refused.
        val consent = ConsentDecoder.decodeConsentFromBase64(encode("2=1;5=0;"))
        assertEquals(mapOf(APPS_FLYER to true, UNKNOWN to false), consent)
        assertTrue(Vendors.isConsentValid(consent) && Vendors.isAppsFlyerAccepted(consent))
        // Undecodable, refused or malformed consent is not valid.
        assertEquals(mapOf<Any, Any>(), ConsentDecoder.decodeConsentFromBase64("not base 64!"))
        assertFalse(Vendors.isConsentValid(ConsentDecoder.decodeConsentFromBase64(encode("2=0;"))))
        // Entries without exactly one "=" make the consent invalid.
        assertFalse(Vendors.isConsentValid(ConsentDecoder.decodeConsentFromBase64(encode("2;2=1=1;"))))
        assertEquals("https://www.shop.example/p", ConsentDecoder.decodeUrlFromBase64(encode("https://www.shop.example/p")).toString())
        assertNull(ConsentDecoder.decodeUrlFromBase64(null))
    }
}
