package cdiscount.mobile

object DevAuthActivityParameters {

    /**
     * Key for Dev password that can be appended to the url
     */
    const val URI_DEV_PASSWORD_KEY = "devPwd"
}
