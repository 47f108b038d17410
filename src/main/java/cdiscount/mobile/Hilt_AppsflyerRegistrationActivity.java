/*
 * Injects AppsflyerRegistrationActivity by casting the activity component to its generated
 * injector and passing itself in.
 */
package cdiscount.mobile;

/** Hilt base of {@link AppsflyerRegistrationActivity}. */
public abstract class Hilt_AppsflyerRegistrationActivity extends HiltInjectedActivity {
  @Override
  protected void inject(Object component) {
    ((AppsflyerRegistrationActivity_GeneratedInjector) component).injectAppsflyerRegistrationActivity((AppsflyerRegistrationActivity) this);
  }
}
