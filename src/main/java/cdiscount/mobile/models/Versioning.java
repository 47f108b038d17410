/*
 * Carries two update-policy flags and two optional strings, and lets Android pass them between
 * components as a Parcel. writeToParcel and the Parcel constructor must handle the four fields in
 * the same order, two flag bytes then two strings, because a Parcel stores no field names. CREATOR
 * is the entry point the platform uses to rebuild instances.
 */
package cdiscount.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Versioning describes the version request behavior in the app resume.
 */
public class Versioning implements Parcelable {

    /**
     * Whether app requires update.
     */
    private Boolean isUpdateRequired;

    /**
     * Whether app clients are invited to update.
     */
    private Boolean isUpdateRecommended;

    /**
     * @apiNote It may be null!
     */
    private String latestReleaseLink;

    /**
     * @apiNote It may be null!
     */
    private String updatePromptMessage;

    /**
     * Leaves every field null, so both flags start in the unknown state rather than false.
     */
    public Versioning() {}

    /**
     * Returns the boxed value, which is null when the flag was never set; unboxing it straight
     * into a boolean would then throw a NullPointerException.
     */
    public Boolean getIsUpdateRequired() {
        return isUpdateRequired;
    }

    public void setIsUpdateRequired(Boolean updateRequired) {
        isUpdateRequired = updateRequired;
    }

    public Boolean getIsUpdateRecommended() {
        return isUpdateRecommended;
    }

    public void setIsUpdateRecommended(Boolean updateRecommended) {
        isUpdateRecommended = updateRecommended;
    }

    public String getLatestReleaseLink() {
        return latestReleaseLink;
    }

    public void setLatestReleaseLink(String latestReleaseLink) {
        this.latestReleaseLink = latestReleaseLink;
    }

    public String getUpdatePromptMessage() {
        return updatePromptMessage;
    }

    public void setUpdatePromptMessage(String updatePromptMessage) {
        this.updatePromptMessage = updatePromptMessage;
    }

    @Override
    public String toString() {
        return "Versioning{" +
                "isUpdateRequired=" + isUpdateRequired +
                ", isUpdateRecommended=" + isUpdateRecommended +
                ", latestReleaseLink='" + latestReleaseLink + '\'' +
                ", updatePromptMessage='" + updatePromptMessage + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (isUpdateRequired == null ? 0 : isUpdateRequired ? 1 : 2));
        // The second flag uses the same three-value byte and is written after the first, matching
        // the read order below.
        dest.writeByte((byte) (isUpdateRecommended == null ? 0 : isUpdateRecommended ? 1 : 2));
        dest.writeString(this.latestReleaseLink);
        dest.writeString(this.updatePromptMessage);
    }

    /**
     * Constructor for {@link android.os.Parcelable#CREATOR}.
     *
     * @param in parcel that has the data.
     */
    protected Versioning(Parcel in) {
        byte parceledIsUpdateRequired = in.readByte();
        // Reading checks for 0 first and then tests for 1, so the byte 2 written for false, or any
        // other non-zero byte, comes back as false.
        this.isUpdateRequired = parceledIsUpdateRequired == 0 ? null : parceledIsUpdateRequired == 1;
        byte parceledIsUpdateRecommended = in.readByte();
        this.isUpdateRecommended = parceledIsUpdateRecommended == 0 ? null : parceledIsUpdateRecommended == 1;
        // The strings come after both flag bytes, as they were written; a null passed to
        // writeString reads back as null.
        this.latestReleaseLink = in.readString();
        this.updatePromptMessage = in.readString();
    }

    public static final Parcelable.Creator<Versioning> CREATOR = new Parcelable.Creator<Versioning>() {
        @Override
        public Versioning createFromParcel(Parcel source) {
            return new Versioning(source);
        }

        @Override
        public Versioning[] newArray(int size) {
            return new Versioning[size];
        }
    };
}
