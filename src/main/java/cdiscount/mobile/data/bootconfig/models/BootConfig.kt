/*
 * Jackson-bound root of the boot config, mapping environment keys to environment settings.
 */
package cdiscount.mobile.data.bootconfig.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.util.HashMap

@JsonIgnoreProperties(ignoreUnknown = true)
class BootConfig {
    var environments: Map<String, BootEnvironment> = HashMap()
}
