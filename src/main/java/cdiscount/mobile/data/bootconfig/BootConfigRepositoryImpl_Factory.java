/*
 * Builds BootConfigRepositoryImpl directly through its constructor from an embedded boot-config
 * source and a local boot-env source. get resolves both providers, embedded first, and passes them
 * to newInstance. It takes the same two inputs as BootConfigModule's provideBootConfigRepository
 * but yields the concrete class. Because a constructor cannot return null, it calls no module
 * method and wraps nothing in a null check.
 */
package cdiscount.mobile.data.bootconfig;

import cdiscount.mobile.data.bootconfig.source.BootConfigEmbeddedDataSource;
import cdiscount.mobile.data.bootconfig.source.BootEnvLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BootConfigRepositoryImpl_Factory implements Factory<BootConfigRepositoryImpl> {
  private final Provider<BootConfigEmbeddedDataSource> bootConfigEmbeddedDataSourceProvider;

  private final Provider<BootEnvLocalDataSource> bootEnvLocalDataSourceProvider;

  public BootConfigRepositoryImpl_Factory(
      Provider<BootConfigEmbeddedDataSource> bootConfigEmbeddedDataSourceProvider,
      Provider<BootEnvLocalDataSource> bootEnvLocalDataSourceProvider) {
    this.bootConfigEmbeddedDataSourceProvider = bootConfigEmbeddedDataSourceProvider;
    this.bootEnvLocalDataSourceProvider = bootEnvLocalDataSourceProvider;
  }

  @Override
  public BootConfigRepositoryImpl get() {
    // Each call resolves both providers again and builds a new repository, because nothing is
    // cached in this factory.
    return newInstance(bootConfigEmbeddedDataSourceProvider.get(), bootEnvLocalDataSourceProvider.get());
  }

  public static BootConfigRepositoryImpl_Factory create(
      Provider<BootConfigEmbeddedDataSource> bootConfigEmbeddedDataSourceProvider,
      Provider<BootEnvLocalDataSource> bootEnvLocalDataSourceProvider) {
    return new BootConfigRepositoryImpl_Factory(bootConfigEmbeddedDataSourceProvider, bootEnvLocalDataSourceProvider);
  }

  public static BootConfigRepositoryImpl newInstance(
      BootConfigEmbeddedDataSource bootConfigEmbeddedDataSource,
      BootEnvLocalDataSource bootEnvLocalDataSource) {
    return new BootConfigRepositoryImpl(bootConfigEmbeddedDataSource, bootEnvLocalDataSource);
  }
}
