/*
 * Supplies DebugSettingsLocalDataSourceImpl objects to Dagger. get() resolves the stored Context
 * Provider and passes the Context to the constructor via newInstance.
 */
package cdiscount.mobile.data.debug.source;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugSettingsLocalDataSourceImpl_Factory implements Factory<DebugSettingsLocalDataSourceImpl> {
  private final Provider<Context> appContextProvider;

  public DebugSettingsLocalDataSourceImpl_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DebugSettingsLocalDataSourceImpl get() {
    // No caching happens here: each call asks the Provider for a Context and constructs a new data
    // source.
    return newInstance(appContextProvider.get());
  }

  public static DebugSettingsLocalDataSourceImpl_Factory create(
      Provider<Context> appContextProvider) {
    return new DebugSettingsLocalDataSourceImpl_Factory(appContextProvider);
  }

  public static DebugSettingsLocalDataSourceImpl newInstance(Context appContext) {
    return new DebugSettingsLocalDataSourceImpl(appContext);
  }
}
