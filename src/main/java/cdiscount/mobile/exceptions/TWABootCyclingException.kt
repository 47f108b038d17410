/*
 * An Exception subclass with a non-null message and no cause parameter.
 */
package cdiscount.mobile.exceptions

class TWABootCyclingException(message: String) : Exception(message)
