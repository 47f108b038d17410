package cdiscount.mobile.exceptions.appsflyer

/**
 * [Exception] for all kind of issues during conversion data with Appsflyer.
 *
 * @constructor creates a [Exception] with message.
 * @param message The [String] message containing the detail of the [Exception].
 */
class TWAAppsflyerConversionDataException(message: String?) : Exception(message)
