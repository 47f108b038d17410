/*
 * Adapts DebugModule's provideAppConfigSettingsLocalDataSource method into a Dagger Factory of
 * DebugSettingsLocalDataSource. The module object is fixed when the factory is built. The Context
 * is drawn from its Provider on each get() and handed to the static provide helper.
 */
package cdiscount.mobile.data.debug;

import android.content.Context;

import cdiscount.mobile.data.debug.source.DebugSettingsLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DebugModule_ProvideAppConfigSettingsLocalDataSourceFactory implements Factory<DebugSettingsLocalDataSource> {
  private final DebugModule module;

  private final Provider<Context> appContextProvider;

  public DebugModule_ProvideAppConfigSettingsLocalDataSourceFactory(DebugModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DebugSettingsLocalDataSource get() {
    return provideAppConfigSettingsLocalDataSource(module, appContextProvider.get());
  }

  public static DebugModule_ProvideAppConfigSettingsLocalDataSourceFactory create(
      DebugModule module, Provider<Context> appContextProvider) {
    return new DebugModule_ProvideAppConfigSettingsLocalDataSourceFactory(module, appContextProvider);
  }

  public static DebugSettingsLocalDataSource provideAppConfigSettingsLocalDataSource(
      DebugModule instance, Context appContext) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null data source is never handed out from here.
    return Preconditions.checkNotNullFromProvides(instance.provideAppConfigSettingsLocalDataSource(appContext));
  }
}
