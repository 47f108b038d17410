/*
 * Hilt module in the singleton component that provides one shared instance each of IntentService,
 * DebugInfoService, BootFallbackService and TrustedWebActivityService. Each is built from
 * repositories Hilt supplies, plus the application context for the debug service.
 */
package cdiscount.mobile.service

import android.content.Context
import cdiscount.mobile.data.appconfig.AppConfigRepository
import cdiscount.mobile.data.bootconfig.BootConfigRepository
import cdiscount.mobile.data.systempackages.CustomTabPackagesRepository
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@dagger.Module
@InstallIn(SingletonComponent::class)
object ServiceModule {

    @Singleton
    @Provides
    fun provideIntentService(): IntentService = IntentService()

    /**
     * Takes the application context, not an Activity, so the singleton never keeps a screen alive.
     */
    @Singleton
    @Provides
    fun provideDebugInfoService(
        @ApplicationContext appContext: Context,
        appConfigRepository: AppConfigRepository,
        customTabPackagesRepository: CustomTabPackagesRepository
    ): DebugInfoService = DebugInfoService(appContext, appConfigRepository, customTabPackagesRepository)

    @Singleton
    @Provides
    fun provideBootFallbackService(
        bootConfigRepository: BootConfigRepository,
        customTabPackagesRepository: CustomTabPackagesRepository,
    ): BootFallbackService = BootFallbackService(bootConfigRepository, customTabPackagesRepository)

    @Singleton
    @Provides
    fun provideTrustedWebActivityService(
        bootConfigRepository: BootConfigRepository,
    ): TrustedWebActivityService = TrustedWebActivityService(bootConfigRepository)

}
