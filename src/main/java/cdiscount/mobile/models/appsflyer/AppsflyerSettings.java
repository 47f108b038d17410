/*
 * Wraps one optional WebUrlQueryMapperSettings and makes it Parcelable by delegating to that
 * object's own parceling. The single field is written with writeParcelable and read back with
 * readParcelable, so the nested class's CREATOR does the real work.
 */
package cdiscount.mobile.models.appsflyer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The settings for handling and processing the conversion data for AppsFlyer.
 */
public class AppsflyerSettings implements Parcelable {

    /**
     * This object provides mapping settings for the AppsFlyer conversion data.
     */
    private WebUrlQueryMapperSettings WebUrlQueryMapper;

    public AppsflyerSettings() {}

    public WebUrlQueryMapperSettings getWebUrlQueryMapper() {
        return WebUrlQueryMapper;
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public AppsflyerSettings setWebUrlQueryMapper(WebUrlQueryMapperSettings webUrlQueryMapper) {
        WebUrlQueryMapper = webUrlQueryMapper;

        return this;
    }

    protected AppsflyerSettings(Parcel in) {
        // The class loader of WebUrlQueryMapperSettings lets readParcelable find that class's
        // CREATOR from the class name written with it; a field that was null when written comes
        // back as null.
        this.WebUrlQueryMapper = in.readParcelable(WebUrlQueryMapperSettings.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed through unchanged to the nested object.
        dest.writeParcelable(this.WebUrlQueryMapper, flags);
    }

    @Override
    public String toString() {
        return "AppsflyerSettings{" +
                "WebUrlQueryMapper=" + WebUrlQueryMapper +
                '}';
    }

    public static final Parcelable.Creator<AppsflyerSettings> CREATOR = new Parcelable.Creator<AppsflyerSettings>() {
        @Override
        public AppsflyerSettings createFromParcel(Parcel source) {
            return new AppsflyerSettings(source);
        }

        @Override
        public AppsflyerSettings[] newArray(int size) {
            return new AppsflyerSettings[size];
        }
    };
}
