/*
 * Hilt module that wires the app configuration stack into the application-wide singleton
 * component. Three data sources are built: an embedded one and a local one, both on the
 * application context, and a remote one on the boot config repository. The repository combines all
 * three with the debug settings. Hilt resolves each provider's parameters from the others, so each
 * source is created once and shared.
 */
package cdiscount.mobile.data.appconfig

import android.content.Context
import cdiscount.mobile.data.appconfig.source.AppConfigEmbeddedDataSource
import cdiscount.mobile.data.appconfig.source.AppConfigEmbeddedDataSourceImpl
import cdiscount.mobile.data.appconfig.source.AppConfigLocalDataSource
import cdiscount.mobile.data.appconfig.source.AppConfigLocalDataSourceImpl
import cdiscount.mobile.data.appconfig.source.AppConfigRemoteDataSource
import cdiscount.mobile.data.appconfig.source.AppConfigRemoteDataSourceImpl
import cdiscount.mobile.data.bootconfig.BootConfigRepository
import cdiscount.mobile.data.debug.DebugSettingsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object AppConfigModule {

    @Singleton
    @Provides
    fun provideAppConfigEmbeddedDataSource(
        @ApplicationContext appContext: Context,
    ): AppConfigEmbeddedDataSource = AppConfigEmbeddedDataSourceImpl(appContext)

    @Singleton
    @Provides
    fun provideAppConfigLocalDataSource(
        @ApplicationContext appContext: Context,
    ): AppConfigLocalDataSource =
        AppConfigLocalDataSourceImpl(appContext)

    /**
     * The remote source receives Dispatchers.IO, the coroutine pool meant for blocking I/O,
     * together with the boot config repository it reads its settings from.
     */
    @Singleton
    @Provides
    fun provideAppConfigRemoteDataSource(
        bootConfigRepo: BootConfigRepository,
    ): AppConfigRemoteDataSource =
        AppConfigRemoteDataSourceImpl(
            Dispatchers.IO,
            bootConfigRepo
        )

    /**
     * The parameter order must match the AppConfigRepositoryImpl constructor: embedded, local,
     * remote, then debug settings.
     */
    @Singleton
    @Provides
    fun provideAppConfigRepository(
        appConfigEmbeddedDataSource: AppConfigEmbeddedDataSource,
        appConfigLocalDataSource: AppConfigLocalDataSource,
        appConfigRemoteDataSource: AppConfigRemoteDataSource,
        debugSettingsRepository: DebugSettingsRepository,
    ): AppConfigRepository =
        AppConfigRepositoryImpl(
            appConfigEmbeddedDataSource,
            appConfigLocalDataSource,
            appConfigRemoteDataSource,
            debugSettingsRepository,
        )
}
