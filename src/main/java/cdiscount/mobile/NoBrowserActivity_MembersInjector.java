/*
 * Injects a NoBrowserActivity's single DebugInfoService field: injectMembers fetches one value
 * from the stored provider and injectDebugInfoService assigns it to the activity's non-private
 * field.
 */
package cdiscount.mobile;

import cdiscount.mobile.service.DebugInfoService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoBrowserActivity_MembersInjector implements MembersInjector<NoBrowserActivity> {
  private final Provider<DebugInfoService> debugInfoServiceProvider;

  public NoBrowserActivity_MembersInjector(Provider<DebugInfoService> debugInfoServiceProvider) {
    this.debugInfoServiceProvider = debugInfoServiceProvider;
  }

  public static MembersInjector<NoBrowserActivity> create(
      Provider<DebugInfoService> debugInfoServiceProvider) {
    return new NoBrowserActivity_MembersInjector(debugInfoServiceProvider);
  }

  @Override
  public void injectMembers(NoBrowserActivity instance) {
    // The provider is queried on every call, so injecting the same activity again replaces the
    // field with a new get result.
    injectDebugInfoService(instance, debugInfoServiceProvider.get());
  }

  public static void injectDebugInfoService(NoBrowserActivity instance,
      DebugInfoService debugInfoService) {
    instance.debugInfoService = debugInfoService;
  }
}
