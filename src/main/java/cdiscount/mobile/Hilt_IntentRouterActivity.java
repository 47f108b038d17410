/*
 * Casts the activity component to IntentRouterActivity's generated injector and injects this
 * instance through it.
 */
package cdiscount.mobile;

/** Hilt base of {@link IntentRouterActivity}. */
public abstract class Hilt_IntentRouterActivity extends HiltInjectedActivity {
  @Override
  protected void inject(Object component) {
    ((IntentRouterActivity_GeneratedInjector) component).injectIntentRouterActivity((IntentRouterActivity) this);
  }
}
