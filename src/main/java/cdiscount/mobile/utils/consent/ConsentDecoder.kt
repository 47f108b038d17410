package cdiscount.mobile.utils.consent

import android.net.Uri
import android.util.Base64
import android.util.Log
import cdiscount.mobile.utils.LogUtils
import com.google.android.gms.common.util.Strings
import java.nio.charset.StandardCharsets
import kotlin.jvm.JvmStatic

/**
 * Utility class to manage the tracking consent given by the user to the TWA.
 *
 * All acceptable consent value can be found in the [VENDOR_ENUM] enum class.
 */
object ConsentDecoder {

    /**
     * Key of the URI query parameter holding the base 64 encoded url.
     */
    const val URI_URL_KEY: String = "url"

    /**
     * A query parameter key from an [Intent] to send the user's 'tracking consent' to the TWA.
     */
    const val URI_CONSENT_KEY: String = "consent"

    /**
     * Key of the URI query parameter holding the developer password.
     */
    const val URI_DEV_PASSWORD_KEY: String = "devPwd"

    /**
     * List of all vendors that user can accept or deny tracking to.
     */
    enum class VENDOR_ENUM(private val id: String) {
        /**
         * AppsFlyer vendor identified by "2"
         */
        APPS_FLYER("2"),

        /**
         * Vendor unknown identified by "-1"
         */
        UNKNOWN("-1");

        companion object {
            /**
             * Try to return the [VENDOR_ENUM] value corresponding to the vendorId passed en parameter
             * If no vendor is found, returns UNKNOWN.
             *
             * @param id The [String] id of the vendor
             */
            fun fromId(id: String): VENDOR_ENUM {
                // Every unrecognised id maps to the same UNKNOWN value, so several unknown vendors
                // collapse onto one key when decoding.
                return values().firstOrNull { it.id == id } ?: {
                    Log.i(TAG, "[fromId] Id was not recognized : $id")
                    UNKNOWN
                }.invoke()
            }
        }
    }

    private val TAG = LogUtils.logTag(ConsentDecoder::class.java)

    /** Property used to determine if the [String] consent given to [decodeConsentFromBase64] is considered as *accepted*. */
    private const val CONSENTED: String = "1"

    /** Property used to create pair of [String] elements within the whole [String] consent received as parameter to [decodeConsentFromBase64].*/
    private const val SEPARATOR: String = ";"

    /** Property used to create a pair of [String] elements, from [SEPARATOR] splitting. */
    private const val EQUAL: String = "="

    /** Property used to determine the size of pair of [String] elements, from [SEPARATOR] & [EQUAL] splittings. */
    private const val SIZE_KEY_AND_VALUE: Int = 2

    /**
     * Get the [String] value from a string base 64 encoded query parameter to a decoded UTF-8
     * [String].
     *
     * In case of issue during base 64 decoding, an empty string is returned.
     *
     * @param queryParams The [String] to be decoded from base 64 encoded initial value.
     * @return A [String] initialized from the given base 64 encoded [queryParams].
     */
    private fun getValueFromBase64QueryParam(queryParams: String?): String {
        // The {queryParams} could be empty due to absence of query parameter
        if (Strings.isEmptyOrWhitespace(queryParams)) {
            // Null, empty or whitespace-only input gives "", which then decodes to an empty
            // consent map or a null Uri.
            return ""
        }

        // Also, keep in mind that {queryParams} may not be safely base 64 decodable.
        return try {
            // Malformed base 64 makes decode throw; the exception is caught below and turned into
            // "".
            val decodedBytes = Base64.decode(queryParams, Base64.DEFAULT)
            String(decodedBytes, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Decode a [Map] of consent flags as [VENDOR_ENUM] keys from a base 64 encoded [String] value.
     *
     * Consent [String] given to this function follows the pattern :
     * ```json
     *{{vendorId}}={{boolean}};{{vendorId}}={{boolean}};
     * ```
     * Where:
     * (1) `vendorId` is `-1`, `0`, `1`, `2`, ... which is assigned to a vendor.
     * (2) `boolean` is `0` or `1`, a consent flag, where `0` is NOT-CONSENTED, and `1` is CONSENTED.
     *
     * Given an `EMPTY` [VENDOR_ENUM] map if any issue occurs when decoding the given [String] value, but also
     * when no [VENDOR_ENUM] key is present.
     *
     * @param encodedConsent The base 64 encoded consent [String].
     * @return A [Map] of [VENDOR_ENUM] with their consent status (which is a [Boolean] value)
     */
    @JvmStatic
    fun decodeConsentFromBase64(encodedConsent: String?): Map<VENDOR_ENUM, Boolean> {
        // By default, we decode that the user declines tracking from the TWA.
        val result: MutableMap<VENDOR_ENUM, Boolean> = HashMap()

        // 1. Decode the received consent with its base 64 encoded fashion.
        val decodedConsent = getValueFromBase64QueryParam(encodedConsent)

        // 2. Retrieve every consent level for each vendor based on each.
        decodedConsent.split(SEPARATOR).dropLastWhile { it.isEmpty() }.forEach {
            // "2=1" splits into ["2", "1"] and is kept. "2", "2=" (trailing empty dropped) and
            // "2=1=0" do not have exactly two parts and are ignored.
            val keyAndValue = it.split(EQUAL).dropLastWhile { it.isEmpty() }
            if (keyAndValue.size == SIZE_KEY_AND_VALUE) {
                // Only the exact value "1" counts as consented; any other value stores false. A
                // repeated vendor id keeps its last value. For example, "2=1;5=0;" gives
                // {APPS_FLYER=true, UNKNOWN=false}.
                result[VENDOR_ENUM.fromId(keyAndValue[0])] = keyAndValue[1] == CONSENTED
            }
        }

        // Blank or undecodable input gives an empty map, which isConsentValid treats as invalid.
        return result
    }

    /**
     * Decode [URI_URL_KEY] to a [Uri] from base 64 fashion of the given [String] parameter.
     *
     * @param encodedUrl The base 64 [String] of the url we want to decode.
     * @return the [Uri] decoded from [encodedUrl], or null if nothing could be decoded.
     */
    @JvmStatic
    fun decodeUrlFromBase64(encodedUrl: String?): Uri? =
        getValueFromBase64QueryParam(encodedUrl).let {
            // Only an empty decoded string yields null; any other text is handed to Uri.parse
            // without further checks.
            if (it.isEmpty()) {
                null
            } else {
                Uri.parse(it)
            }
        }
}
