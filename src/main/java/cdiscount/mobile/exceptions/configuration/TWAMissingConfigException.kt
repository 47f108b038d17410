/*
 * Takes a required message and passes it straight to Exception, with no cause.
 */
package cdiscount.mobile.exceptions.configuration

class TWAMissingConfigException(message: String) : Exception(message)
