/*
 * Holds the rules that turn conversion data into web-URL query values: a map of named
 * ConversionDataMapping entries, a uid parameter name, its default value and a first-launch-only
 * switch. The map object is created with the instance and is only filled or cleared, never
 * replaced: the setter copies into it and the Parcel constructor reads entries straight into it.
 * Fluent setters return this so the settings can be built in one chain.
 */
package cdiscount.mobile.models.appsflyer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Mapping settings for mobile application web-urls using for Appsflyer.
 */
public class WebUrlQueryMapperSettings implements Parcelable {

    /**
     * Map of the mapping templates.
     */
    private Map<String, ConversionDataMapping> conversionData = new HashMap<>();

    /**
     * UID parameter name.
     */
    private String uidKey;

    /**
     * UID value used by default.
     */
    private String defaultUidValue;

    /**
     * Specifies whether the mapper is enabled on the first launch only.
     */
    private boolean enableOnFirstLaunchOnly = false;

    public WebUrlQueryMapperSettings() {}

    protected WebUrlQueryMapperSettings(Parcel in) {
        this.uidKey = in.readString();
        this.defaultUidValue = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.enableOnFirstLaunchOnly = in.readByte() != 0;
        // readMap adds the entries to the map the field initializer already created, using
        // ConversionDataMapping's class loader to rebuild the values, which are Serializable
        // rather than Parcelable.
        in.readMap(this.conversionData, ConversionDataMapping.class.getClassLoader());
    }

    /**
     * Returns the live map, so changes made by the caller alter these settings.
     */
    public Map<String, ConversionDataMapping> getConversionData() {
        return conversionData;
    }

    public WebUrlQueryMapperSettings setConversionData(Map<String, ConversionDataMapping> conversionData) {
        // A null argument leaves the current entries untouched; otherwise the old entries are
        // removed first, so the result equals the given map, e.g. entries {a, b} followed by a
        // call with {c} leave only c.
        if (this.conversionData != null && conversionData != null) {
            this.conversionData.clear();
            this.conversionData.putAll(conversionData);
        }

        return this;
    }

    public String getUidKey() {
        return uidKey;
    }

    public WebUrlQueryMapperSettings setUidKey(String uidKey) {
        this.uidKey = uidKey;

        return this;
    }

    public String getDefaultUidValue() {
        return defaultUidValue;
    }

    public WebUrlQueryMapperSettings setDefaultUidValue(String defaultUidValue) {
        this.defaultUidValue = defaultUidValue;

        return this;
    }

    public boolean isEnableOnFirstLaunchOnly() {
        return enableOnFirstLaunchOnly;
    }

    public WebUrlQueryMapperSettings setEnableOnFirstLaunchOnly(boolean enableOnFirstLaunchOnly) {
        this.enableOnFirstLaunchOnly = enableOnFirstLaunchOnly;

        return this;
    }

    @Override
    public String toString() {
        final Set<String> keySet = this.conversionData.keySet();
        final StringBuilder conversionData = new StringBuilder();

        for (String key : keySet) {
            // Entries are appended one after another as key=value in HashMap iteration order,
            // which is not fixed.
            conversionData.append(key).append("=").append(this.conversionData.get(key));
        }

        return "WebUrlQueryMapperSettings{" +
                "conversionData=" + conversionData +
                ", uidKey='" + uidKey + '\'' +
                ", defaultUidValue='" + defaultUidValue + '\'' +
                ", enableOnFirstLaunchOnly=" + enableOnFirstLaunchOnly +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes uidKey, then defaultUidValue, then the flag byte, then the conversionData map.
        // The Parcel constructor reads them in the same order.
        dest.writeString(this.uidKey);
        dest.writeString(this.defaultUidValue);
        dest.writeByte((byte) (this.enableOnFirstLaunchOnly ? 1 : 0));
        // writeMap stores each value with Parcel's generic value writer, which serializes the
        // ConversionDataMapping objects.
        dest.writeMap(this.conversionData);
    }

    public static final Parcelable.Creator<WebUrlQueryMapperSettings> CREATOR = new Parcelable.Creator<WebUrlQueryMapperSettings>() {
        @Override
        public WebUrlQueryMapperSettings createFromParcel(Parcel source) {
            return new WebUrlQueryMapperSettings(source);
        }

        @Override
        public WebUrlQueryMapperSettings[] newArray(int size) {
            return new WebUrlQueryMapperSettings[size];
        }
    };
}
