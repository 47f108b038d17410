/*
 * Builds a FeaturesRepository from an AppConfigRepository and a FeaturesLocalDataSource via
 * FeaturesModule.INSTANCE, so feature data sits on top of the app configuration layer. Both
 * providers are stored at construction and resolved only when get() runs, the app-config
 * repository first and then the local features source.
 */
package cdiscount.mobile.data.appconfig;

import cdiscount.mobile.data.appconfig.source.FeaturesLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeaturesModule_ProvideFeaturesRepositoryFactory implements Factory<FeaturesRepository> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<FeaturesLocalDataSource> featuresLocalDataSourceProvider;

  public FeaturesModule_ProvideFeaturesRepositoryFactory(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<FeaturesLocalDataSource> featuresLocalDataSourceProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.featuresLocalDataSourceProvider = featuresLocalDataSourceProvider;
  }

  @Override
  public FeaturesRepository get() {
    // A fresh pair of dependencies is requested on each call. Whether they are shared instances
    // depends on how those providers are bound, not on this class.
    return provideFeaturesRepository(appConfigRepositoryProvider.get(), featuresLocalDataSourceProvider.get());
  }

  public static FeaturesModule_ProvideFeaturesRepositoryFactory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<FeaturesLocalDataSource> featuresLocalDataSourceProvider) {
    return new FeaturesModule_ProvideFeaturesRepositoryFactory(appConfigRepositoryProvider, featuresLocalDataSourceProvider);
  }

  public static FeaturesRepository provideFeaturesRepository(
      AppConfigRepository appConfigRepository,
      FeaturesLocalDataSource featuresLocalDataSource) {
    // A null from the module method throws here rather than reaching dependants.
    return Preconditions.checkNotNullFromProvides(FeaturesModule.INSTANCE.provideFeaturesRepository(appConfigRepository, featuresLocalDataSource));
  }
}
