/*
 * Builds a FeaturesRepository from an AppConfigRepository and a FeaturesLocalDataSource, each
 * taken from its own provider, by delegating to the shared AppConfigModule instance. get()
 * resolves both dependencies and passes them to the static provide method. That method rejects a
 * null result from the module with a NullPointerException.
 */
package cdiscount.mobile.data.appconfig;

import cdiscount.mobile.data.appconfig.source.FeaturesLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppConfigModule_ProvideFeaturesRepositoryFactory implements Factory<FeaturesRepository> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<FeaturesLocalDataSource> featuresLocalDataSourceProvider;

  public AppConfigModule_ProvideFeaturesRepositoryFactory(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<FeaturesLocalDataSource> featuresLocalDataSourceProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.featuresLocalDataSourceProvider = featuresLocalDataSourceProvider;
  }

  @Override
  public FeaturesRepository get() {
    // Java evaluates arguments left to right, so the AppConfigRepository is resolved first, and an
    // exception from that provider means the local data source is never requested.
    return provideFeaturesRepository(appConfigRepositoryProvider.get(), featuresLocalDataSourceProvider.get());
  }

  public static AppConfigModule_ProvideFeaturesRepositoryFactory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<FeaturesLocalDataSource> featuresLocalDataSourceProvider) {
    return new AppConfigModule_ProvideFeaturesRepositoryFactory(appConfigRepositoryProvider, featuresLocalDataSourceProvider);
  }

  public static FeaturesRepository provideFeaturesRepository(
      AppConfigRepository appConfigRepository, FeaturesLocalDataSource featuresLocalDataSource) {
    return Preconditions.checkNotNullFromProvides(AppConfigModule.INSTANCE.provideFeaturesRepository(appConfigRepository, featuresLocalDataSource));
  }
}
