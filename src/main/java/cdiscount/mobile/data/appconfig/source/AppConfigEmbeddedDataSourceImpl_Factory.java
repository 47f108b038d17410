/*
 * Supplies AppConfigEmbeddedDataSourceImpl objects to the Dagger graph, built from an application
 * Context and a CoroutineDispatcher. The factory keeps the two providers it is given. On each get
 * it asks both for a value and hands them to newInstance, which calls the constructor.
 */
package cdiscount.mobile.data.appconfig.source;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppConfigEmbeddedDataSourceImpl_Factory implements Factory<AppConfigEmbeddedDataSourceImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  public AppConfigEmbeddedDataSourceImpl_Factory(Provider<Context> appContextProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.appContextProvider = appContextProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public AppConfigEmbeddedDataSourceImpl get() {
    // The context is fetched before the dispatcher. No result is cached, so each call yields a new
    // object.
    return newInstance(appContextProvider.get(), defaultDispatcherProvider.get());
  }

  public static AppConfigEmbeddedDataSourceImpl_Factory create(
      Provider<Context> appContextProvider, Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new AppConfigEmbeddedDataSourceImpl_Factory(appContextProvider, defaultDispatcherProvider);
  }

  public static AppConfigEmbeddedDataSourceImpl newInstance(Context appContext,
      CoroutineDispatcher defaultDispatcher) {
    return new AppConfigEmbeddedDataSourceImpl(appContext, defaultDispatcher);
  }
}
