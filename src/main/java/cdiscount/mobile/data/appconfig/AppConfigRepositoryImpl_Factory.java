/*
 * Creates AppConfigRepositoryImpl instances by calling its constructor with the embedded, local
 * and remote app-config data sources and a DebugSettingsRepository. Unlike the module-based
 * factory for AppConfigRepository, it does not go through AppConfigModule, and newInstance passes
 * the values straight to the constructor with no non-null check on the result. get() pulls one
 * value from each stored provider per call, so every call yields a new AppConfigRepositoryImpl.
 */
package cdiscount.mobile.data.appconfig;

import cdiscount.mobile.data.appconfig.source.AppConfigEmbeddedDataSource;
import cdiscount.mobile.data.appconfig.source.AppConfigLocalDataSource;
import cdiscount.mobile.data.appconfig.source.AppConfigRemoteDataSource;
import cdiscount.mobile.data.debug.DebugSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppConfigRepositoryImpl_Factory implements Factory<AppConfigRepositoryImpl> {
  private final Provider<AppConfigEmbeddedDataSource> appConfigEmbeddedDataSourceProvider;

  private final Provider<AppConfigLocalDataSource> appConfigLocalDataSourceProvider;

  private final Provider<AppConfigRemoteDataSource> appConfigRemoteDataSourceProvider;

  private final Provider<DebugSettingsRepository> debugSettingsRepositoryProvider;

  /**
   * Only stores the providers. Nothing is resolved until get(), so building the factory touches
   * nothing in the dependency graph.
   */
  public AppConfigRepositoryImpl_Factory(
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
  public AppConfigRepositoryImpl get() {
    // Providers are read in argument order (embedded, local, remote, debug settings). If one
    // throws, the later ones are never read and no instance is created.
    return newInstance(appConfigEmbeddedDataSourceProvider.get(), appConfigLocalDataSourceProvider.get(), appConfigRemoteDataSourceProvider.get(), debugSettingsRepositoryProvider.get());
  }

  public static AppConfigRepositoryImpl_Factory create(
      Provider<AppConfigEmbeddedDataSource> appConfigEmbeddedDataSourceProvider,
      Provider<AppConfigLocalDataSource> appConfigLocalDataSourceProvider,
      Provider<AppConfigRemoteDataSource> appConfigRemoteDataSourceProvider,
      Provider<DebugSettingsRepository> debugSettingsRepositoryProvider) {
    return new AppConfigRepositoryImpl_Factory(appConfigEmbeddedDataSourceProvider, appConfigLocalDataSourceProvider, appConfigRemoteDataSourceProvider, debugSettingsRepositoryProvider);
  }

  /**
   * Exposed statically so callers that hold concrete dependencies can build the repository without
   * any Provider wrappers.
   */
  public static AppConfigRepositoryImpl newInstance(
      AppConfigEmbeddedDataSource appConfigEmbeddedDataSource,
      AppConfigLocalDataSource appConfigLocalDataSource,
      AppConfigRemoteDataSource appConfigRemoteDataSource,
      DebugSettingsRepository debugSettingsRepository) {
    return new AppConfigRepositoryImpl(appConfigEmbeddedDataSource, appConfigLocalDataSource, appConfigRemoteDataSource, debugSettingsRepository);
  }
}
