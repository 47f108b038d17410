/*
 * Carries three nullable configuration strings and makes them Parcelable by hand. writeToParcel
 * writes template, conditionField and condition, and the nested Creator reads them back in that
 * same order, so any change to one side must be mirrored in the other.
 */
package cdiscount.mobile.data.appconfig.models

import android.os.Parcel
import android.os.Parcelable

data class AppsflyerConversionDataMapping(

    var template: String?,

    val conditionField: String?,

    val condition: String?

) : Parcelable {

    //region Creator

    class Creator : Parcelable.Creator<AppsflyerConversionDataMapping> {
        override fun createFromParcel(parcel: Parcel): AppsflyerConversionDataMapping {
            return AppsflyerConversionDataMapping(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AppsflyerConversionDataMapping?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsflyerConversionDataMapping> = Creator()
    }

    //endregion

    //region Parcelable

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(template)
        out.writeString(conditionField)
        out.writeString(condition)
    }

    //endregion
}
