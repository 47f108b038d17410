/*
 * Sets three fields on a DevDashboardFragmentInfo: appConfigRepository,
 * customTabPackagesRepository and debugInfoService. injectMembers fetches one value from each held
 * provider and passes it to the matching static setter. Each setter writes its field directly, so
 * those fields need package or wider visibility. The static setters can also be called on their
 * own with values already at hand.
 */
package cdiscount.mobile.devdashboard;

import cdiscount.mobile.data.appconfig.AppConfigRepository;
import cdiscount.mobile.data.systempackages.CustomTabPackagesRepository;
import cdiscount.mobile.service.DebugInfoService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DevDashboardFragmentInfo_MembersInjector implements MembersInjector<DevDashboardFragmentInfo> {
  /**
   * Providers are stored rather than values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider;

  private final Provider<DebugInfoService> debugInfoServiceProvider;

  public DevDashboardFragmentInfo_MembersInjector(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider,
      Provider<DebugInfoService> debugInfoServiceProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.customTabPackagesRepositoryProvider = customTabPackagesRepositoryProvider;
    this.debugInfoServiceProvider = debugInfoServiceProvider;
  }

  public static MembersInjector<DevDashboardFragmentInfo> create(
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider,
      Provider<DebugInfoService> debugInfoServiceProvider) {
    return new DevDashboardFragmentInfo_MembersInjector(appConfigRepositoryProvider, customTabPackagesRepositoryProvider, debugInfoServiceProvider);
  }

  @Override
  public void injectMembers(DevDashboardFragmentInfo instance) {
    // Providers are queried in this fixed order; if one throws, fields set by earlier lines stay
    // set and later ones stay unassigned.
    injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
    injectCustomTabPackagesRepository(instance, customTabPackagesRepositoryProvider.get());
    injectDebugInfoService(instance, debugInfoServiceProvider.get());
  }

  public static void injectAppConfigRepository(DevDashboardFragmentInfo instance,
      AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }

  public static void injectCustomTabPackagesRepository(DevDashboardFragmentInfo instance,
      CustomTabPackagesRepository customTabPackagesRepository) {
    instance.customTabPackagesRepository = customTabPackagesRepository;
  }

  public static void injectDebugInfoService(DevDashboardFragmentInfo instance,
      DebugInfoService debugInfoService) {
    // Overwrites any value already in the field, with no null check on the argument.
    instance.debugInfoService = debugInfoService;
  }
}
