/*
 * Exposes BootConfigModule's provideBootConfigRepository to the Dagger graph as a Factory for the
 * BootConfigRepository interface. It holds providers for an embedded boot-config source and a
 * local boot-env source, and get resolves both, embedded first. The static provide method passes
 * them to the module's INSTANCE and checks the result for null. The module, not this class,
 * decides which concrete repository comes back.
 */
package cdiscount.mobile.data.bootconfig;

import cdiscount.mobile.data.bootconfig.source.BootConfigEmbeddedDataSource;
import cdiscount.mobile.data.bootconfig.source.BootEnvLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BootConfigModule_ProvideBootConfigRepositoryFactory implements Factory<BootConfigRepository> {
  private final Provider<BootConfigEmbeddedDataSource> bootConfigEmbeddedDataSourceProvider;

  private final Provider<BootEnvLocalDataSource> bootEnvLocalDataSourceProvider;

  public BootConfigModule_ProvideBootConfigRepositoryFactory(
      Provider<BootConfigEmbeddedDataSource> bootConfigEmbeddedDataSourceProvider,
      Provider<BootEnvLocalDataSource> bootEnvLocalDataSourceProvider) {
    this.bootConfigEmbeddedDataSourceProvider = bootConfigEmbeddedDataSourceProvider;
    this.bootEnvLocalDataSourceProvider = bootEnvLocalDataSourceProvider;
  }

  @Override
  public BootConfigRepository get() {
    return provideBootConfigRepository(bootConfigEmbeddedDataSourceProvider.get(), bootEnvLocalDataSourceProvider.get());
  }

  public static BootConfigModule_ProvideBootConfigRepositoryFactory create(
      Provider<BootConfigEmbeddedDataSource> bootConfigEmbeddedDataSourceProvider,
      Provider<BootEnvLocalDataSource> bootEnvLocalDataSourceProvider) {
    return new BootConfigModule_ProvideBootConfigRepositoryFactory(bootConfigEmbeddedDataSourceProvider, bootEnvLocalDataSourceProvider);
  }

  public static BootConfigRepository provideBootConfigRepository(
      BootConfigEmbeddedDataSource bootConfigEmbeddedDataSource,
      BootEnvLocalDataSource bootEnvLocalDataSource) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so the null is never passed on as a BootConfigRepository.
    return Preconditions.checkNotNullFromProvides(BootConfigModule.INSTANCE.provideBootConfigRepository(bootConfigEmbeddedDataSource, bootEnvLocalDataSource));
  }
}
