/*
 * Builds DebugSettingsRepositoryImpl objects for Dagger through the constructor. get() takes a
 * DebugSettingsLocalDataSource from the stored Provider, and newInstance passes it to the
 * constructor. Unlike the DebugModule factory for DebugSettingsRepository, no null check is
 * applied, because a constructor cannot return null.
 */
package cdiscount.mobile.data.debug;

import cdiscount.mobile.data.debug.source.DebugSettingsLocalDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugSettingsRepositoryImpl_Factory implements Factory<DebugSettingsRepositoryImpl> {
  private final Provider<DebugSettingsLocalDataSource> debugSettingsLocalDataSourceProvider;

  public DebugSettingsRepositoryImpl_Factory(
      Provider<DebugSettingsLocalDataSource> debugSettingsLocalDataSourceProvider) {
    this.debugSettingsLocalDataSourceProvider = debugSettingsLocalDataSourceProvider;
  }

  @Override
  public DebugSettingsRepositoryImpl get() {
    return newInstance(debugSettingsLocalDataSourceProvider.get());
  }

  public static DebugSettingsRepositoryImpl_Factory create(
      Provider<DebugSettingsLocalDataSource> debugSettingsLocalDataSourceProvider) {
    return new DebugSettingsRepositoryImpl_Factory(debugSettingsLocalDataSourceProvider);
  }

  /**
   * Static, so callers holding a data source can construct the repository without a Provider.
   */
  public static DebugSettingsRepositoryImpl newInstance(
      DebugSettingsLocalDataSource debugSettingsLocalDataSource) {
    return new DebugSettingsRepositoryImpl(debugSettingsLocalDataSource);
  }
}
