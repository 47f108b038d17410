/*
 * Creates AppConfigRepository objects backed by AppConfigRepositoryImpl, wiring in the embedded,
 * local and remote config data sources and the debug settings repository. The constructor and
 * create only store the four providers, and nothing is resolved until get() runs. Each get() call
 * pulls one value from every provider and passes them to newInstance, so a new repository is built
 * on every call. Whether the collaborators it receives are shared objects depends on how those
 * providers are scoped.
 */
package cdiscount.mobile.data.appconfig;

import cdiscount.mobile.data.appconfig.source.AppConfigEmbeddedDataSource;
import cdiscount.mobile.data.appconfig.source.AppConfigLocalDataSource;
import cdiscount.mobile.data.appconfig.source.AppConfigRemoteDataSource;
import cdiscount.mobile.data.debug.DebugSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppConfigRepository_Factory implements Factory<AppConfigRepository> {
  private final Provider<AppConfigEmbeddedDataSource> appConfigEmbeddedDataSourceProvider;

  private final Provider<AppConfigLocalDataSource> appConfigLocalDataSourceProvider;

  private final Provider<AppConfigRemoteDataSource> appConfigRemoteDataSourceProvider;

  private final Provider<DebugSettingsRepository> debugSettingsRepositoryProvider;

  public AppConfigRepository_Factory(
      Provider<AppConfigEmbeddedDataSource> appConfigEmbeddedDataSourceProvider,
      Provider<AppConfigLocalDataSource> appConfigLocalDataSourceProvider,
      Provider<AppConfigRemoteDataSource> appConfigRemoteDataSourceProvider,
      Provider<DebugSettingsRepository> debugSettingsRepositoryProvider) {
    this.appConfigEmbeddedDataSourceProvider = appConfigEmbeddedDataSourceProvider;
    this.appConfigLocalDataSourceProvider = appConfigLocalDataSourceProvider;
    this.appConfigRemoteDataSourceProvider = appConfigRemoteDataSourceProvider;
    this.debugSettingsRepositoryProvider = debugSettingsRepositoryProvider;
  }

  @Override
  public AppConfigRepository get() {
    // Providers are queried left to right, embedded first and debug settings last, and an
    // exception in one provider skips all the providers after it.
    return newInstance(appConfigEmbeddedDataSourceProvider.get(), appConfigLocalDataSourceProvider.get(), appConfigRemoteDataSourceProvider.get(), debugSettingsRepositoryProvider.get());
  }

  public static AppConfigRepository_Factory create(
      Provider<AppConfigEmbeddedDataSource> appConfigEmbeddedDataSourceProvider,
      Provider<AppConfigLocalDataSource> appConfigLocalDataSourceProvider,
      Provider<AppConfigRemoteDataSource> appConfigRemoteDataSourceProvider,
      Provider<DebugSettingsRepository> debugSettingsRepositoryProvider) {
    return new AppConfigRepository_Factory(appConfigEmbeddedDataSourceProvider, appConfigLocalDataSourceProvider, appConfigRemoteDataSourceProvider, debugSettingsRepositoryProvider);
  }

  public static AppConfigRepository newInstance(
      AppConfigEmbeddedDataSource appConfigEmbeddedDataSource,
      AppConfigLocalDataSource appConfigLocalDataSource,
      AppConfigRemoteDataSource appConfigRemoteDataSource,
      DebugSettingsRepository debugSettingsRepository) {
    // Callers see only the interface type, while the concrete class is chosen here, and none of
    // the four arguments is checked for null in this method.
    return new AppConfigRepositoryImpl(appConfigEmbeddedDataSource, appConfigLocalDataSource, appConfigRemoteDataSource, debugSettingsRepository);
  }
}
