/*
 * Hilt module in the singleton component that builds the browser data source from the application
 * context and passes that same instance to the custom-tab repository.
 */
package cdiscount.mobile.data.systempackages

import android.content.Context

import cdiscount.mobile.data.appconfig.AppConfigRepository
import cdiscount.mobile.data.appconfig.FeaturesRepository
import cdiscount.mobile.data.systempackages.source.BrowsersSystemDataSource

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class SystemPackagesModule {

    @Provides
    @Singleton
    fun provideBrowsersSystemDataSource(@ApplicationContext appContext: Context): BrowsersSystemDataSource {
        // Built once per application, so every consumer shares one data source.
        return BrowsersSystemDataSource(appContext)
    }

    /**
     * The singleton scope makes the repository's in-memory browser caches last for the
     * application's lifetime, shared by every injection site.
     */
    @Provides
    @Singleton
    fun provideCustomTabPackagesRepository(
        browsersSystemDataSource: BrowsersSystemDataSource,
        appConfigRepository: AppConfigRepository,
        featuresRepository: FeaturesRepository,
    ): CustomTabPackagesRepository {
        return CustomTabPackagesRepository(
            browsersSystemDataSource,
            appConfigRepository,
            featuresRepository
        )
    }
}
