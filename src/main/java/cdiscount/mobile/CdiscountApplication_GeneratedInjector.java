/*
 * Declares the one method that injects the application class's members.
 */
package cdiscount.mobile;

public interface CdiscountApplication_GeneratedInjector {
  void injectCdiscountApplication(CdiscountApplication application);
}
