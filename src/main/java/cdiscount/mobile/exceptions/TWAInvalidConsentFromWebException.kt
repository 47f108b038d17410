package cdiscount.mobile.exceptions

/**
 * [Exception] for consents received from webpage that are blank, or without any vendor consented.
 *
 * @constructor Creates a [Exception] with a message.
 * @param message The [String] message containing the detail of the [Exception].
 */
class TWAInvalidConsentFromWebException(message: String?) : Exception(message)
