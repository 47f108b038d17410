/*
 * Builds BrowsersSystemDataSource objects for Dagger: get() pulls a Context from the held provider
 * and passes it to newInstance, which calls the constructor.
 */
package cdiscount.mobile.data.systempackages.source;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrowsersSystemDataSource_Factory implements Factory<BrowsersSystemDataSource> {
  private final Provider<Context> appContextProvider;

  public BrowsersSystemDataSource_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BrowsersSystemDataSource get() {
    // The provider is queried on every call, so each get() constructs a new data source.
    return newInstance(appContextProvider.get());
  }

  public static BrowsersSystemDataSource_Factory create(Provider<Context> appContextProvider) {
    return new BrowsersSystemDataSource_Factory(appContextProvider);
  }

  public static BrowsersSystemDataSource newInstance(Context appContext) {
    return new BrowsersSystemDataSource(appContext);
  }
}
