/*
 * Builds TrustedWebActivityService by calling its constructor with a BootConfigRepository taken
 * from the held provider. It yields the same type as
 * ServiceModule_ProvideTrustedWebActivityServiceFactory, but bypasses the module and its null
 * check.
 */
package cdiscount.mobile.service;

import cdiscount.mobile.data.bootconfig.BootConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrustedWebActivityService_Factory implements Factory<TrustedWebActivityService> {
  private final Provider<BootConfigRepository> bootConfigRepositoryProvider;

  public TrustedWebActivityService_Factory(
      Provider<BootConfigRepository> bootConfigRepositoryProvider) {
    this.bootConfigRepositoryProvider = bootConfigRepositoryProvider;
  }

  @Override
  public TrustedWebActivityService get() {
    // Each call asks the provider and constructs a new service, so two calls return two distinct
    // objects.
    return newInstance(bootConfigRepositoryProvider.get());
  }

  public static TrustedWebActivityService_Factory create(
      Provider<BootConfigRepository> bootConfigRepositoryProvider) {
    return new TrustedWebActivityService_Factory(bootConfigRepositoryProvider);
  }

  public static TrustedWebActivityService newInstance(BootConfigRepository bootConfigRepository) {
    return new TrustedWebActivityService(bootConfigRepository);
  }
}
