/*
 * Supplies AppConfigLocalDataSourceImpl objects to the Dagger graph from an application Context
 * and a CoroutineDispatcher. The providers are held from construction, and get resolves both and
 * forwards them to newInstance. newInstance just runs the constructor, so callers that already
 * hold both values can skip the providers.
 */
package cdiscount.mobile.data.appconfig.source;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppConfigLocalDataSourceImpl_Factory implements Factory<AppConfigLocalDataSourceImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  public AppConfigLocalDataSourceImpl_Factory(Provider<Context> appContextProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.appContextProvider = appContextProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public AppConfigLocalDataSourceImpl get() {
    // Nothing is stored between calls, so every get builds a separate instance.
    return newInstance(appContextProvider.get(), defaultDispatcherProvider.get());
  }

  public static AppConfigLocalDataSourceImpl_Factory create(
      Provider<Context> appContextProvider, Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new AppConfigLocalDataSourceImpl_Factory(appContextProvider, defaultDispatcherProvider);
  }

  public static AppConfigLocalDataSourceImpl newInstance(Context appContext,
      CoroutineDispatcher defaultDispatcher) {
    return new AppConfigLocalDataSourceImpl(appContext, defaultDispatcher);
  }
}
