/*
 * Declares one hook through which a component injects a DevDashboardFragmentFeatures instance.
 */
package cdiscount.mobile.devdashboard;

public interface DevDashboardFragmentFeatures_GeneratedInjector {
  void injectDevDashboardFragmentFeatures(DevDashboardFragmentFeatures devDashboardFragmentFeatures);
}
