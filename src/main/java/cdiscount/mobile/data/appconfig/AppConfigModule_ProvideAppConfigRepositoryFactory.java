/*
 * Assembles an AppConfigRepository from three configuration data sources (embedded, local and
 * remote) and a DebugSettingsRepository by handing them to AppConfigModule.INSTANCE. The four
 * providers are stored at construction and read only inside get(), which resolves each one and
 * passes the results to the static provideAppConfigRepository. That static method can also be
 * called directly with ready instances, and it applies the same non-null check to the module's
 * result.
 */
package cdiscount.mobile.data.appconfig;

import cdiscount.mobile.data.appconfig.source.AppConfigEmbeddedDataSource;
import cdiscount.mobile.data.appconfig.source.AppConfigLocalDataSource;
import cdiscount.mobile.data.appconfig.source.AppConfigRemoteDataSource;
import cdiscount.mobile.data.debug.DebugSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigModule_ProvideAppConfigRepositoryFactory implements Factory<AppConfigRepository> {
  /**
   * The provider fields follow the same order as the module method's parameters, and get() and
   * create() rely on that positional order when forwarding them.
   */
  private final Provider<AppConfigEmbeddedDataSource> appConfigEmbeddedDataSourceProvider;

  private final Provider<AppConfigLocalDataSource> appConfigLocalDataSourceProvider;

  private final Provider<AppConfigRemoteDataSource> appConfigRemoteDataSourceProvider;

  private final Provider<DebugSettingsRepository> debugSettingsRepositoryProvider;

  public AppConfigModule_ProvideAppConfigRepositoryFactory(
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
    // Java evaluates arguments left to right, so the providers are resolved in the order embedded,
    // local, remote, debug settings. A provider that throws stops the later ones from being read,
    // and no repository is built.
    return provideAppConfigRepository(appConfigEmbeddedDataSourceProvider.get(), appConfigLocalDataSourceProvider.get(), appConfigRemoteDataSourceProvider.get(), debugSettingsRepositoryProvider.get());
  }

  public static AppConfigModule_ProvideAppConfigRepositoryFactory create(
      Provider<AppConfigEmbeddedDataSource> appConfigEmbeddedDataSourceProvider,
      Provider<AppConfigLocalDataSource> appConfigLocalDataSourceProvider,
      Provider<AppConfigRemoteDataSource> appConfigRemoteDataSourceProvider,
      Provider<DebugSettingsRepository> debugSettingsRepositoryProvider) {
    return new AppConfigModule_ProvideAppConfigRepositoryFactory(appConfigEmbeddedDataSourceProvider, appConfigLocalDataSourceProvider, appConfigRemoteDataSourceProvider, debugSettingsRepositoryProvider);
  }

  public static AppConfigRepository provideAppConfigRepository(
      AppConfigEmbeddedDataSource appConfigEmbeddedDataSource,
      AppConfigLocalDataSource appConfigLocalDataSource,
      AppConfigRemoteDataSource appConfigRemoteDataSource,
      DebugSettingsRepository debugSettingsRepository) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of handing null to dependants.
    return Preconditions.checkNotNullFromProvides(AppConfigModule.INSTANCE.provideAppConfigRepository(appConfigEmbeddedDataSource, appConfigLocalDataSource, appConfigRemoteDataSource, debugSettingsRepository));
  }
}
