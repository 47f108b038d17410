/*
 * Fills the seven dependency fields of an IntentRouterActivity from Dagger providers. The
 * constructor, or the static create factory, captures one Provider per dependency; injectMembers
 * then calls each provider's get once and hands the value to a static setter that assigns the
 * activity's field directly. The static setters can also be called alone to set a single field,
 * which requires each field to be non-private.
 */
package cdiscount.mobile;

import cdiscount.mobile.data.appconfig.AppConfigRepository;
import cdiscount.mobile.data.appconfig.FeaturesRepository;
import cdiscount.mobile.data.bootconfig.BootConfigRepository;
import cdiscount.mobile.data.systempackages.CustomTabPackagesRepository;
import cdiscount.mobile.service.BootFallbackService;
import cdiscount.mobile.service.IntentService;
import cdiscount.mobile.service.TrustedWebActivityService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntentRouterActivity_MembersInjector implements MembersInjector<IntentRouterActivity> {
  /**
   * Providers are held instead of values, so each injectMembers call asks the binding again;
   * whether that yields a new or a shared object depends on the binding's scope.
   */
  private final Provider<BootConfigRepository> bootConfigRepositoryProvider;

  private final Provider<FeaturesRepository> featuresRepositoryProvider;

  private final Provider<AppConfigRepository> appConfigRepositoryProvider;

  private final Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider;

  private final Provider<IntentService> intentServiceProvider;

  private final Provider<BootFallbackService> bootFallbackServiceProvider;

  private final Provider<TrustedWebActivityService> trustedWebActivityServiceProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until injectMembers runs.
   */
  public IntentRouterActivity_MembersInjector(
      Provider<BootConfigRepository> bootConfigRepositoryProvider,
      Provider<FeaturesRepository> featuresRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider,
      Provider<IntentService> intentServiceProvider,
      Provider<BootFallbackService> bootFallbackServiceProvider,
      Provider<TrustedWebActivityService> trustedWebActivityServiceProvider) {
    this.bootConfigRepositoryProvider = bootConfigRepositoryProvider;
    this.featuresRepositoryProvider = featuresRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.customTabPackagesRepositoryProvider = customTabPackagesRepositoryProvider;
    this.intentServiceProvider = intentServiceProvider;
    this.bootFallbackServiceProvider = bootFallbackServiceProvider;
    this.trustedWebActivityServiceProvider = trustedWebActivityServiceProvider;
  }

  /**
   * Same result as the constructor but typed as the MembersInjector interface; since each Provider
   * has a distinct type argument, passing them in another order fails to compile.
   */
  public static MembersInjector<IntentRouterActivity> create(
      Provider<BootConfigRepository> bootConfigRepositoryProvider,
      Provider<FeaturesRepository> featuresRepositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<CustomTabPackagesRepository> customTabPackagesRepositoryProvider,
      Provider<IntentService> intentServiceProvider,
      Provider<BootFallbackService> bootFallbackServiceProvider,
      Provider<TrustedWebActivityService> trustedWebActivityServiceProvider) {
    return new IntentRouterActivity_MembersInjector(bootConfigRepositoryProvider, featuresRepositoryProvider, appConfigRepositoryProvider, customTabPackagesRepositoryProvider, intentServiceProvider, bootFallbackServiceProvider, trustedWebActivityServiceProvider);
  }

  /**
   * Assigns in a fixed order; if any get call throws, fields earlier in the sequence are already
   * set and later ones keep whatever they held before.
   */
  @Override
  public void injectMembers(IntentRouterActivity instance) {
    // No null check is made here: whatever the provider returns, null included, is stored as is.
    injectBootConfigRepository(instance, bootConfigRepositoryProvider.get());
    injectFeaturesRepository(instance, featuresRepositoryProvider.get());
    injectAppConfigRepository(instance, appConfigRepositoryProvider.get());
    injectCustomTabPackagesRepository(instance, customTabPackagesRepositoryProvider.get());
    injectIntentService(instance, intentServiceProvider.get());
    injectBootFallbackService(instance, bootFallbackServiceProvider.get());
    injectTrustedWebActivityService(instance, trustedWebActivityServiceProvider.get());
  }

  /**
   * Writes the field directly with no checks and without touching the stored provider;
   * injectMembers uses it, and it can also be called on its own.
   */
  public static void injectBootConfigRepository(IntentRouterActivity instance,
      BootConfigRepository bootConfigRepository) {
    instance.bootConfigRepository = bootConfigRepository;
  }

  public static void injectFeaturesRepository(IntentRouterActivity instance,
      FeaturesRepository featuresRepository) {
    instance.featuresRepository = featuresRepository;
  }

  public static void injectAppConfigRepository(IntentRouterActivity instance,
      AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }

  public static void injectCustomTabPackagesRepository(IntentRouterActivity instance,
      CustomTabPackagesRepository customTabPackagesRepository) {
    instance.customTabPackagesRepository = customTabPackagesRepository;
  }

  public static void injectIntentService(IntentRouterActivity instance,
      IntentService intentService) {
    instance.intentService = intentService;
  }

  public static void injectBootFallbackService(IntentRouterActivity instance,
      BootFallbackService bootFallbackService) {
    instance.bootFallbackService = bootFallbackService;
  }

  public static void injectTrustedWebActivityService(IntentRouterActivity instance,
      TrustedWebActivityService trustedWebActivityService) {
    instance.trustedWebActivityService = trustedWebActivityService;
  }
}
