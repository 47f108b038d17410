/*
 * Fills DevDashboardFragmentFeatures's fields through its generated injector, cast from the
 * fragment component on the first attach.
 */
package cdiscount.mobile.devdashboard;

/** Hilt base of {@link DevDashboardFragmentFeatures}. */
public abstract class Hilt_DevDashboardFragmentFeatures extends HiltInjectedFragment {
  @Override
  protected void inject(Object component) {
    ((DevDashboardFragmentFeatures_GeneratedInjector) component).injectDevDashboardFragmentFeatures((DevDashboardFragmentFeatures) this);
  }
}
