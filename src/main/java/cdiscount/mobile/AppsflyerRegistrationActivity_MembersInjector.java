/*
 * Fills the two injected fields of an AppsflyerRegistrationActivity, intentService and
 * appConfigRepository, from providers that are stored when the injector is built. Each
 * injectMembers call pulls one value from each provider and hands it to a static setter that
 * writes the field directly. The static setters also let a caller assign one field on its own,
 * without going through a provider.
 */
package cdiscount.mobile;

import cdiscount.mobile.data.appconfig.AppConfigRepository;
import cdiscount.mobile.service.IntentService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppsflyerRegistrationActivity_MembersInjector implements MembersInjector<AppsflyerRegistrationActivity> {
  private final Provider<IntentService> intentServiceProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public AppsflyerRegistrationActivity_MembersInjector(
      Provider<IntentService> intentServiceProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.intentServiceProvider = intentServiceProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  public static MembersInjector<AppsflyerRegistrationActivity> create(
      Provider<IntentService> intentServiceProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new AppsflyerRegistrationActivity_MembersInjector(intentServiceProvider, appConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(AppsflyerRegistrationActivity instance) {
    // The IntentService is fetched and set before the AppConfigRepository, and both providers are
    // queried again on every call, so injecting twice may store different objects.
    injectIntentService(instance, intentServiceProvider.get());
    injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
  }

  public static void injectIntentService(AppsflyerRegistrationActivity instance,
      IntentService intentService) {
    // Plain field write with no null check, so a null argument is stored as it is.
    instance.intentService = intentService;
  }

  public static void injectAppConfigRepository(AppsflyerRegistrationActivity instance,
      AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }
}
