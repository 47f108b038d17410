/*
 * Creates BootFallbackService objects from a BootConfigRepository and a
 * CustomTabPackagesRepository. get() reads both providers and hands the results to newInstance,
 * which calls the constructor. The static create and newInstance let callers build either the
 * factory or the service directly. ServiceModule_ProvideBootFallbackServiceFactory yields the same
 * type through a module method instead of this constructor.
 */
package cdiscount.mobile.service;

import cdiscount.mobile.data.bootconfig.BootConfigRepository;
import cdiscount.mobile.data.systempackages.CustomTabPackagesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BootFallbackService_Factory implements Factory<BootFallbackService> {
  private final Provider<BootConfigRepository> bootConfigRepositoryProvider;

  private final Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider;

  public BootFallbackService_Factory(
      Provider<BootConfigRepository> bootConfigRepositoryProvider,
      Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider) {
    this.bootConfigRepositoryProvider = bootConfigRepositoryProvider;
    this.customTabPackagesRepositoryProvider = customTabPackagesRepositoryProvider;
  }

  @Override
  public BootFallbackService get() {
    // Java evaluates arguments left to right, so the boot config provider is always queried before
    // the custom tab one.
    return newInstance(bootConfigRepositoryProvider.get(), customTabPackagesRepositoryProvider.get());
  }

  public static BootFallbackService_Factory create(
      Provider<BootConfigRepository> bootConfigRepositoryProvider,
      Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider) {
    return new BootFallbackService_Factory(bootConfigRepositoryProvider, customTabPackagesRepositoryProvider);
  }

  public static BootFallbackService newInstance(BootConfigRepository bootConfigRepository,
      CustomTabPackagesRepository customTabPackagesRepository) {
    return new BootFallbackService(bootConfigRepository, customTabPackagesRepository);
  }
}
