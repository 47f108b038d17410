/*
 * Supplies BootConfigEmbeddedDataSourceImpl objects to Dagger. The factory keeps a Provider of the
 * app Context, and get() resolves it and passes the Context through newInstance to the
 * constructor.
 */
package cdiscount.mobile.data.bootconfig.source;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BootConfigEmbeddedDataSourceImpl_Factory implements Factory<BootConfigEmbeddedDataSourceImpl> {
  private final Provider<Context> appContextProvider;

  public BootConfigEmbeddedDataSourceImpl_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BootConfigEmbeddedDataSourceImpl get() {
    // Nothing is cached: every call asks the Provider for a Context and builds a new data source.
    return newInstance(appContextProvider.get());
  }

  public static BootConfigEmbeddedDataSourceImpl_Factory create(
      Provider<Context> appContextProvider) {
    return new BootConfigEmbeddedDataSourceImpl_Factory(appContextProvider);
  }

  public static BootConfigEmbeddedDataSourceImpl newInstance(Context appContext) {
    return new BootConfigEmbeddedDataSourceImpl(appContext);
  }
}
