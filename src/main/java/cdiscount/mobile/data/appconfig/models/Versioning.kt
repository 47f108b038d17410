/*
 * Holds the app update flags and prompt data, read from JSON through Jackson and passed between
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order: both flags first, then both strings.
 */
package cdiscount.mobile.data.appconfig.models

import com.fasterxml.jackson.annotation.JsonProperty

data class Versioning(@get:JsonProperty("isUpdateRequired") val isUpdateRequired: Boolean? = false, @get:JsonProperty("isUpdateRecommended") val isUpdateRecommended: Boolean? = false, val latestReleaseLink: String? = null, val updatePromptMessage: String? = null) : android.os.Parcelable {
    // Each nullable Boolean is stored as a presence flag followed by its value
    constructor(source: android.os.Parcel) : this(
            if (source.readInt() == 0) null else source.readInt() != 0,
            if (source.readInt() == 0) null else source.readInt() != 0,
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = with(dest) {
        // Each flag costs one int when null and two when set: null writes 0, true writes 1 then 1,
        // and false writes 1 then 0, matching the constructor's reads.
        if (isUpdateRequired == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isUpdateRequired) 1 else 0)
        }
        if (isUpdateRecommended == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isUpdateRecommended) 1 else 0)
        }
        // Strings follow the flags, in the order the constructor reads them.
        writeString(latestReleaseLink)
        writeString(updatePromptMessage)
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<Versioning> = object : android.os.Parcelable.Creator<Versioning> {
            override fun createFromParcel(source: android.os.Parcel): Versioning = Versioning(source)
            override fun newArray(size: Int): Array<Versioning?> = arrayOfNulls(size)
        }
    }
}
