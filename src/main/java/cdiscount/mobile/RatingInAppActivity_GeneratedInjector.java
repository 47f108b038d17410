/*
 * Declares the method that injects a RatingInAppActivity; ActivityC implements it.
 */
package cdiscount.mobile;

public interface RatingInAppActivity_GeneratedInjector {
  void injectRatingInAppActivity(RatingInAppActivity ratingInAppActivity);
}
