/*
 * Declares one hook through which a component injects a DevDashboardFragmentInfo instance.
 */
package cdiscount.mobile.devdashboard;

public interface DevDashboardFragmentInfo_GeneratedInjector {
  void injectDevDashboardFragmentInfo(DevDashboardFragmentInfo devDashboardFragmentInfo);
}
