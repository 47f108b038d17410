/*
 * Tags which package-manager lookup produced a browser entry; toString gives the short label.
 */
package cdiscount.mobile.data.systempackages.models

enum class BrowserInfoSource(val label: String) {
    MATCH_QUERY_INTENT_ALL("intent-all"),
    MATCH_QUERY_INTENT_DEFAULT_ONLY("intent-default"),
    MATCH_QUERY_PACKAGE_INFO("package-info");

    override fun toString(): String {
        return label
    }
}
