/*
 * Roots the app's dependency graph: the component manager holds a supplier that builds the Dagger
 * singleton component around this application's context, and onCreate casts that component to the
 * application's injector and fills the application's fields before the base onCreate runs.
 */
package cdiscount.mobile;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base of {@link CdiscountApplication}: owns the root component that Dagger generates from
 * {@link CdiscountApplication_HiltComponents}, and injects the application before its onCreate.
 */
public abstract class Hilt_CdiscountApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * ApplicationComponentManager runs this supplier lazily, on the first generatedComponent() call,
   * and keeps the result, so every caller shares one root component.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerCdiscountApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    ((CdiscountApplication_GeneratedInjector) generatedComponent()).injectCdiscountApplication((CdiscountApplication) this);
    super.onCreate();
  }
}
