/*
 * Injects DevDashboardFragmentInfo: the fragment component is cast to its generated injector,
 * which is applied to this fragment.
 */
package cdiscount.mobile.devdashboard;

/** Hilt base of {@link DevDashboardFragmentInfo}. */
public abstract class Hilt_DevDashboardFragmentInfo extends HiltInjectedFragment {
  @Override
  protected void inject(Object component) {
    ((DevDashboardFragmentInfo_GeneratedInjector) component).injectDevDashboardFragmentInfo((DevDashboardFragmentInfo) this);
  }
}
