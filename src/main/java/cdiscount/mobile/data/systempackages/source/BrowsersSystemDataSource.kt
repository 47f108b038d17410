/*
 * Finds browser apps through the Android package manager and returns them as BrowserInfo values.
 * There are two ways to find them. Resolving a view intent for a browsable http link gives package
 * names only. Looking up given package names also gives version names and skips disabled apps.
 * Other calls check whether a package offers a Custom Tabs service or read its version, and each
 * call picks the flag overload for the API level.
 */
package cdiscount.mobile.data.systempackages.source

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.util.Log
import cdiscount.mobile.data.systempackages.models.BrowserInfo
import cdiscount.mobile.data.systempackages.models.BrowserInfoSource
import cdiscount.mobile.exceptions.browser.TWAMissingBrowserException
import cdiscount.mobile.utils.LogUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject

class BrowsersSystemDataSource @Inject constructor(
    private val appContext: Context
) {

    /**
     * This shared query intent counts any activity that can open a browsable http link as a
     * browser.
     */
    private val browsableActivityIntent: Intent =
        Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE)
            .setData(Uri.parse(BROWSABLE_URI))

    /**
     * Returns the first activity matched with default-only flags, or null when there is none; the
     * version stays null because only ResolveInfo is read.
     */
    fun queryDefaultBrowserPackage(): BrowserInfo? {
        val packageManager = appContext.packageManager
        return packageManager.queryIntentActivities(
            browsableActivityIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        ).map { mapResolveInfo(it, BrowserInfoSource.MATCH_QUERY_INTENT_DEFAULT_ONLY) }.firstOrNull()
    }

    /**
     * Lists every activity that resolves the browsable intent. A package with several matching
     * activities appears once per activity, and below API 23 the list stays empty.
     */
    fun queryBrowserPackagesByIntent(): List<BrowserInfo> {
        val packageManager = appContext.packageManager
        val list: MutableList<ResolveInfo> = mutableListOf()
        // From API 33 the flags must be passed as ResolveInfoFlags, while older levels take the
        // int overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val resolveInfos = packageManager.queryIntentActivities(
                browsableActivityIntent,
                PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong())
            )
            list.addAll(resolveInfos)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val resolveInfos = packageManager.queryIntentActivities(
                browsableActivityIntent,
                PackageManager.MATCH_ALL
            )
            list.addAll(resolveInfos)
        }
        return list.map { mapResolveInfo(it, BrowserInfoSource.MATCH_QUERY_INTENT_ALL) }
    }

    /**
     * Keeps only the names that resolve to an installed, enabled package, in input order; unknown
     * or failing names are dropped silently.
     */
    fun queryBrowserPackagesByNames(names: List<String>): List<BrowserInfo> {
        val list: MutableList<PackageInfo> = mutableListOf()
        names.forEach { name ->
            queryPackageInfo(name)?.let { packageInfo ->
                list.add(packageInfo)
            }
        }
        return list.map { mapPackageInfo(it, BrowserInfoSource.MATCH_QUERY_PACKAGE_INFO) }
    }

    private fun mapResolveInfo(resolveInfo: ResolveInfo, source: BrowserInfoSource): BrowserInfo {
        return BrowserInfo(
            resolveInfo.activityInfo.packageName,
            null,
            source
        )
    }

    private fun mapPackageInfo(pi: PackageInfo, source: BrowserInfoSource): BrowserInfo {
        return BrowserInfo(
            pi.packageName,
            pi.versionName,
            source
        )
    }

    /**
     * Returns true when the package declares a Custom Tabs service. Any exception is logged,
     * reported to Crashlytics as a TWAMissingBrowserException, and yields false.
     */
    fun isPackageCustomTab(packageName: String): Boolean {

        try {
            val serviceIntent = Intent()
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService")
            serviceIntent.setPackage(packageName)
            val packageManager = appContext.packageManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return (packageManager.resolveService(
                    serviceIntent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong())
                ) != null)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return (packageManager.resolveService(serviceIntent, PackageManager.MATCH_ALL) != null)
            } else {
                // MATCH_ALL exists only from API 23, so older levels fall back to default-only
                // matching.
                return (packageManager.resolveService(serviceIntent, PackageManager.MATCH_DEFAULT_ONLY) != null)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Fail to detect custom-tab browsers", e)
            val exception = TWAMissingBrowserException("Fail to detect custom-tab browser", e)
            FirebaseCrashlytics.getInstance().recordException(exception)
            return false
        }

    }

    fun queryPackageVersion(packageName: String): String {
        return try {
            // Yields "fail" when the package is missing or disabled or has no version name, since
            // queryPackageInfo turns those cases into null.
            queryPackageInfo(packageName)?.versionName ?: "fail"
        } catch (_: PackageManager.NameNotFoundException) {
            "unknown"
        }
    }

    /**
     * Fetches PackageInfo with activities and returns null for a disabled app or on any exception,
     * including an unknown name.
     */
    private fun queryPackageInfo(packageName: String): PackageInfo? {
        val packageManager = appContext.packageManager
        return try {
            val info: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong())
                )
            } else {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_ACTIVITIES
                )
            }
            // A null applicationInfo throws here and is caught below, so it also yields null.
            if (info.applicationInfo!!.enabled) info else null
        } catch (e: Exception) {
            Log.e(TAG, "Fail to scan by package-name $e")
            null
        }
    }

    companion object {
        private val TAG = LogUtils.logTag(BrowsersSystemDataSource::class)

        private const val BROWSABLE_URI = "http://www.example.com/"
    }

}
