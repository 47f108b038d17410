/*
 * Supplies a FeaturesLocalDataSource by taking the application Context from its provider and
 * passing it to the shared AppConfigModule instance. get() resolves the Context again on each call
 * and goes through the static provide method, which can also be called without a factory.
 */
package cdiscount.mobile.data.appconfig;

import android.content.Context;

import cdiscount.mobile.data.appconfig.source.FeaturesLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppConfigModule_ProvideFeaturesLocalDataSourceFactory implements Factory<FeaturesLocalDataSource> {
  private final Provider<Context> appContextProvider;

  public AppConfigModule_ProvideFeaturesLocalDataSourceFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public FeaturesLocalDataSource get() {
    return provideFeaturesLocalDataSource(appContextProvider.get());
  }

  public static AppConfigModule_ProvideFeaturesLocalDataSourceFactory create(
      Provider<Context> appContextProvider) {
    return new AppConfigModule_ProvideFeaturesLocalDataSourceFactory(appContextProvider);
  }

  public static FeaturesLocalDataSource provideFeaturesLocalDataSource(Context appContext) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // caller never receives null from here.
    return Preconditions.checkNotNullFromProvides(AppConfigModule.INSTANCE.provideFeaturesLocalDataSource(appContext));
  }
}
