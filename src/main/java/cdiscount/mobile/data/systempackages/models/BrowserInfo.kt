/*
 * Describes one detected browser: its package name, optional version name and the lookup that
 * found it.
 */
package cdiscount.mobile.data.systempackages.models

data class BrowserInfo(
    var packageName: String,
    var versionName: String?,
    var source: BrowserInfoSource?
) {
    override fun toString(): String {
        return "$packageName:${versionName ?: '?'} ($source)"
    }
}
