/*
 * Fills the featuresRepository field of a DevDashboardFragmentFeatures: injectMembers fetches a
 * FeaturesRepository from the held provider and hands it to the static setter, which assigns the
 * field directly.
 */
package cdiscount.mobile.devdashboard;

import cdiscount.mobile.data.appconfig.FeaturesRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DevDashboardFragmentFeatures_MembersInjector implements MembersInjector<DevDashboardFragmentFeatures> {
  private final Provider<FeaturesRepository> featuresRepositoryProvider;

  public DevDashboardFragmentFeatures_MembersInjector(
      Provider<FeaturesRepository> featuresRepositoryProvider) {
    this.featuresRepositoryProvider = featuresRepositoryProvider;
  }

  public static MembersInjector<DevDashboardFragmentFeatures> create(
      Provider<FeaturesRepository> featuresRepositoryProvider) {
    return new DevDashboardFragmentFeatures_MembersInjector(featuresRepositoryProvider);
  }

  @Override
  public void injectMembers(DevDashboardFragmentFeatures instance) {
    // A repository is requested from the provider on every injection, so injecting the same
    // instance again overwrites the field with whatever the provider returns next.
    injectFeaturesRepository(instance, featuresRepositoryProvider.get());
  }

  public static void injectFeaturesRepository(DevDashboardFragmentFeatures instance,
      FeaturesRepository featuresRepository) {
    instance.featuresRepository = featuresRepository;
  }
}
