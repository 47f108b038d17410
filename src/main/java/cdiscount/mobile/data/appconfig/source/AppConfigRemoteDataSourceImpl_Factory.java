/*
 * Supplies AppConfigRemoteDataSourceImpl objects to the Dagger graph from a CoroutineDispatcher
 * and a BootConfigRepository. Unlike the Context-based factories beside it, this one takes the
 * dispatcher first in every parameter list. get resolves both providers and passes the values
 * through newInstance to the constructor.
 */
package cdiscount.mobile.data.appconfig.source;

import cdiscount.mobile.data.bootconfig.BootConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppConfigRemoteDataSourceImpl_Factory implements Factory<AppConfigRemoteDataSourceImpl> {
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<BootConfigRepository> bootConfigRepoProvider;

  public AppConfigRemoteDataSourceImpl_Factory(
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<BootConfigRepository> bootConfigRepoProvider) {
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.bootConfigRepoProvider = bootConfigRepoProvider;
  }

  @Override
  public AppConfigRemoteDataSourceImpl get() {
    // The repository provider is only asked for a value when get runs, so making this factory does
    // not build a BootConfigRepository. Each get yields a new data source.
    return newInstance(defaultDispatcherProvider.get(), bootConfigRepoProvider.get());
  }

  public static AppConfigRemoteDataSourceImpl_Factory create(
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<BootConfigRepository> bootConfigRepoProvider) {
    return new AppConfigRemoteDataSourceImpl_Factory(defaultDispatcherProvider, bootConfigRepoProvider);
  }

  public static AppConfigRemoteDataSourceImpl newInstance(CoroutineDispatcher defaultDispatcher,
      BootConfigRepository bootConfigRepo) {
    return new AppConfigRemoteDataSourceImpl(defaultDispatcher, bootConfigRepo);
  }
}
