/*
 * Holds URL query mapping settings: conversion data mappings by key, a uid key, a default uid
 * value and a first-launch-only flag. writeToParcel writes the map as a count followed by key and
 * mapping pairs, then the two strings, then the flag as an int. The Creator reads that same
 * sequence back in the same order.
 */
package cdiscount.mobile.data.appconfig.models

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class AppsflyerUrlQueryMapperSettings(

    val conversionData: Map<String, AppsflyerConversionDataMapping>,

    val uidKey: String?,

    val defaultUidValue: String?,

    @get:JsonProperty("enableOnFirstLaunchOnly")
    val enableOnFirstLaunchOnly: Boolean

) : Parcelable {

    //region Creator

    class Creator : Parcelable.Creator<AppsflyerUrlQueryMapperSettings> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AppsflyerUrlQueryMapperSettings {
            // The count comes first so the loop knows how many pairs follow, and a count of 0
            // gives an empty map.
            val mapSize = parcel.readInt()
            // LinkedHashMap keeps the entries in the order they were read, which is the order they
            // were written.
            val map = LinkedHashMap<String?, AppsflyerConversionDataMapping>(mapSize)
            for (i in 0 until mapSize) {
                val key: String? = parcel.readString()
                val value: AppsflyerConversionDataMapping =
                    AppsflyerConversionDataMapping.CREATOR.createFromParcel(parcel)
                map[key] = value
            }
            return AppsflyerUrlQueryMapperSettings(
                map as Map<String, AppsflyerConversionDataMapping>,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AppsflyerUrlQueryMapperSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsflyerUrlQueryMapperSettings> = Creator()
    }

    //endregion

    //region Parcelable

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(conversionData.size)
        for ((key, value) in conversionData) {
            out.writeString(key)
            value.writeToParcel(out, flags)
        }
        out.writeString(uidKey)
        out.writeString(defaultUidValue)
        // The flag is written as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (enableOnFirstLaunchOnly) 1 else 0)
    }

    //endregion
}
