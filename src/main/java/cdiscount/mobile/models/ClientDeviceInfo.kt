package cdiscount.mobile.models

/**
 * The device description sent to the BFF, serialised by Jackson.
 */
class ClientDeviceInfo {
    var version: String? = null
    var application: String? = null
    var device: String? = null
    var eventOrigin: EventOrigin? = null
}
