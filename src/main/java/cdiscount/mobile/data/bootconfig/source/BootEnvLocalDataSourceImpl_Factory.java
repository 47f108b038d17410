/*
 * Supplies BootEnvLocalDataSourceImpl objects to Dagger from a Provider of the app Context.
 * create() wraps the Provider, and get() resolves it and forwards the Context to newInstance.
 */
package cdiscount.mobile.data.bootconfig.source;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BootEnvLocalDataSourceImpl_Factory implements Factory<BootEnvLocalDataSourceImpl> {
  private final Provider<Context> appContextProvider;

  public BootEnvLocalDataSourceImpl_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BootEnvLocalDataSourceImpl get() {
    return newInstance(appContextProvider.get());
  }

  public static BootEnvLocalDataSourceImpl_Factory create(Provider<Context> appContextProvider) {
    return new BootEnvLocalDataSourceImpl_Factory(appContextProvider);
  }

  /**
   * Static, so a caller that already holds a Context can build the data source without going
   * through a Provider.
   */
  public static BootEnvLocalDataSourceImpl newInstance(Context appContext) {
    return new BootEnvLocalDataSourceImpl(appContext);
  }
}
