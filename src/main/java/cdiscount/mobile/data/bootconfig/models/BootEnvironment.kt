/*
 * Holds one environment's connection parts, title and UI colors as Jackson reads them. The
 * defaultBasePath value is appended directly after hostName, so its default of "/" ends the URL
 * right after the host.
 */
package cdiscount.mobile.data.bootconfig.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class BootEnvironment(
    val hostName: String,
    val name: String,
    val bffMobileAppUrl: String,
    val scheme: String,
    val title: String,
    val additionalTrustedOrigins: List<String> = ArrayList(),
    val defaultBasePath: String = "/",

    val splashScreenBackgroundColor: String,
    val statusBarColor: String,
    val navigationBarColor: String,
    val toolbarColor: String
)
