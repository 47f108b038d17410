package cdiscount.mobile;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of the Hilt_* activity classes: holds the activity's component (built from the
 * application's through the component managers) and injects the activity once it has a context.
 */
public abstract class HiltInjectedActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private ActivityComponentManager componentManager;

  protected HiltInjectedActivity() {
    addOnContextAvailableListener(context -> inject(generatedComponent()));
  }

  /** Calls the activity's own *_GeneratedInjector method on the component. */
  protected abstract void inject(Object component);

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = new ActivityComponentManager(this);
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
