/*
 * Dagger module providing FeaturesRepository and FeaturesLocalDataSource as singletons; the
 * repository is built from the injected AppConfigRepository and the local data source, which is
 * created with the application context.
 */
package cdiscount.mobile.data.appconfig

import android.content.Context

import cdiscount.mobile.data.appconfig.source.FeaturesLocalDataSource
import cdiscount.mobile.data.appconfig.source.FeaturesLocalDataSourceImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
object FeaturesModule {

    @Provides
    @Singleton
    fun provideFeaturesRepository(
        appConfigRepository: AppConfigRepository,
        featuresLocalDataSource: FeaturesLocalDataSource
    ): FeaturesRepository {
        return FeaturesRepositoryImpl(appConfigRepository, featuresLocalDataSource)
    }

    @Provides
    @Singleton
    fun provideFeaturesLocalDataSource(
        @ApplicationContext appContext: Context
    ): FeaturesLocalDataSource = FeaturesLocalDataSourceImpl(appContext)

}
