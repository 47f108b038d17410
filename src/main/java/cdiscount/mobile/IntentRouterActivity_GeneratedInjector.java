/*
 * Declares the method that injects an IntentRouterActivity; ActivityC implements it.
 */
package cdiscount.mobile;

public interface IntentRouterActivity_GeneratedInjector {
  void injectIntentRouterActivity(IntentRouterActivity intentRouterActivity);
}
