/*
 * Pairs a feature's display name with an optional description.
 */
package cdiscount.mobile.data.appconfig.models

data class FeatureInfo(
    val name: String,
    val description: String?

)
