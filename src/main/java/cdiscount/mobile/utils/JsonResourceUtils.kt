package cdiscount.mobile.utils

import android.content.Context
import androidx.annotation.RawRes
import cdiscount.mobile.data.appconfig.models.AppConfig
import cdiscount.mobile.data.bootconfig.models.BootConfig
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import java.io.InputStream
import kotlin.jvm.JvmStatic

object JsonResourceUtils {

    /**
     * Extract the [BootConfig] JSON representation from a resource file.
     *
     * @param context application context, required to get the resource
     * @param resourceId id of the resource that contains the boot config in a Json format
     */
    fun loadBootConfig(context: Context, @RawRes resourceId: Int): BootConfig? {
        // Any failure, such as a missing resource or malformed JSON, returns null instead of
        // throwing, so callers must handle null.
        return try {
            val bootConfigStream = context.resources.openRawResource(resourceId)
            val mapper = ObjectMapper()
            // The Kotlin module lets Jackson build Kotlin classes through their constructors.
            mapper.registerKotlinModule()
            // The TypeReference keeps the full type, which here is the plain BootConfig class.
            mapper.readValue(bootConfigStream, object : TypeReference<BootConfig>() {})
        } catch (e: Exception) {
            // No boot config extracted from resource file.
            null
        }
    }

    @JvmStatic
    fun loadLocalConfiguration(context: Context, @RawRes resourceId: Int): AppConfig? {
        // Same null-on-failure rule as loadBootConfig.
        return try {
            val appConfigStream: InputStream = context.resources.openRawResource(resourceId)
            val mapper = ObjectMapper()
            mapper.registerKotlinModule()
            mapper.readValue(appConfigStream, AppConfig::class.java)
        } catch (e: Exception) {
            //No local config detected.
            null
        }
    }
}
