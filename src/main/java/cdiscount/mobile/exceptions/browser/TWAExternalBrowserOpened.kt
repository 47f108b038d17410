/*
 * An Exception subtype built from a message alone, without a wrapped cause.
 */
package cdiscount.mobile.exceptions.browser

class TWAExternalBrowserOpened(message: String) : Exception(message)
