package cdiscount.mobile.utils.consent

/**
 * Class singleton to handle the consent given by the user to the tracking vendors.
 *
 * @see ConsentDecoder.VENDOR_ENUM
 */
object Vendors {

    /**
     * Check whether at least one user's consent toward a vendor is `true`.
     *
     * @param consent The [Map] of vendor and its given consent.
     *
     * @return true if at least one vendor has its given consent that is true, otherwise false.
     *
     * @see [ConsentDecoder.VENDOR_ENUM]
     */
    fun atLeastOneAccepted(consent: Map<ConsentDecoder.VENDOR_ENUM, Boolean?>?): Boolean {
        // A null map counts as no consent.
        if (consent == null) {
            return false
        }

        for (vendor in consent.keys) {
            // A null value is treated the same as false.
            if (consent[vendor] == true) {
                return true
            }
        }
        return false
    }

    /**
     * Returns true if the [Map] of consent contains [ConsentDecoder.VENDOR_ENUM.APPS_FLYER] and the value associated is set to true.
     *
     * @param consent The [Map] to be checked.
     */
    fun isAppsFlyerAccepted(consent: Map<ConsentDecoder.VENDOR_ENUM, Boolean?>): Boolean {
        // A missing APPS_FLYER key or a null value both give false.
        return consent[ConsentDecoder.VENDOR_ENUM.APPS_FLYER] == true
    }

    /**
     * Returns true if the [Map] contains elements and at least one vendor is consented.
     *
     * @param consent The [Map] to be checked.
     */
    fun isConsentValid(consent: Map<ConsentDecoder.VENDOR_ENUM, Boolean?>): Boolean {
        // An empty map, or one holding only false or null values, is invalid.
        return !consent.isEmpty() && atLeastOneAccepted(consent)
    }
}
