/*
 * Supplies IntentService from ServiceModule.INSTANCE.provideIntentService, which takes no
 * arguments. The factory therefore holds no state, and create returns one shared instance.
 */
package cdiscount.mobile.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideIntentServiceFactory implements Factory<IntentService> {
  @Override
  public IntentService get() {
    return provideIntentService();
  }

  public static ServiceModule_ProvideIntentServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IntentService provideIntentService() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideIntentService());
  }

  /**
   * The holder class defers building the shared factory until create first reads it, and class
   * initialization runs once, so every create call gets the same object.
   */
  private static final class InstanceHolder {
    private static final ServiceModule_ProvideIntentServiceFactory INSTANCE = new ServiceModule_ProvideIntentServiceFactory();
  }
}
