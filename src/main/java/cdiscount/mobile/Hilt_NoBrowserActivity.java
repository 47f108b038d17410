/*
 * Fills NoBrowserActivity's injected fields through its generated injector, cast from the activity
 * component.
 */
package cdiscount.mobile;

/** Hilt base of {@link NoBrowserActivity}. */
public abstract class Hilt_NoBrowserActivity extends HiltInjectedActivity {
  @Override
  protected void inject(Object component) {
    ((NoBrowserActivity_GeneratedInjector) component).injectNoBrowserActivity((NoBrowserActivity) this);
  }
}
