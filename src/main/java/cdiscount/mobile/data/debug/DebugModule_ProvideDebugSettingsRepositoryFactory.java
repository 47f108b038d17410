/*
 * Adapts DebugModule's provideDebugSettingsRepository method into a Dagger Factory of
 * DebugSettingsRepository. It holds the module and a Provider of DebugSettingsLocalDataSource.
 * get() resolves the data source and passes both to the static helper, which calls the module and
 * checks its result.
 */
package cdiscount.mobile.data.debug;

import cdiscount.mobile.data.debug.source.DebugSettingsLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DebugModule_ProvideDebugSettingsRepositoryFactory implements Factory<DebugSettingsRepository> {
  private final DebugModule module;

  private final Provider<DebugSettingsLocalDataSource> debugSettingsLocalDataSourceProvider;

  public DebugModule_ProvideDebugSettingsRepositoryFactory(DebugModule module,
      Provider<DebugSettingsLocalDataSource> debugSettingsLocalDataSourceProvider) {
    this.module = module;
    this.debugSettingsLocalDataSourceProvider = debugSettingsLocalDataSourceProvider;
  }

  @Override
  public DebugSettingsRepository get() {
    // The data source is resolved at call time, not at construction, so the Provider's own scoping
    // decides whether repositories share one data source.
    return provideDebugSettingsRepository(module, debugSettingsLocalDataSourceProvider.get());
  }

  public static DebugModule_ProvideDebugSettingsRepositoryFactory create(DebugModule module,
      Provider<DebugSettingsLocalDataSource> debugSettingsLocalDataSourceProvider) {
    return new DebugModule_ProvideDebugSettingsRepositoryFactory(module, debugSettingsLocalDataSourceProvider);
  }

  public static DebugSettingsRepository provideDebugSettingsRepository(DebugModule instance,
      DebugSettingsLocalDataSource debugSettingsLocalDataSource) {
    // A null return from the module method raises a NullPointerException here rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideDebugSettingsRepository(debugSettingsLocalDataSource));
  }
}
