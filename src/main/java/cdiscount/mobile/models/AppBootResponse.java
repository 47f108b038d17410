/*
 * Holds versioning data and an ordered list of browser names, and lets Android pass them between
 * components as a Parcelable. The parcel constructor and writeToParcel must keep the same field
 * order.
 */
package cdiscount.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AppBootResponse implements Parcelable{
    private Versioning versioning;

    private List<String> preferredBrowsers = new ArrayList<>();

    public AppBootResponse() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them: versioning first, then the browser list.
     */
    protected AppBootResponse(Parcel in) {
        versioning = in.readParcelable(Versioning.class.getClassLoader());
        preferredBrowsers = in.createStringArrayList();
    }

    public static final Creator<AppBootResponse> CREATOR = new Creator<AppBootResponse>() {
        @Override
        public AppBootResponse createFromParcel(Parcel in) {
            return new AppBootResponse(in);
        }

        @Override
        public AppBootResponse[] newArray(int size) {
            return new AppBootResponse[size];
        }
    };

    public Versioning getVersioning() {
        return versioning;
    }

    public void setVersioning(Versioning versioning) {
        this.versioning = versioning;
    }

    public List<String> getPreferredBrowsers() {
        return preferredBrowsers;
    }

    public void setPreferredBrowsers(List<String> preferredBrowsers) {
        // Copies into the existing list instead of keeping the argument, so later changes to the
        // caller's list don't leak in. A null argument leaves the contents unchanged.
        if (this.preferredBrowsers != null && preferredBrowsers != null) {
            this.preferredBrowsers.clear();
            this.preferredBrowsers.addAll(preferredBrowsers);
        }
    }

    @Override
    public String toString() {
        // Shows only the first preferred browser, or "none" when the list is empty.
        return "AppBootResponse{" +
                "versioning=" + versioning +
                ", preferredBrowsers=" + (preferredBrowsers.isEmpty()?"none":preferredBrowsers.get(0)) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(versioning, flags);
        dest.writeStringList(preferredBrowsers);
    }
}
