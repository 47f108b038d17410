/*
 * Supplies an AppConfigLocalDataSource from an application Context through
 * AppConfigModule.INSTANCE. get() resolves the Context anew on every call and builds a new data
 * source each time.
 */
package cdiscount.mobile.data.appconfig;

import android.content.Context;

import cdiscount.mobile.data.appconfig.source.AppConfigLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigModule_ProvideAppConfigLocalDataSourceFactory implements Factory<AppConfigLocalDataSource> {
  private final Provider<Context> appContextProvider;

  public AppConfigModule_ProvideAppConfigLocalDataSourceFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AppConfigLocalDataSource get() {
    return provideAppConfigLocalDataSource(appContextProvider.get());
  }

  public static AppConfigModule_ProvideAppConfigLocalDataSourceFactory create(
      Provider<Context> appContextProvider) {
    return new AppConfigModule_ProvideAppConfigLocalDataSourceFactory(appContextProvider);
  }

  /**
   * Static entry point that works without a factory instance. The module's result must be
   * non-null, otherwise checkNotNullFromProvides throws.
   */
  public static AppConfigLocalDataSource provideAppConfigLocalDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(AppConfigModule.INSTANCE.provideAppConfigLocalDataSource(context));
  }
}
