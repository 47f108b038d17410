/*
 * Casts the activity component to RatingInAppActivity's generated injector so the rating screen
 * gets its fields filled.
 */
package cdiscount.mobile;

/** Hilt base of {@link RatingInAppActivity}. */
public abstract class Hilt_RatingInAppActivity extends HiltInjectedActivity {
  @Override
  protected void inject(Object component) {
    ((RatingInAppActivity_GeneratedInjector) component).injectRatingInAppActivity((RatingInAppActivity) this);
  }
}
