/*
 * Declares the method that injects a NoBrowserActivity; ActivityC implements it.
 */
package cdiscount.mobile;

public interface NoBrowserActivity_GeneratedInjector {
  void injectNoBrowserActivity(NoBrowserActivity noBrowserActivity);
}
