/*
 * Creates DebugInfoService objects from a Context, an AppConfigRepository and a
 * CustomTabPackagesRepository. get() resolves the three providers and passes the values to
 * newInstance, which calls the constructor directly. The static create and newInstance let code
 * build the factory or the service without an existing factory. Nothing is cached here, so each
 * get() yields a new service.
 */
package cdiscount.mobile.service;

import android.content.Context;

import cdiscount.mobile.data.appconfig.AppConfigRepository;
import cdiscount.mobile.data.systempackages.CustomTabPackagesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugInfoService_Factory implements Factory<DebugInfoService> {
  /**
   * The Context comes from a provider like the repositories, so its lifetime is set by whatever
   * binding supplies it.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider;

  public DebugInfoService_Factory(Provider<Context> appContextProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.customTabPackagesRepositoryProvider = customTabPackagesRepositoryProvider;
  }

  @Override
  public DebugInfoService get() {
    return newInstance(appContextProvider.get(), appConfigRepositoryProvider.get(), customTabPackagesRepositoryProvider.get());
  }

  public static DebugInfoService_Factory create(Provider<Context> appContextProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider) {
    return new DebugInfoService_Factory(appContextProvider, appConfigRepositoryProvider, customTabPackagesRepositoryProvider);
  }

  public static DebugInfoService newInstance(Context appContext,
      AppConfigRepository appConfigRepository,
      CustomTabPackagesRepository customTabPackagesRepository) {
    return new DebugInfoService(appContext, appConfigRepository, customTabPackagesRepository);
  }
}
