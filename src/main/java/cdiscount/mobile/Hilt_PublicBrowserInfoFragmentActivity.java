/*
 * Injects PublicBrowserInfoFragmentActivity: the base class passes the activity component, which
 * is cast to this activity's generated injector and applied to itself.
 */
package cdiscount.mobile;

/** Hilt base of {@link PublicBrowserInfoFragmentActivity}. */
public abstract class Hilt_PublicBrowserInfoFragmentActivity extends HiltInjectedActivity {
  @Override
  protected void inject(Object component) {
    ((PublicBrowserInfoFragmentActivity_GeneratedInjector) component).injectPublicBrowserInfoFragmentActivity((PublicBrowserInfoFragmentActivity) this);
  }
}
