/*
 * Discovers installed browsers and chooses one for custom tabs. Candidates are activities that
 * handle a browsable VIEW intent on an http URI. They are optionally filtered by a predicate,
 * tagged with their version name and deduplicated in first-seen order. The custom-tab query keeps
 * only packages that also resolve the CustomTabsService action, and the config-aware methods drop
 * AppConfig's excluded packages before matching its preferred list in order. Detection failures
 * and empty results are logged and reported to Crashlytics, and the public list methods return an
 * empty list in those cases.
 */
package cdiscount.mobile.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import cdiscount.mobile.data.appconfig.models.AppConfig;
import cdiscount.mobile.data.systempackages.models.BrowserInfo;
import cdiscount.mobile.exceptions.browser.TWAMissingBrowserException;
import cdiscount.mobile.exceptions.browser.TWAUnknownBrowserException;
import cdiscount.mobile.models.IPredicate;
import cdiscount.mobile.utils.LogUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

public class CustomTabService {

    private static final String SCHEME_HTTP = "http";
    private static final String TAG = LogUtils.INSTANCE.logTag(CustomTabService.class);

    /**
     * A null predicate keeps every resolved package; a failed version lookup still keeps the
     * package, with version "unknown".
     */
    protected  List<BrowserInfo> getBrowserPackages(final Context context,
                                                    IPredicate<ResolveInfo> predicate) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> browserResolveInfos = queryBrowserResolveInfos(packageManager);
        List<BrowserInfo> result = new ArrayList<>();

        // Now packages can be filtered.
        for (ResolveInfo info : browserResolveInfos) {
            boolean validPackage = true;
            if (predicate != null) {
                // Starting from true, the compound AND simply takes the predicate's result.
                validPackage &= predicate.test(info);
            }

            // Fetch the version number of the related browser
            if (validPackage) {
                String versionName = "unknown";
                try {
                    versionName = packageManager.getPackageInfo(info.activityInfo.packageName, 0).versionName;

                } catch (PackageManager.NameNotFoundException e) {
                    //no op
                }
                result.add(new BrowserInfo(info.activityInfo.packageName, versionName, null));
            }
        }

        // Always remove duplicates
        LinkedHashSet<BrowserInfo> uniqueEntries = new LinkedHashSet<>(result);
        // Duplicates come from the merged default-only and match-all queries; the LinkedHashSet
        // collapses entries by BrowserInfo equality while keeping first-seen order, so default
        // handlers stay in front.
        return new ArrayList<>(uniqueEntries);
    }

    public  List<BrowserInfo> getBrowserPackages(Context context) {
        // Exceptions during detection are caught, leaving this empty list as the result.
        List<BrowserInfo> result = new ArrayList<>();

        try {
            result = getBrowserPackages(context, null);
            Log.i(TAG, String.format("Detected STANDARD browser : %s", result));
            if (result.isEmpty()) {
                Log.e(TAG, "No STANDARD browser found");
                // An empty result is reported as a missing-browser exception, but the empty list
                // is still returned.
                FirebaseCrashlytics.getInstance().recordException(new TWAMissingBrowserException("No STANDARD browser found"));
            }
        } catch (Exception e) {
            Log.e(TAG, "Fail to detect STANDARD browsers", e);
            FirebaseCrashlytics.getInstance().recordException(new TWAMissingBrowserException("Fail to detect STANDARD browser", e));
        }

        return result;
    }

    public List<BrowserInfo> getBrowserPackagesForCustomTab(Context context) {
        List<BrowserInfo> result = new ArrayList<>();
        // Captured by the predicate lambda, which runs once per candidate package.
        final PackageManager packageManager = context.getPackageManager();
        try {
            result = getBrowserPackages(context, resolveInfo -> {
                // Allow all browsers supporting Custom tab
                Intent intent = new Intent();
                intent.setAction("android.support.customtabs.action.CustomTabsService");
                // Restricting the intent to the candidate package makes resolveService report
                // whether that package exports a custom tabs service.
                intent.setPackage(resolveInfo.activityInfo.packageName);

                // API 33 and later need the ResolveInfoFlags overload; MATCH_ALL is used from API
                // 23, and older versions use MATCH_DEFAULT_ONLY.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    return packageManager.resolveService(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL)) != null;
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    return packageManager.resolveService(intent, PackageManager.MATCH_ALL) != null;
                } else {
                    return packageManager.resolveService(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
                }
            });

            Log.i(TAG, String.format("Detected browser for custom-tab : %s", result));
            if (result.isEmpty()) {
                Log.e(TAG, "No custom-tab browser found");
                FirebaseCrashlytics.getInstance().recordException(new TWAMissingBrowserException("No custom-tab browser found"));
            }
        } catch (Exception e) {
            Log.e(TAG, "Fail to detect custom-tab browsers", e);
            FirebaseCrashlytics.getInstance().recordException(new TWAMissingBrowserException("Fail to detect custom-tab browser", e));
        }

        return result;
    }

    public BrowserInfo getOverriddenCustomTabPackage(Context context, AppConfig appConfigRemote) {
        // Scans getPreferredBrowsers in order and returns the first one still available; for
        // preferred [A, B] and available [C, B] the result is B.
        List<BrowserInfo> customTabBrowsers = getNonExcludedCustomTabBrowsers(context, appConfigRemote);

        if (customTabBrowsers.size() == 0) {
            Log.d(TAG, "No custom-tab browser overridden");
            return null;
        }

        for (final String preferredBrowser : appConfigRemote.getPreferredBrowsers()) {
            for (final BrowserInfo browserInfo : customTabBrowsers) {
                if (preferredBrowser.equals(browserInfo.getPackageName())) {
                    return browserInfo;
                }
            }
        }

        // If the override of the predefined browser is not in the available browsers,
        // Use custom-tab first available browser ! (guarantee to have one app installed on device)
        BrowserInfo singleUnknownBrowserInfo = customTabBrowsers.get(0);
        // No preferred browser is installed, so the first remaining one in detection order is used
        // and reported as unknown.
        Log.w(TAG, "Use unknown browser:" + singleUnknownBrowserInfo.getPackageName());
        FirebaseCrashlytics.getInstance().recordException(new TWAUnknownBrowserException("Use unknown browser: " + singleUnknownBrowserInfo.getPackageName()));
        return singleUnknownBrowserInfo;
    }

    public boolean userHasAnotherBrowserThanExcludedOnes(Context context, AppConfig appConfigRemote) {
        // True when at least one custom-tab browser remains after the excluded package names are
        // removed.
        return getNonExcludedCustomTabBrowsers(context, appConfigRemote).isEmpty() == false;
    }

    public BrowserInfo getPreferredCustomTabsPackage(Context context) {
        BrowserInfo result = null;

        // Ignores the configuration: the result is the first custom-tab browser in detection
        // order, or null when none is found.
        List<BrowserInfo> customTabBrowsers = getBrowserPackagesForCustomTab(context);

        if (customTabBrowsers.size() > 0) {
            result = customTabBrowsers.get(0);
        }

        return result;
    }


    public String getBrowsersPackageName(final Context context, final String delimiter) {
        final LinkedList<String> names = new LinkedList<>();
        // Uses each BrowserInfo's toString, joined by the delimiter; an empty list gives an empty
        // string.
        final List<BrowserInfo> browsers = this.getBrowserPackages(context);
        for (BrowserInfo browser : browsers) {
            names.add(browser.toString());
        }

        return String.join(delimiter,names);
    }
    private List<BrowserInfo> getNonExcludedCustomTabBrowsers(Context context, AppConfig appConfigRemote) {
        // Runs a fresh package query on every call; exclusion matches exact package names.
        List<BrowserInfo> allSupportedCustomTabBrowsers = getBrowserPackagesForCustomTab(context);
        List<BrowserInfo> browsersSupportedCustomTabsWithoutExcluded = new ArrayList<>();
        for (BrowserInfo supportedCustomTabPackage : allSupportedCustomTabBrowsers) {
            if (appConfigRemote.getExcludedBrowsers().contains(supportedCustomTabPackage.getPackageName()) == false) {
                // Non-excluded browsers
                browsersSupportedCustomTabsWithoutExcluded.add(supportedCustomTabPackage);
            }
        }

        return browsersSupportedCustomTabsWithoutExcluded;
    }

    private List<ResolveInfo> queryBrowserResolveInfos(PackageManager packageManager) {
        // Get default VIEW intent handler.
        Intent activityIntent = new Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts(SCHEME_HTTP, "", null));

        // Get all apps that can handle VIEW intents.
        List<ResolveInfo> resolveInfos = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // As below: the default-only results first, then all of them.
            resolveInfos = packageManager.queryIntentActivities(activityIntent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY));
            resolveInfos.addAll(packageManager.queryIntentActivities(activityIntent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL)));
        } else {
            resolveInfos = packageManager.queryIntentActivities(activityIntent, PackageManager.MATCH_DEFAULT_ONLY);

            // Below API 23 only the default-only query runs, so those results contain no
            // duplicates to merge.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resolveInfos.addAll(packageManager.queryIntentActivities(activityIntent, PackageManager.MATCH_ALL));
            }
        }

        return resolveInfos;
    }
}
