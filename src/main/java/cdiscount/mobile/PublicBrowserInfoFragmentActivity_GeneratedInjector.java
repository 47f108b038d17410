/*
 * Declares the method that injects a PublicBrowserInfoFragmentActivity; ActivityC implements it.
 */
package cdiscount.mobile;

public interface PublicBrowserInfoFragmentActivity_GeneratedInjector {
  void injectPublicBrowserInfoFragmentActivity(
      PublicBrowserInfoFragmentActivity publicBrowserInfoFragmentActivity);
}
