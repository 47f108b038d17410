/*
 * Fixed slide indices 0 to 2, plus total count 3.
 */
package cdiscount.mobile.devdashboard

object DevDashboardSlides {
    const val SLIDE_DASHBOARD = 0
    const val SLIDE_FEATURES = 1
    const val SLIDE_INFO = 2
    const val ALL_SLIDES_COUNT = 3
}
