/*
 * Supplies FeaturesLocalDataSourceImpl objects to the Dagger graph, taking an application Context
 * and a CoroutineDispatcher. The two providers are captured when the factory is made. Each get
 * resolves them and passes the values to newInstance, which runs the constructor and nothing else.
 */
package cdiscount.mobile.data.appconfig.source;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FeaturesLocalDataSourceImpl_Factory implements Factory<FeaturesLocalDataSourceImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  public FeaturesLocalDataSourceImpl_Factory(Provider<Context> appContextProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.appContextProvider = appContextProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public FeaturesLocalDataSourceImpl get() {
    return newInstance(appContextProvider.get(), defaultDispatcherProvider.get());
  }

  public static FeaturesLocalDataSourceImpl_Factory create(
      Provider<Context> appContextProvider, Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    // create is a plain alternative to the public constructor, with the same argument order of
    // context then dispatcher.
    return new FeaturesLocalDataSourceImpl_Factory(appContextProvider, defaultDispatcherProvider);
  }

  public static FeaturesLocalDataSourceImpl newInstance(Context appContext,
      CoroutineDispatcher defaultDispatcher) {
    return new FeaturesLocalDataSourceImpl(appContext, defaultDispatcher);
  }
}
