/*
 * Dagger module that provides the debug settings stack as singletons: a local data source built
 * from the application context, wrapped by the repository.
 */
package cdiscount.mobile.data.debug

import android.content.Context
import cdiscount.mobile.data.debug.source.DebugSettingsLocalDataSource
import cdiscount.mobile.data.debug.source.DebugSettingsLocalDataSourceImpl
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@dagger.Module
class DebugModule {

    @Provides
    @Singleton
    fun provideAppConfigSettingsLocalDataSource(@ApplicationContext appContext: Context): DebugSettingsLocalDataSource {
        return DebugSettingsLocalDataSourceImpl(appContext)
    }

    /**
     * Gets the singleton data source from the provider above, so every consumer shares one
     * instance.
     */
    @Provides
    @Singleton
    fun provideDebugSettingsRepository(debugSettingsLocalDataSource: DebugSettingsLocalDataSource): DebugSettingsRepository {
        return DebugSettingsRepositoryImpl(debugSettingsLocalDataSource)
    }

}
