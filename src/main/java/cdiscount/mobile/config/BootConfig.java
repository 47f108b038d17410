/*
 * Holds the per-environment settings that Jackson reads from JSON, keyed by the map key; unknown
 * JSON properties are skipped instead of failing.
 */
package cdiscount.mobile.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BootConfig {

    /**
     * Stays null until the setter runs or the JSON supplies an environments property.
     */
    private Map<String,BootConfigEnvironment> environments;

    public Map<String, BootConfigEnvironment> getEnvironments() {
        return environments;
    }

    public void setEnvironments(Map<String, BootConfigEnvironment> environments) {
        this.environments = environments;
    }
}
