/*
 * Declares the method that injects a DevDashboardFragmentActivity; ActivityC implements it.
 */
package cdiscount.mobile;

public interface DevDashboardFragmentActivity_GeneratedInjector {
  void injectDevDashboardFragmentActivity(DevDashboardFragmentActivity devDashboardFragmentActivity);
}
