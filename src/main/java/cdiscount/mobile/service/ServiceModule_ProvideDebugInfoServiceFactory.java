/*
 * Supplies DebugInfoService objects through ServiceModule.INSTANCE.provideDebugInfoService instead
 * of a constructor. get() resolves the context, app config and custom tab providers in that order
 * and passes them to the static provideDebugInfoService, which forwards them to the module and
 * rejects a null result. DebugInfoService_Factory builds the same type by constructor, so which of
 * the two a component uses decides whether the module method runs.
 */
package cdiscount.mobile.service;

import android.content.Context;

import cdiscount.mobile.data.appconfig.AppConfigRepository;
import cdiscount.mobile.data.systempackages.CustomTabPackagesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideDebugInfoServiceFactory implements Factory<DebugInfoService> {
  private final Provider<Context> appContextProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider;

  public ServiceModule_ProvideDebugInfoServiceFactory(Provider<Context> appContextProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.customTabPackagesRepositoryProvider = customTabPackagesRepositoryProvider;
  }

  @Override
  public DebugInfoService get() {
    return provideDebugInfoService(appContextProvider.get(), appConfigRepositoryProvider.get(), customTabPackagesRepositoryProvider.get());
  }

  public static ServiceModule_ProvideDebugInfoServiceFactory create(
      Provider<Context> appContextProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider) {
    return new ServiceModule_ProvideDebugInfoServiceFactory(appContextProvider, appConfigRepositoryProvider, customTabPackagesRepositoryProvider);
  }

  public static DebugInfoService provideDebugInfoService(Context appContext,
      AppConfigRepository appConfigRepository,
      CustomTabPackagesRepository customTabPackagesRepository) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException
    // here, at the point of provision, rather than later where the service is used.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideDebugInfoService(appContext, appConfigRepository, customTabPackagesRepository));
  }
}
