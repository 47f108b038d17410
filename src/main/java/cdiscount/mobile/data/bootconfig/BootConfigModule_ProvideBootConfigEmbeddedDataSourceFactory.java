/*
 * Exposes BootConfigModule's provideBootConfigEmbeddedDataSource to the Dagger graph as a Factory
 * for BootConfigEmbeddedDataSource. get resolves the Context provider and routes the value through
 * the static provide method. That method calls the module's single INSTANCE and then rejects a
 * null result.
 */
package cdiscount.mobile.data.bootconfig;

import android.content.Context;

import cdiscount.mobile.data.bootconfig.source.BootConfigEmbeddedDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BootConfigModule_ProvideBootConfigEmbeddedDataSourceFactory implements Factory<BootConfigEmbeddedDataSource> {
  private final Provider<Context> appContextProvider;

  public BootConfigModule_ProvideBootConfigEmbeddedDataSourceFactory(
      Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BootConfigEmbeddedDataSource get() {
    return provideBootConfigEmbeddedDataSource(appContextProvider.get());
  }

  public static BootConfigModule_ProvideBootConfigEmbeddedDataSourceFactory create(
      Provider<Context> appContextProvider) {
    return new BootConfigModule_ProvideBootConfigEmbeddedDataSourceFactory(appContextProvider);
  }

  public static BootConfigEmbeddedDataSource provideBootConfigEmbeddedDataSource(
      Context appContext) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get never hands out null.
    return Preconditions.checkNotNullFromProvides(BootConfigModule.INSTANCE.provideBootConfigEmbeddedDataSource(appContext));
  }
}
