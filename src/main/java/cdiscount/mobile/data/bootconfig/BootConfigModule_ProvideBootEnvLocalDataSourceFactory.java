/*
 * Exposes BootConfigModule's provideBootEnvLocalDataSource to the Dagger graph as a Factory for
 * BootEnvLocalDataSource, built from an application Context. get resolves the Context and hands it
 * to the static provide method, which calls the module's INSTANCE.
 */
package cdiscount.mobile.data.bootconfig;

import android.content.Context;

import cdiscount.mobile.data.bootconfig.source.BootEnvLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BootConfigModule_ProvideBootEnvLocalDataSourceFactory implements Factory<BootEnvLocalDataSource> {
  private final Provider<Context> appContextProvider;

  public BootConfigModule_ProvideBootEnvLocalDataSourceFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BootEnvLocalDataSource get() {
    return provideBootEnvLocalDataSource(appContextProvider.get());
  }

  public static BootConfigModule_ProvideBootEnvLocalDataSourceFactory create(
      Provider<Context> appContextProvider) {
    return new BootConfigModule_ProvideBootEnvLocalDataSourceFactory(appContextProvider);
  }

  public static BootEnvLocalDataSource provideBootEnvLocalDataSource(Context appContext) {
    // The module's result must be non-null. A null result makes checkNotNullFromProvides throw a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(BootConfigModule.INSTANCE.provideBootEnvLocalDataSource(appContext));
  }
}
