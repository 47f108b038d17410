/*
 * Wraps an optional AppsflyerUrlQueryMapperSettings and parcels it by hand. writeToParcel first
 * writes an int flag, 0 for null and 1 otherwise, and then hands off to the nested object's own
 * writeToParcel. The Creator reads that flag first and calls the nested CREATOR only when it is
 * nonzero.
 */
package cdiscount.mobile.data.appconfig.models

import android.os.Parcel
import android.os.Parcelable

data class AppsflyerSettings(

    val webUrlQueryMapper: AppsflyerUrlQueryMapperSettings?

) : Parcelable {

    //region Creator

    class Creator : Parcelable.Creator<AppsflyerSettings> {
        override fun createFromParcel(parcel: Parcel): AppsflyerSettings {
            return AppsflyerSettings(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    AppsflyerUrlQueryMapperSettings.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<AppsflyerSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsflyerSettings> = Creator()
    }

    //endregion

    //region Parcelable

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag lets the reader tell an absent mapper apart from the start of the mapper's
        // data.
        if (webUrlQueryMapper == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            webUrlQueryMapper.writeToParcel(out, flags)
        }
    }

    //endregion
}
