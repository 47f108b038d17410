/*
 * Registers Hilt bindings in the singleton component that connect the boot config repository to
 * its two data sources. Both data sources are built from the application context. Each provider is
 * @Singleton, so one repository and its in-memory config cache are shared across the whole app.
 */
package cdiscount.mobile.data.bootconfig

import android.content.Context
import cdiscount.mobile.data.bootconfig.source.BootConfigEmbeddedDataSource
import cdiscount.mobile.data.bootconfig.source.BootConfigEmbeddedDataSourceImpl
import cdiscount.mobile.data.bootconfig.source.BootEnvLocalDataSource
import cdiscount.mobile.data.bootconfig.source.BootEnvLocalDataSourceImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object BootConfigModule {

    /**
     * Hilt supplies both data sources through the providers below, so the repository gets the same
     * single instances as any other injection site.
     */
    @Provides
    @Singleton
    fun provideBootConfigRepository(
        bootConfigEmbeddedDataSource: BootConfigEmbeddedDataSource,
        bootEnvLocalDataSource: BootEnvLocalDataSource
    ): BootConfigRepository = BootConfigRepositoryImpl(
        bootConfigEmbeddedDataSource,
        bootEnvLocalDataSource
    )

    @Provides
    @Singleton
    fun provideBootConfigEmbeddedDataSource(
        @ApplicationContext appContext: Context
    ): BootConfigEmbeddedDataSource = BootConfigEmbeddedDataSourceImpl(appContext)

    @Provides
    @Singleton
    fun provideBootEnvLocalDataSource(
        @ApplicationContext appContext: Context
    ): BootEnvLocalDataSource =
        BootEnvLocalDataSourceImpl(appContext)
}
