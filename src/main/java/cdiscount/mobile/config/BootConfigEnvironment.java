/*
 * Jackson-bound settings for one environment: URL parts, a title, several colors and extra
 * origins, all held as plain strings and a list with no validation. Unknown JSON properties are
 * ignored.
 */
package cdiscount.mobile.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BootConfigEnvironment {

    private String bffMobileAppUrl;
    private String title;
    private String hostName;
    private String scheme;
    /**
     * Defaults to the root path, so it stays "/" when the JSON leaves it out, unless the setter is
     * called with another value.
     */
    private String defaultBasePath = "/";
    /**
     * This and the other three color fields are stored as raw strings; nothing here checks their
     * format.
     */
    private String splashScreenBackgroundColor;
    private String statusBarColor;
    private String navigationBarColor;
    private String toolbarColor;
    /**
     * Starts as an empty list rather than null, so callers can iterate it without a null check
     * unless the setter was given null.
     */
    private List<String> additionalTrustedOrigins = new ArrayList<>();


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getDefaultBasePath() {
        return defaultBasePath;
    }

    public void setDefaultBasePath(String defaultBasePath) {
        this.defaultBasePath = defaultBasePath;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(String statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public String getNavigationBarColor() {
        return navigationBarColor;
    }

    public void setNavigationBarColor(String navigationBarColor) {
        this.navigationBarColor = navigationBarColor;
    }

    public String getToolbarColor() {
        return toolbarColor;
    }

    public void setToolbarColor(String toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    public String getSplashScreenBackgroundColor() {
        return splashScreenBackgroundColor;
    }

    public void setSplashScreenBackgroundColor(String splashScreenBackgroundColor) {
        this.splashScreenBackgroundColor = splashScreenBackgroundColor;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<String> getAdditionalTrustedOrigins() {
        return additionalTrustedOrigins;
    }

    /**
     * Replaces the list reference outright, dropping the default empty list; passing null makes
     * the getter return null.
     */
    public void setAdditionalTrustedOrigins(List<String> additionalTrustedOrigins) {
        this.additionalTrustedOrigins = additionalTrustedOrigins;
    }

    public String getBffMobileAppUrl() {
        return bffMobileAppUrl;
    }

    public void setBffMobileAppUrl(String bffMobileAppUrl) {
        this.bffMobileAppUrl = bffMobileAppUrl;
    }
}
