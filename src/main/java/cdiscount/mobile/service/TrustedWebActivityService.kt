/*
 * Builds the Bundle of extras used to launch a Trusted Web Activity. Colors and extra trusted
 * origins come from the boot environment in BootConfigRepository, plus the running boot trace and
 * an optional browser package override.
 */
package cdiscount.mobile.service

import android.os.Bundle
import android.util.Log
import cdiscount.mobile.data.bootconfig.BootConfigRepository
import cdiscount.mobile.data.systempackages.models.BrowserInfo
import cdiscount.mobile.utils.LogUtils
import com.google.firebase.perf.metrics.Trace
import javax.inject.Inject

class TrustedWebActivityService @Inject constructor(
    private val bootConfigRepository: BootConfigRepository,
) {

    companion object {

        private val TAG = LogUtils.logTag(TrustedWebActivityService::class.java)

    }

    suspend fun buildTrustedWebActivityExtras(startFullBootTrace: Trace?, customTabPackage: BrowserInfo?): Bundle {
        val environment = bootConfigRepository.getBootEnvironment()
        val extras = Bundle()
        extras.putString("EXTRA_TOOLBAR_COLOR", environment.toolbarColor)
        extras.putString("EXTRA_NAVIGATION_COLOR", environment.navigationBarColor)
        extras.putString("EXTRA_SPLASHSCREEN_BG_COLOR", environment.splashScreenBackgroundColor)
        // Copied into a new ArrayList because putStringArrayList takes that type.
        extras.putStringArrayList("EXTRA_TRUSTED_ORIGINS", ArrayList(environment.additionalTrustedOrigins))
        // A null trace still writes the key, with a null value.
        extras.putParcelable("EXTRA_CURRENT_FULL_BOOT_TRACE", startFullBootTrace)
        // With no package the override key is left out entirely rather than stored as null.
        if (customTabPackage != null) {
            Log.i(TAG, "Override custom-tab browser with : '$customTabPackage'")
            extras.putString("EXTRA_OVERRIDE_BROWSER_PACKAGE", customTabPackage.packageName)
        }
        return extras
    }

}
