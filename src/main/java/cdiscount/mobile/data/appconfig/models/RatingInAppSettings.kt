/*
 * Makes the in-app rating settings, a single Long timeout, Parcelable so they can travel in a
 * Parcel. writeToParcel and the Parcel constructor write and read that one long, and CREATOR calls
 * the constructor.
 */
package cdiscount.mobile.data.appconfig.models

data class RatingInAppSettings(val timeout: Long) : android.os.Parcelable {
    companion object {
        @JvmField val CREATOR: android.os.Parcelable.Creator<RatingInAppSettings> = object : android.os.Parcelable.Creator<RatingInAppSettings> {
            override fun createFromParcel(parcel: android.os.Parcel): RatingInAppSettings = RatingInAppSettings(parcel)
            override fun newArray(size: Int): Array<RatingInAppSettings?> = arrayOfNulls(size)
        }
    }

    constructor(parcel: android.os.Parcel) : this(
            parcel.readLong()
    )

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeLong(timeout)
    }

    override fun describeContents(): Int = 0

}
