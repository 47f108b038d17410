/*
 * Callback that receives a retrieved AppConfig.
 */
package cdiscount.mobile.api.client

import cdiscount.mobile.data.appconfig.models.AppConfig

abstract interface OnConfigurationRetrieved {

    fun on(appConfig: AppConfig)
}
