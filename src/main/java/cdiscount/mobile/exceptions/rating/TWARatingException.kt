/*
 * Accepts a nullable message, so it can be created with no message at all.
 */
package cdiscount.mobile.exceptions.rating

class TWARatingException(message: String?): Exception(message)
