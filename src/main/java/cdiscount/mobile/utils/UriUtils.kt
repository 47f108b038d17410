package cdiscount.mobile.utils

import android.net.Uri
import kotlin.jvm.JvmStatic

object UriUtils {
    private const val DEFAULT_QUERY_PARAM_VALUE = "1"

    /**
     * Add the query parameter only if it is missing, with default value equals to 1
     *
     * @param input Url
     * @param key name
     * @param value value of the param
     * @return [Uri] with inserted key/value param
     */
    @JvmStatic
    @JvmOverloads
    fun appendQueryParam(input: Uri, key: String?, value: String? = DEFAULT_QUERY_PARAM_VALUE): Uri {
        // prevent to override the query param if the caller specify it
        return if (input.getQueryParameter(key) != null) {
            // query param is already available in the url, nothing to do here
            input
        } else {
            // A key present with an empty value, as in "?a", counts as present and is left
            // unchanged.
            input.buildUpon().appendQueryParameter(key, value).build()
        }
    }

    /**
     * Add query all query parameters
     *
     * @param input the uri
     * @param values the params to be appended in the uri
     */
    fun appendAllQueryParams(input: Uri?, values: Map<String, String?>): Uri? {
        // A null input returns null.
        if (input == null) {
            return null
        }

        val uriBuilder = input.buildUpon();
        for (key in values.keys) {
            // Keys already in the input are skipped, so existing values win. With "?a=1" and {a=2,
            // b=3} the result is "?a=1&b=3".
            if (input.getQueryParameter(key) == null) {
                uriBuilder.appendQueryParameter(key, values[key])
            }
        }

        return uriBuilder.build();
    }

    /**
     * Remove the query parameter if the parameter exists from a given uri.
     *
     * @param input uri
     * @param parameterName the parameter to remove
     * @return the uri without the parameter
     */
    @JvmStatic
    fun removeQueryParam(input: Uri?, parameterName: String?): Uri? {
        input ?: return null

        val uriQueryParams = input.queryParameterNames
        // The query is rebuilt from the distinct parameter names in their original order. A
        // repeated parameter keeps only its first value, so "?a=1&a=2&b=3" without "b" gives
        // "?a=1".
        val uriBuilder = input.buildUpon().clearQuery();
        uriQueryParams.forEach { queryParam ->
            if (queryParam != parameterName) {
                uriBuilder.appendQueryParameter(queryParam, input.getQueryParameter(queryParam))
            }
        }
        return uriBuilder.build();
    }
}
