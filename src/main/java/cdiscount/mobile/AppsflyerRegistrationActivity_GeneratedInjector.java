package cdiscount.mobile;

/**
 * Generated entry point to inject members to {@link AppsflyerRegistrationActivity}.
 */
public interface AppsflyerRegistrationActivity_GeneratedInjector {

  /**
   * Performs injections on {@link AppsflyerRegistrationActivity} injected members to its super type.
   */
  void injectAppsflyerRegistrationActivity(AppsflyerRegistrationActivity appsflyerRegistrationActivity);
}
