package cdiscount.mobile.data.appconfig.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.IOException

@Parcelize
data class AppConfig(
    val versioning: Versioning?,
    val preferredBrowsers: List<String>? = arrayListOf(),
    val excludedBrowsers: List<String>? = arrayListOf(),
    var features: Map<String, Boolean> = mapOf(),
    var ratingInApp: RatingInAppSettings = RatingInAppSettings(DEFAULT_TIMEOUT)
) : Parcelable {

    companion object {

        @Throws(IOException::class)
        fun assertPlainObject(appConfig: AppConfig?): AppConfig? {
            // Throws when appConfig, versioning or either update flag is null. A normal return is
            // therefore never null.
            if (appConfig?.versioning?.isUpdateRequired() == null || appConfig.versioning.isUpdateRecommended() == null) {
                throw IOException("Missing Fields !")
            }
            return appConfig
        }

        const val DEFAULT_TIMEOUT = 10000L
    }
}
