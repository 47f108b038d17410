package cdiscount.mobile.models

/**
 * What started the app: sent to the BFF as the `eventOrigin` query parameter, by [value].
 */
enum class EventOrigin(val value: String) {
    BOOT("boot"),
    REBOOT("reboot"),
    DEEPLINK("deeplink")
}
