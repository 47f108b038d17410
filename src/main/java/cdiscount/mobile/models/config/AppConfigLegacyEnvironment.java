/*
 * Describes one environment of that JSON config as plain strings: title, host, scheme, base path,
 * several UI colors, extra trusted origins and a URL. Jackson fills it through the setters and
 * skips unknown properties; colors and URLs are kept as raw text and are not parsed or checked
 * here.
 */
package cdiscount.mobile.models.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppConfigLegacyEnvironment {

    private String title;
    private String hostName;
    private String scheme;
    /**
     * Stays "/" when the JSON omits the field; an explicit null in the JSON goes through the
     * setter and replaces it with null.
     */
    private String defaultBasePath = "/";
    private String statusBarColor;
    private String navigationBarColor;
    private String toolbarColor;
    private String splashScreenBackgroundColor;
    /**
     * Starts empty, so a missing property yields an empty list; the setter stores the given list
     * itself, so a JSON null leaves this field null.
     */
    private List<String> additionalTrustedOrigins = new ArrayList<>();
    private String bffMobileAppUrl;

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

    public List<String> getAdditionalTrustedOrigins() {

        // Returns the stored list itself, not a copy, so callers that add to it change this
        // environment.
        return additionalTrustedOrigins;
    }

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
