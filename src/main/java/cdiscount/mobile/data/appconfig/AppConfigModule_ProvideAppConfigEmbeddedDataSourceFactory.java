/*
 * Supplies an AppConfigEmbeddedDataSource built from an application Context by delegating to the
 * shared AppConfigModule.INSTANCE provider method. Each get() call reads the Context from its
 * provider again and produces a fresh data source, with no caching in this class.
 */
package cdiscount.mobile.data.appconfig;

import android.content.Context;

import cdiscount.mobile.data.appconfig.source.AppConfigEmbeddedDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigModule_ProvideAppConfigEmbeddedDataSourceFactory implements Factory<AppConfigEmbeddedDataSource> {
  private final Provider<Context> appContextProvider;

  public AppConfigModule_ProvideAppConfigEmbeddedDataSourceFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AppConfigEmbeddedDataSource get() {
    return provideAppConfigEmbeddedDataSource(appContextProvider.get());
  }

  public static AppConfigModule_ProvideAppConfigEmbeddedDataSourceFactory create(
      Provider<Context> appContextProvider) {
    return new AppConfigModule_ProvideAppConfigEmbeddedDataSourceFactory(appContextProvider);
  }

  public static AppConfigEmbeddedDataSource provideAppConfigEmbeddedDataSource(Context context) {
    // If the module method returns null, checkNotNullFromProvides throws instead of passing null
    // on to the caller.
    return Preconditions.checkNotNullFromProvides(AppConfigModule.INSTANCE.provideAppConfigEmbeddedDataSource(context));
  }
}
