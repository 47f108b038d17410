/*
 * Root object for a JSON config read with Jackson: a map from string keys to environment settings,
 * with unknown JSON properties skipped instead of failing the read.
 */
package cdiscount.mobile.models.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppConfigLegacy {

    private Map<String, AppConfigLegacyEnvironment> environments;

    public Map<String, AppConfigLegacyEnvironment> getEnvironments() {

        return environments;
    }

    public void setEnvironments(Map<String, AppConfigLegacyEnvironment> environments) {

        this.environments = environments;
    }
}
