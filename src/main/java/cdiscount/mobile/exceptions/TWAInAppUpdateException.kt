/*
 * Wraps only a required message string, so no cause can be attached.
 */
package cdiscount.mobile.exceptions

class TWAInAppUpdateException(message: String) : Exception(message)
