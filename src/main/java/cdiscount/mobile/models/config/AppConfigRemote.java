/*
 * Groups the remotely supplied app settings (versioning policy, AppsFlyer settings, and preferred
 * and excluded browser lists) and passes them between Android components as a Parcel.
 * writeToParcel writes versioning, the two browser lists, then appsflyer, and the Parcel
 * constructor reads them in that exact order, so a change to one must be mirrored in the other.
 * The two nested objects may be null and travel as null. The setters refill the existing browser
 * lists in place instead of replacing them.
 */
package cdiscount.mobile.models.config;

import android.os.Parcel;
import android.os.Parcelable;

import cdiscount.mobile.models.Versioning;
import cdiscount.mobile.models.appsflyer.AppsflyerSettings;

import java.util.ArrayList;
import java.util.List;

public class AppConfigRemote implements Parcelable {

    /* properties */

    /**
     * @apiNote It may be null!
     */
    private Versioning versioning;

    /**
     * Settings for the Appsflyer tracker and web-urls mapper.
     * @apiNote It may be null!
     */
    private AppsflyerSettings appsflyer;

    private List<String> preferredBrowsers = new ArrayList<>();

    private List<String> excludedBrowsers = new ArrayList<>();

    /* methods */

    public AppConfigRemote() {}

    protected AppConfigRemote(Parcel in) {
        this.versioning = in.readParcelable(Versioning.class.getClassLoader());
        // createStringArrayList replaces the initial empty list with a new one holding the
        // parceled strings.
        this.preferredBrowsers = in.createStringArrayList();
        this.excludedBrowsers = in.createStringArrayList();
        this.appsflyer = in.readParcelable(AppsflyerSettings.class.getClassLoader());
    }

    public Versioning getVersioning() {
        return versioning;
    }

    public void setVersioning(Versioning versioning) {
        this.versioning = versioning;
    }

    public AppsflyerSettings getAppsflyer() {
        return appsflyer;
    }

    public void setAppsflyer(AppsflyerSettings appsflyer) {
        this.appsflyer = appsflyer;
    }

    public List<String> getPreferredBrowsers() {
        return preferredBrowsers;
    }

    public void setPreferredBrowsers(List<String> preferredBrowsers) {
        // A null argument is ignored and keeps the current browsers; otherwise the list is cleared
        // and refilled, so passing an empty list empties it.
        if (this.preferredBrowsers != null && preferredBrowsers != null) {
            this.preferredBrowsers.clear();
            this.preferredBrowsers.addAll(preferredBrowsers);
        }
    }

    /**
     * Returns the live list, as the preferred-browsers getter does, so edits by the caller change
     * this config.
     */
    public List<String> getExcludedBrowsers() {
        return excludedBrowsers;
    }

    public void setExcludedBrowsers(List<String> excludedBrowsers) {
        if (this.excludedBrowsers != null && excludedBrowsers != null) {
            this.excludedBrowsers.clear();
            this.excludedBrowsers.addAll(excludedBrowsers);
        }
    }

    @Override
    public String toString() {
        // Empty browser lists print as none rather than as an empty bracket pair.
        return "AppBootResponse{" +
                "versioning=" + versioning +
                ", appsflyer=" + appsflyer +
                ", preferredBrowsers=" + (this.preferredBrowsers.isEmpty() ? "none" : this.preferredBrowsers.toString()) +
                ", excludedBrowsers=" + (this.excludedBrowsers.isEmpty() ? "none" : this.excludedBrowsers.toString()) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.versioning, flags);
        dest.writeStringList(this.preferredBrowsers);
        dest.writeStringList(this.excludedBrowsers);
        dest.writeParcelable(this.appsflyer, flags);
    }

    public static final Parcelable.Creator<AppConfigRemote> CREATOR = new Parcelable.Creator<AppConfigRemote>() {
        @Override
        public AppConfigRemote createFromParcel(Parcel source) {
            return new AppConfigRemote(source);
        }

        @Override
        public AppConfigRemote[] newArray(int size) {
            return new AppConfigRemote[size];
        }
    };
}
