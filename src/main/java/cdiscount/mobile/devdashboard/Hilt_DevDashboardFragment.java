/*
 * Injects DevDashboardFragment by casting the fragment component, built under its activity's, to
 * the fragment's generated injector.
 */
package cdiscount.mobile.devdashboard;

/** Hilt base of {@link DevDashboardFragment}. */
public abstract class Hilt_DevDashboardFragment extends HiltInjectedFragment {
  @Override
  protected void inject(Object component) {
    ((DevDashboardFragment_GeneratedInjector) component).injectDevDashboardFragment((DevDashboardFragment) this);
  }
}
