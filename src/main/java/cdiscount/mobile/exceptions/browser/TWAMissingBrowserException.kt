/*
 * Can be built from a message alone or from a message with a wrapped cause.
 */
package cdiscount.mobile.exceptions.browser

class TWAMissingBrowserException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
