/*
 * Creates FeaturesRepositoryImpl objects directly through its constructor, taking an
 * AppConfigRepository and a FeaturesLocalDataSource. Unlike the FeaturesModule route, no module
 * method or non-null check is involved.
 */
package cdiscount.mobile.data.appconfig;

import cdiscount.mobile.data.appconfig.source.FeaturesLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturesRepositoryImpl_Factory implements Factory<FeaturesRepositoryImpl> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<FeaturesLocalDataSource> featuresLocalDataSourceProvider;

  public FeaturesRepositoryImpl_Factory(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<FeaturesLocalDataSource> featuresLocalDataSourceProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.featuresLocalDataSourceProvider = featuresLocalDataSourceProvider;
  }

  @Override
  public FeaturesRepositoryImpl get() {
    // Resolves the app-config repository before the local features source, then builds a new
    // FeaturesRepositoryImpl on every call with no caching.
    return newInstance(appConfigRepositoryProvider.get(), featuresLocalDataSourceProvider.get());
  }

  public static FeaturesRepositoryImpl_Factory create(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<FeaturesLocalDataSource> featuresLocalDataSourceProvider) {
    return new FeaturesRepositoryImpl_Factory(appConfigRepositoryProvider, featuresLocalDataSourceProvider);
  }

  /**
   * Static path for callers that already hold both dependencies. The arguments reach the
   * constructor unchanged.
   */
  public static FeaturesRepositoryImpl newInstance(AppConfigRepository appConfigRepository,
      FeaturesLocalDataSource featuresLocalDataSource) {
    return new FeaturesRepositoryImpl(appConfigRepository, featuresLocalDataSource);
  }
}
