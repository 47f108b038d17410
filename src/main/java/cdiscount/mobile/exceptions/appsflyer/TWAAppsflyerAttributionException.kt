package cdiscount.mobile.exceptions.appsflyer

/**
 * [Exception] for all kind of issues during attribution with Appsflyer.
 *
 * @constructor creates a [Exception] with message.
 * @param message The [String] message containing the detail of the [Exception].
 */
class TWAAppsflyerAttributionException(message: String?) : Exception(message)
