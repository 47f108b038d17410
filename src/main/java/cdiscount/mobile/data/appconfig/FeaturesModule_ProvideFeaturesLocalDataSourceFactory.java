/*
 * Produces a FeaturesLocalDataSource from an application Context by calling
 * FeaturesModule.INSTANCE. Each get() reads the Context provider again and builds a new data
 * source.
 */
package cdiscount.mobile.data.appconfig;

import android.content.Context;

import cdiscount.mobile.data.appconfig.source.FeaturesLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeaturesModule_ProvideFeaturesLocalDataSourceFactory implements Factory<FeaturesLocalDataSource> {
  /**
   * Resolved lazily, only inside get().
   */
  private final Provider<Context> appContextProvider;

  public FeaturesModule_ProvideFeaturesLocalDataSourceFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public FeaturesLocalDataSource get() {
    return provideFeaturesLocalDataSource(appContextProvider.get());
  }

  public static FeaturesModule_ProvideFeaturesLocalDataSourceFactory create(
      Provider<Context> appContextProvider) {
    return new FeaturesModule_ProvideFeaturesLocalDataSourceFactory(appContextProvider);
  }

  public static FeaturesLocalDataSource provideFeaturesLocalDataSource(Context context) {
    // The module must return a non-null value. A null makes checkNotNullFromProvides throw, so
    // dependants never receive null.
    return Preconditions.checkNotNullFromProvides(FeaturesModule.INSTANCE.provideFeaturesLocalDataSource(context));
  }
}
