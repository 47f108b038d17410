/*
 * Injects a RatingInAppActivity's AppConfigRepository field: the provider captured at construction
 * is read in injectMembers, and its value is written straight into the activity's non-private
 * field.
 */
package cdiscount.mobile;

import cdiscount.mobile.data.appconfig.AppConfigRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RatingInAppActivity_MembersInjector implements MembersInjector<RatingInAppActivity> {
  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public RatingInAppActivity_MembersInjector(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  public static MembersInjector<RatingInAppActivity> create(
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new RatingInAppActivity_MembersInjector(appConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(RatingInAppActivity instance) {
    injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a repository can set the field without a provider; no
   * null check is made.
   */
  public static void injectAppConfigRepository(RatingInAppActivity instance,
      AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }
}
