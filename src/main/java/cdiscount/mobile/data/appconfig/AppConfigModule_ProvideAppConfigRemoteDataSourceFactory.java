/*
 * Builds an AppConfigRemoteDataSource on top of a BootConfigRepository by delegating construction
 * to AppConfigModule.INSTANCE. The repository is fetched from its provider at each get(), so any
 * failure in building the BootConfigRepository surfaces from this get().
 */
package cdiscount.mobile.data.appconfig;

import cdiscount.mobile.data.appconfig.source.AppConfigRemoteDataSource;
import cdiscount.mobile.data.bootconfig.BootConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigModule_ProvideAppConfigRemoteDataSourceFactory implements Factory<AppConfigRemoteDataSource> {
  /**
   * Held as a Provider rather than an instance, so the repository is not resolved until get()
   * runs.
   */
  private final Provider<BootConfigRepository> bootConfigRepoProvider;

  public AppConfigModule_ProvideAppConfigRemoteDataSourceFactory(
      Provider<BootConfigRepository> bootConfigRepoProvider) {
    this.bootConfigRepoProvider = bootConfigRepoProvider;
  }

  @Override
  public AppConfigRemoteDataSource get() {
    return provideAppConfigRemoteDataSource(bootConfigRepoProvider.get());
  }

  public static AppConfigModule_ProvideAppConfigRemoteDataSourceFactory create(
      Provider<BootConfigRepository> bootConfigRepoProvider) {
    return new AppConfigModule_ProvideAppConfigRemoteDataSourceFactory(bootConfigRepoProvider);
  }

  public static AppConfigRemoteDataSource provideAppConfigRemoteDataSource(
      BootConfigRepository bootConfigRepo) {
    // Throws instead of returning null if the module method yields none.
    return Preconditions.checkNotNullFromProvides(AppConfigModule.INSTANCE.provideAppConfigRemoteDataSource(bootConfigRepo));
  }
}
