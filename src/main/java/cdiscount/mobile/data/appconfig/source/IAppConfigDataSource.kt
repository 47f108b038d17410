/*
 * Contract for loading the app configuration, which may be null.
 */
package cdiscount.mobile.data.appconfig.source

import cdiscount.mobile.data.appconfig.models.AppConfig

interface IAppConfigDataSource {
    suspend fun load(): AppConfig?
}
