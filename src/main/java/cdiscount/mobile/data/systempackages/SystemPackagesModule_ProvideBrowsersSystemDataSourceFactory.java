/*
 * Adapts SystemPackagesModule's provideBrowsersSystemDataSource method into a Dagger Factory of
 * BrowsersSystemDataSource. The module object is set once at construction. Each get() draws a
 * Context from its Provider and calls the static helper, which invokes the module method.
 */
package cdiscount.mobile.data.systempackages;

import android.content.Context;

import cdiscount.mobile.data.systempackages.source.BrowsersSystemDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemPackagesModule_ProvideBrowsersSystemDataSourceFactory implements Factory<BrowsersSystemDataSource> {
  private final SystemPackagesModule module;

  private final Provider<Context> appContextProvider;

  public SystemPackagesModule_ProvideBrowsersSystemDataSourceFactory(SystemPackagesModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BrowsersSystemDataSource get() {
    return provideBrowsersSystemDataSource(module, appContextProvider.get());
  }

  public static SystemPackagesModule_ProvideBrowsersSystemDataSourceFactory create(
      SystemPackagesModule module, Provider<Context> appContextProvider) {
    return new SystemPackagesModule_ProvideBrowsersSystemDataSourceFactory(module, appContextProvider);
  }

  public static BrowsersSystemDataSource provideBrowsersSystemDataSource(SystemPackagesModule instance,
      Context appContext) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException, so
    // a null browsers source never leaves this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideBrowsersSystemDataSource(appContext));
  }
}
