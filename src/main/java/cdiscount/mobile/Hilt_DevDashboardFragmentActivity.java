/*
 * Injects DevDashboardFragmentActivity: the component handed over by the base class is cast to its
 * generated injector, which fills the activity.
 */
package cdiscount.mobile;

/** Hilt base of {@link DevDashboardFragmentActivity}. */
public abstract class Hilt_DevDashboardFragmentActivity extends HiltInjectedActivity {
  @Override
  protected void inject(Object component) {
    ((DevDashboardFragmentActivity_GeneratedInjector) component).injectDevDashboardFragmentActivity((DevDashboardFragmentActivity) this);
  }
}
