/*
 * Builds CustomTabPackagesRepository objects for Dagger by calling the constructor with three
 * dependencies: a BrowsersSystemDataSource, an AppConfigRepository and a FeaturesRepository. Each
 * sits behind its own Provider, set once through the constructor or create(). get() resolves all
 * three before handing them to newInstance. Nothing is cached, so every get() produces a new
 * repository.
 */
package cdiscount.mobile.data.systempackages;

import cdiscount.mobile.data.appconfig.AppConfigRepository;
import cdiscount.mobile.data.appconfig.FeaturesRepository;
import cdiscount.mobile.data.systempackages.source.BrowsersSystemDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomTabPackagesRepository_Factory implements Factory<CustomTabPackagesRepository> {
  private final Provider<BrowsersSystemDataSource> browsersSystemDataSourceProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<FeaturesRepository> featuresRepositoryProvider;

  public CustomTabPackagesRepository_Factory(
      Provider<BrowsersSystemDataSource> browsersSystemDataSourceProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<FeaturesRepository> featuresRepositoryProvider) {
    this.browsersSystemDataSourceProvider = browsersSystemDataSourceProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.featuresRepositoryProvider = featuresRepositoryProvider;
  }

  @Override
  public CustomTabPackagesRepository get() {
    // Java evaluates arguments left to right, so the browsers source is resolved first, then the
    // app config repository, then the features repository. If one Provider throws, the later ones
    // are not called.
    return newInstance(browsersSystemDataSourceProvider.get(), appConfigRepositoryProvider.get(), featuresRepositoryProvider.get());
  }

  public static CustomTabPackagesRepository_Factory create(
      Provider<BrowsersSystemDataSource> browsersSystemDataSourceProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<FeaturesRepository> featuresRepositoryProvider) {
    return new CustomTabPackagesRepository_Factory(browsersSystemDataSourceProvider, appConfigRepositoryProvider, featuresRepositoryProvider);
  }

  public static CustomTabPackagesRepository newInstance(
      BrowsersSystemDataSource browsersSystemDataSource, AppConfigRepository appConfigRepository,
      FeaturesRepository featuresRepository) {
    // The arguments go to the constructor positionally, in the same order as the parameters here.
    return new CustomTabPackagesRepository(browsersSystemDataSource, appConfigRepository, featuresRepository);
  }
}
