/*
 * Repository that forwards debug setting queries straight to the injected local data source.
 */
package cdiscount.mobile.data.debug

import cdiscount.mobile.data.debug.source.DebugSettingsLocalDataSource
import javax.inject.Inject

class DebugSettingsRepositoryImpl @Inject constructor(
    private val debugSettingsLocalDataSource: DebugSettingsLocalDataSource
) : DebugSettingsRepository {

    /**
     * Returns the data source's value unchanged, with no caching.
     */
    override suspend fun isAppConfigLocalForced(): Boolean {
        return debugSettingsLocalDataSource.isAppConfigLocalForced()
    }

}
