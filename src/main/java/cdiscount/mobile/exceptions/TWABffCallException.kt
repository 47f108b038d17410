/*
 * An Exception subclass that carries only a required message, with no cause.
 */
package cdiscount.mobile.exceptions

class TWABffCallException(message: String) : Exception(message)
