/*
 * Adapts SystemPackagesModule's provideCustomTabPackagesRepository method into a Dagger Factory of
 * CustomTabPackagesRepository. It stores the module plus Providers for the browsers data source,
 * the app config repository and the features repository. get() resolves all three and passes them
 * with the module to the static helper. Unlike CustomTabPackagesRepository_Factory, which calls
 * the repository constructor directly, this path lets the module method decide how the repository
 * is built, and its result is null-checked.
 */
package cdiscount.mobile.data.systempackages;

import cdiscount.mobile.data.appconfig.AppConfigRepository;
import cdiscount.mobile.data.appconfig.FeaturesRepository;
import cdiscount.mobile.data.systempackages.source.BrowsersSystemDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemPackagesModule_ProvideCustomTabPackagesRepositoryFactory implements Factory<CustomTabPackagesRepository> {
  private final SystemPackagesModule module;

  private final Provider<BrowsersSystemDataSource> browsersSystemDataSourceProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<FeaturesRepository> featuresRepositoryProvider;

  public SystemPackagesModule_ProvideCustomTabPackagesRepositoryFactory(SystemPackagesModule module,
      Provider<BrowsersSystemDataSource> browsersSystemDataSourceProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<FeaturesRepository> featuresRepositoryProvider) {
    this.module = module;
    this.browsersSystemDataSourceProvider = browsersSystemDataSourceProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.featuresRepositoryProvider = featuresRepositoryProvider;
  }

  @Override
  public CustomTabPackagesRepository get() {
    // The Providers are resolved left to right on each call, in the same order the module method
    // takes its parameters.
    return provideCustomTabPackagesRepository(module, browsersSystemDataSourceProvider.get(), appConfigRepositoryProvider.get(), featuresRepositoryProvider.get());
  }

  public static SystemPackagesModule_ProvideCustomTabPackagesRepositoryFactory create(
      SystemPackagesModule module,
      Provider<BrowsersSystemDataSource> browsersSystemDataSourceProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<FeaturesRepository> featuresRepositoryProvider) {
    return new SystemPackagesModule_ProvideCustomTabPackagesRepositoryFactory(module, browsersSystemDataSourceProvider, appConfigRepositoryProvider, featuresRepositoryProvider);
  }

  public static CustomTabPackagesRepository provideCustomTabPackagesRepository(
      SystemPackagesModule instance, BrowsersSystemDataSource browsersSystemDataSource,
      AppConfigRepository appConfigRepository, FeaturesRepository featuresRepository) {
    // A null repository from the module method makes checkNotNullFromProvides throw a
    // NullPointerException instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomTabPackagesRepository(browsersSystemDataSource, appConfigRepository, featuresRepository));
  }
}
