/*
 * A single-method test of a value, usable as a Kotlin lambda.
 */
package cdiscount.mobile.models

fun interface IPredicate<T> {
    fun test(type: T): Boolean
}
