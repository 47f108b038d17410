/*
 * Declares one hook through which a component injects a DevDashboardFragment instance.
 */
package cdiscount.mobile.devdashboard;

public interface DevDashboardFragment_GeneratedInjector {
  void injectDevDashboardFragment(DevDashboardFragment devDashboardFragment);
}
