/*
 * Names the two visual styles a CdiscountButton can take.
 */
package cdiscount.mobile.widget

enum class ButtonVariant {
    PRIMARY,
    SECONDARY
}
