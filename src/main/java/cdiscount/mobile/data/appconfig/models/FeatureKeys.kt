/*
 * Declares the string keys of the feature flags and a Features map that gives each key a French
 * display name and description as a FeatureInfo. The repository looks flags up by these strings in
 * both the remote map and the local overrides.
 */
package cdiscount.mobile.data.appconfig.models

import kotlin.collections.mapOf

object FeatureKeys {
    const val SYS_SCAN_BROWSER_BY_PACKAGE: String = "systemScanBrowserByPackage"
    const val SYS_SCAN_BROWSER_VERSIONS: String = "systemScanBrowserVersions"
    const val BOOT_FALLBACK_WEBVIEW_CUSTOM_TAB_EMPTY: String = "bootFallbackWebviewCustomTabEmpty"
}

val Features = mapOf(FeatureKeys.SYS_SCAN_BROWSER_VERSIONS to FeatureInfo("Navigateurs - Scan des versions",
        "Active la détection de version des navigateurs (essentiellement pour les rapports crashlytics)."),
        FeatureKeys.SYS_SCAN_BROWSER_BY_PACKAGE to FeatureInfo("Navigateurs - Scan par package-name",
        "Active la détection de navigateurs à partir du package-name provenant des navigateurs préférés."),
        FeatureKeys.BOOT_FALLBACK_WEBVIEW_CUSTOM_TAB_EMPTY to FeatureInfo("Boot - Fallback sur webview",
                "En l'absence de navigateur custom-tab disponible, forcer l'utilisation d'une webview."))
