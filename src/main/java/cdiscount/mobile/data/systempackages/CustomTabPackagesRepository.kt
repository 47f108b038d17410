/*
 * Chooses which installed browser should open custom tabs and reports each detection step to
 * Crashlytics as custom keys. The default browser and the full browser list are each detected
 * through BrowsersSystemDataSource and kept in memory. FeaturesRepository flags decide whether
 * package versions are read and whether preferred package names from the app config are scanned
 * for directly. queryCustomTabPackage merges both results and picks a configured preferred browser
 * first, otherwise the first non-excluded browser that supports custom tabs. It records a
 * non-fatal exception when no browser qualifies.
 */
package cdiscount.mobile.data.systempackages

import android.util.Log

import cdiscount.mobile.data.appconfig.AppConfigRepository
import cdiscount.mobile.data.appconfig.FeaturesRepository
import cdiscount.mobile.data.systempackages.models.BrowserInfo
import cdiscount.mobile.data.systempackages.source.BrowsersSystemDataSource
import cdiscount.mobile.exceptions.browser.TWAMissingBrowserException
import cdiscount.mobile.utils.LogUtils

import com.google.firebase.crashlytics.FirebaseCrashlytics

import javax.inject.Inject

/**
 * Repository responsible for detecting browsers looking in installed packages.
 *
 * Detected browsers are reported to FirebaseCrashlytics as custom keys.
 */
class CustomTabPackagesRepository @Inject constructor(
    private val browsersSystemDataSource: BrowsersSystemDataSource,
    private val appConfigRepository: AppConfigRepository,
    private val featuresRepository: FeaturesRepository,
) {
    /**
     * Holds the merged browser list once a full detection has finished, and stays null until then.
     */
    private var cacheInMemoryAllBrowsers: List<BrowserInfo>? = null
    /**
     * A null detection is stored as null, so when there is no default browser the lookup runs
     * again on every call.
     */
    private var cacheInMemoryDefaultBrowser: BrowserInfo? = null

    /**
     * Detects default browser
     */
    suspend fun queryDefaultBrowserPackage(): BrowserInfo? {
        // Cached in memory after the first detection
        this.cacheInMemoryDefaultBrowser?.let { return it }

        // The version is looked up only when a default browser exists and the
        // systemScanBrowserVersions flag is on; otherwise versionName stays as the data source set
        // it.
        val browserDefault = browsersSystemDataSource.queryDefaultBrowserPackage()
        if (browserDefault != null && featuresRepository.isFeatureEnable("systemScanBrowserVersions")) {
            browserDefault.versionName =
                browsersSystemDataSource.queryPackageVersion(browserDefault.packageName)
        }
        Log.i(TAG, "Detected default browser : $browserDefault")
        // Setting values to FirebaseCrashlytics

        cacheInMemoryDefaultBrowser = browserDefault

        // When no default browser is found, this key is set to the text "null".
        FirebaseCrashlytics.getInstance()
            .setCustomKey(CRASHLYTICS_KEY_DEFAULT_BROWSER, browserDefault.toString())

        return browserDefault
    }

    /**
     * Detects all installed browsers
     */
    suspend fun queryAllBrowserPackages(): List<BrowserInfo> {

        // Cached in memory after the first detection
        this.cacheInMemoryAllBrowsers?.let { return it }

        val browsersIntent =
            browsersSystemDataSource.queryBrowserPackagesByIntent()

        // Stays empty unless the package-name scan flag is on, in which case the result holds only
        // browsers found by intent.
        var browsersByPackage: List<BrowserInfo> = listOf()

        if (featuresRepository.isFeatureEnable("systemScanBrowserVersions")) {
            browsersIntent.forEach {
                it.versionName = browsersSystemDataSource.queryPackageVersion(it.packageName)
            }
        }

        Log.i(TAG, "Detected ${browsersIntent.size} browsers from intent")

        if (featuresRepository.isFeatureEnable("systemScanBrowserByPackage")) {
            Log.i(TAG, "Scan by packageName enabled, will try to complete the list...")
            // Only preferred package names that the intent query did not already find are scanned;
            // if the config has no preferred list, the scan receives an empty list.
            val packageNames = appConfigRepository.getAppConfig().preferredBrowsers
                ?.filter {
                    browsersIntent.find { browser -> browser.packageName == it } == null
                } ?: listOf()
            Log.i(TAG, "Scan for packages : $packageNames...")
            browsersByPackage =
                browsersSystemDataSource.queryBrowserPackagesByNames(packageNames)
        }

        // Package-scan results come first, so distinctBy keeps their entry when a packageName
        // repeats; for example, scan [A] and intent [A, B] give [A from the scan, B].
        val allBrowsers = (browsersByPackage + browsersIntent).distinctBy(BrowserInfo::packageName)
        Log.i(TAG, "Detected browsers : $allBrowsers")
        // Setting values to FirebaseCrashlytics
        FirebaseCrashlytics.getInstance().setCustomKey(
            CRASHLYTICS_KEY_ALL_BROWSERS,
            allBrowsers.joinToString(";") { "$it" }
        )
        // The list is cached only after the merge, so later calls return it unchanged even if
        // flags or config change afterwards.
        this.cacheInMemoryAllBrowsers = allBrowsers
        return allBrowsers
    }

    /**
     * Query the browser to use for the custom tab
     * the logic is waterfall
     * 1) if a preferred browser is installed then return it
     * 2) if the default browser is a non-excluded custom-tab browser then return it
     * 3) return the first non-excluded custom-tab browser installed
     * 4) Send a Crashlytics non-fatal log and return null
     */
    suspend fun queryCustomTabPackage(): BrowserInfo? {
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()

        val appConfig = appConfigRepository.getAppConfig()

        // Both detections finish before any selection; after their first success they are served
        // from the in-memory caches.
        val defaultBrowser = queryDefaultBrowserPackage()
        // The default browser is placed first so it is tried first; a second copy of it later in
        // the list changes nothing, because every lookup takes the first match.
        val allBrowsers =
            listOfNotNull(defaultBrowser) + queryAllBrowserPackages()

        val preferredBrowser = findPreferredBrowser(allBrowsers)
        if (preferredBrowser != null) {
            Log.i(TAG, "Found preferred browser : ${preferredBrowser.packageName}")
            // The default-browser key is overwritten with the preferred browser, so both keys show
            // the chosen browser.
            firebaseCrashlytics.setCustomKey(
                CRASHLYTICS_KEY_DEFAULT_BROWSER,
                preferredBrowser.toString()
            )
            firebaseCrashlytics.setCustomKey(
                CRASHLYTICS_KEY_SELECTED_BROWSER,
                preferredBrowser.toString()
            )
            return preferredBrowser
        }

        // Try to get a valid custom-tab browser
        val customTabBrowser =
            allBrowsers
                .filter { it.packageName !in (appConfig.excludedBrowsers ?: emptyList()) }
                .firstOrNull {
                    // Excluded packages are removed first, and firstOrNull stops at the first
                    // match, so isPackageCustomTab is only called until one browser qualifies.
                    browsersSystemDataSource.isPackageCustomTab(it.packageName)
                }

        if (customTabBrowser == null) {
            Log.e(TAG, "No custom-tab browser found")
            // This is recorded as a non-fatal exception, and callers get null, so they must handle
            // the case where no custom-tab browser exists.
            firebaseCrashlytics.recordException(TWAMissingBrowserException("No custom-tab browser found"))
            return null
        }

        Log.i(TAG, "Found custom-tab browser : $customTabBrowser")

        Log.i(TAG, "Detected browser for custom-tab : $customTabBrowser")
        // Setting values to FirebaseCrashlytics
        firebaseCrashlytics.setCustomKey(
            CRASHLYTICS_KEY_SELECTED_BROWSER,
            customTabBrowser.toString()
        )

        return customTabBrowser
    }

    /**
     * Reads the app config on its own and returns null when the config defines no preferred
     * browsers.
     */
    private suspend fun findPreferredBrowser(allBrowsers: List<BrowserInfo>): BrowserInfo? {
        val appConfig = appConfigRepository.getAppConfig()
        val preferredBrowsersName = appConfig.preferredBrowsers ?: return null
        // The order of allBrowsers decides, not the order of preferredBrowsers; with preferred [X,
        // Y] and browsers [Y, X], Y is returned.
        return allBrowsers.firstOrNull {
            preferredBrowsersName.any { preferredBrowserName -> preferredBrowserName == it.packageName }
        }
    }

    /* ******************************************* */
    /* Companion                                   */
    /* ******************************************* */
    companion object {
        private val TAG = LogUtils.logTag(CustomTabPackagesRepository::class)

        /* ******************************************* */
        /* FirebaseCrashlytics keys                           */
        /* ******************************************* */
        private const val CRASHLYTICS_KEY_DEFAULT_BROWSER = "browser_default"
        /**
         * Holds every detected browser as one string joined with semicolons.
         */
        private const val CRASHLYTICS_KEY_ALL_BROWSERS = "browsers"
        private const val CRASHLYTICS_KEY_SELECTED_BROWSER = "browser_selected"
    }
}
