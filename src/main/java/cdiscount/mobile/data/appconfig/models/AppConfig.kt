/*
 * Holds the app configuration (version info, browser lists, feature flags, in-app rating settings
 * and an Appsflyer section mapped from the JSON key "appsflyer") and lets it be passed in a
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order.
 * assertPlainObject rejects a config whose versioning lacks either update flag.
 */
package cdiscount.mobile.data.appconfig.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.IOException

data class AppConfig(
    val versioning: Versioning?,
    val preferredBrowsers: List<String>? = arrayListOf(),
    val excludedBrowsers: List<String>? = arrayListOf(),
    var features: Map<String, Boolean> = mapOf(),
    var ratingInApp: RatingInAppSettings = RatingInAppSettings(DEFAULT_TIMEOUT),
    @param:JsonProperty("appsflyer") @get:JsonProperty("appsflyer") val appsflyerSettings: AppsflyerSettings? = null
) : Parcelable {

    // Read in the order writeToParcel writes.
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Versioning::class.java.classLoader),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        parcel.readBundle(AppConfig::class.java.classLoader)!!.let { bundle -> bundle.keySet().associateWith { bundle.getBoolean(it) } },
        RatingInAppSettings(parcel),
        parcel.readParcelable(AppsflyerSettings::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(versioning, flags)
        dest.writeStringList(preferredBrowsers)
        dest.writeStringList(excludedBrowsers)
        // Flags travel as a Bundle of booleans, and the constructor rebuilds the map from the
        // Bundle's key set.
        dest.writeBundle(android.os.Bundle().apply { features.forEach { (key, value) -> putBoolean(key, value) } })
        // Written inline rather than with writeParcelable, matching the
        // RatingInAppSettings(parcel) read in the constructor.
        ratingInApp.writeToParcel(dest, flags)
        dest.writeParcelable(appsflyerSettings, flags)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AppConfig> = object : Parcelable.Creator<AppConfig> {
            override fun createFromParcel(parcel: Parcel): AppConfig = AppConfig(parcel)
            override fun newArray(size: Int): Array<AppConfig?> = arrayOfNulls(size)
        }

        @Throws(IOException::class)
        fun assertPlainObject(appConfig: AppConfig?): AppConfig? {
            // Throws when the config, its versioning or either update flag is null, so a null
            // input also fails.
            if (appConfig?.versioning?.isUpdateRequired == null || appConfig.versioning.isUpdateRecommended == null) {
                throw IOException("Missing Fields !")
            }
            return appConfig
        }

        const val DEFAULT_TIMEOUT = 10000L
    }
}
