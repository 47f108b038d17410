/*
 * Supplies TrustedWebActivityService by passing a BootConfigRepository from the held provider to
 * ServiceModule.INSTANCE.provideTrustedWebActivityService. The static
 * provideTrustedWebActivityService can be called directly with a repository, and wraps the module
 * result in a null check.
 */
package cdiscount.mobile.service;

import cdiscount.mobile.data.bootconfig.BootConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideTrustedWebActivityServiceFactory implements Factory<TrustedWebActivityService> {
  private final Provider<BootConfigRepository> bootConfigRepositoryProvider;

  public ServiceModule_ProvideTrustedWebActivityServiceFactory(
      Provider<BootConfigRepository> bootConfigRepositoryProvider) {
    this.bootConfigRepositoryProvider = bootConfigRepositoryProvider;
  }

  @Override
  public TrustedWebActivityService get() {
    // The provider is read on every call; nothing is cached between calls.
    return provideTrustedWebActivityService(bootConfigRepositoryProvider.get());
  }

  public static ServiceModule_ProvideTrustedWebActivityServiceFactory create(
      Provider<BootConfigRepository> bootConfigRepositoryProvider) {
    return new ServiceModule_ProvideTrustedWebActivityServiceFactory(bootConfigRepositoryProvider);
  }

  public static TrustedWebActivityService provideTrustedWebActivityService(
      BootConfigRepository bootConfigRepository) {
    // A null result from the module triggers a NullPointerException from checkNotNullFromProvides
    // instead of being returned.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideTrustedWebActivityService(bootConfigRepository));
  }
}
