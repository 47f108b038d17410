/*
 * Supplies BootFallbackService objects by delegating to provideBootFallbackService on the shared
 * ServiceModule.INSTANCE rather than calling a constructor. get() resolves both repository
 * providers and forwards them to the static provideBootFallbackService, which passes them to the
 * module and checks the result. Callers that already hold the two repositories can use the static
 * method directly.
 */
package cdiscount.mobile.service;

import cdiscount.mobile.data.bootconfig.BootConfigRepository;
import cdiscount.mobile.data.systempackages.CustomTabPackagesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideBootFallbackServiceFactory implements Factory<BootFallbackService> {
  /**
   * Both dependencies are stored as providers and read once per get() call.
   */
  private final Provider<BootConfigRepository> bootConfigRepositoryProvider;

  private final Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider;

  public ServiceModule_ProvideBootFallbackServiceFactory(
      Provider<BootConfigRepository> bootConfigRepositoryProvider,
      Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider) {
    this.bootConfigRepositoryProvider = bootConfigRepositoryProvider;
    this.customTabPackagesRepositoryProvider = customTabPackagesRepositoryProvider;
  }

  @Override
  public BootFallbackService get() {
    return provideBootFallbackService(bootConfigRepositoryProvider.get(), customTabPackagesRepositoryProvider.get());
  }

  public static ServiceModule_ProvideBootFallbackServiceFactory create(
      Provider<BootConfigRepository> bootConfigRepositoryProvider,
      Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider) {
    return new ServiceModule_ProvideBootFallbackServiceFactory(bootConfigRepositoryProvider, customTabPackagesRepositoryProvider);
  }

  public static BootFallbackService provideBootFallbackService(
      BootConfigRepository bootConfigRepository,
      CustomTabPackagesRepository customTabPackagesRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideBootFallbackService(bootConfigRepository, customTabPackagesRepository));
  }
}
