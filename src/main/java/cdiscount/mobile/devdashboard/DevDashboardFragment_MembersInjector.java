/*
 * Injects a DevDashboardFragment with a BootConfigRepository and an AppConfigRepository. create
 * wraps the two providers. injectMembers asks each provider for a value and assigns it through the
 * matching static setter, boot config first and app config second.
 */
package cdiscount.mobile.devdashboard;

import cdiscount.mobile.data.appconfig.AppConfigRepository;
import cdiscount.mobile.data.bootconfig.BootConfigRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DevDashboardFragment_MembersInjector implements MembersInjector<DevDashboardFragment> {
  /**
   * Kept as providers so each injectMembers call asks them again instead of reusing values from an
   * earlier call.
   */
  private final Provider<BootConfigRepository> bootConfigRepositoryProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public DevDashboardFragment_MembersInjector(
      Provider<BootConfigRepository> bootConfigRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.bootConfigRepositoryProvider = bootConfigRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  public static MembersInjector<DevDashboardFragment> create(
      Provider<BootConfigRepository> bootConfigRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new DevDashboardFragment_MembersInjector(bootConfigRepositoryProvider, appConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(DevDashboardFragment instance) {
    // If the boot config provider throws, the app config field is never assigned, because the two
    // calls run one after the other.
    injectBootConfigRepository(instance, bootConfigRepositoryProvider.get());
    injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
  }

  public static void injectBootConfigRepository(DevDashboardFragment instance,
      BootConfigRepository bootConfigRepository) {
    instance.bootConfigRepository = bootConfigRepository;
  }

  public static void injectAppConfigRepository(DevDashboardFragment instance,
      AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }
}
