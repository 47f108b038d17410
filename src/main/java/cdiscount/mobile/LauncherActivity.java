package cdiscount.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

import com.google.androidbrowserhelper.trusted.TwaLauncher;
import com.google.androidbrowserhelper.trusted.splashscreens.PwaWrapperSplashScreenStrategy;

/**
 * Base of {@link ChromeLauncherActivity}: launches the intent's URL as a Trusted Web Activity
 * through androidbrowserhelper's {@link TwaLauncher}, with a splash screen when one is needed, and
 * finishes once the browser was launched.
 */
public abstract class LauncherActivity extends Activity {
  private static final String BROWSER_WAS_LAUNCHED_KEY =
      "android.support.customtabs.trusted.BROWSER_WAS_LAUNCHED_KEY";

  protected boolean mBrowserWasLaunched;
  protected TwaLauncher mTwaLauncher;
  protected PwaWrapperSplashScreenStrategy mSplashScreenStrategy;
  /**
   * The callback meant for the browser session. TwaLauncher 2.0.0 opens its session without a
   * callback and takes none, so it is kept here but not handed on.
   */
  protected CustomTabsCallback mCustomTabsCallback;

  public void setCustomTabsCallback(CustomTabsCallback callback) {
    mCustomTabsCallback = callback;
  }

  protected abstract PwaWrapperSplashScreenStrategy getSplashScreenStrategy();

  protected abstract boolean splashScreenNeeded();

  protected abstract TwaLauncher createTwaLauncher();

  protected abstract TrustedWebActivityIntentBuilder getTrustedWebActivityIntentBuilder();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null && savedInstanceState.getBoolean(BROWSER_WAS_LAUNCHED_KEY)) {
      // The browser was launched before this activity was recreated: nothing more to do.
      finish();
    }
    if (isFinishing()) {
      return;
    }
    mTwaLauncher = createTwaLauncher();
    if (splashScreenNeeded()) {
      mSplashScreenStrategy = getSplashScreenStrategy();
    }
    launchTwa();
  }

  /**
   * Starts this activity again in a new task, unless it already runs in one (not as a document),
   * and finishes this instance. Tells whether it did.
   */
  protected boolean restartInNewTask() {
    int flags = getIntent().getFlags();
    if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) == 0) {
      return false;
    }
    Intent intent = new Intent(getIntent());
    intent.setFlags((flags | Intent.FLAG_ACTIVITY_NEW_TASK) & ~Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
    startActivity(intent);
    finish();
    return true;
  }

  protected void launchTwa() {
    if (isFinishing()) {
      return;
    }
    mTwaLauncher.launch(getTrustedWebActivityIntentBuilder(), mSplashScreenStrategy,
        () -> mBrowserWasLaunched = true);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    if (mBrowserWasLaunched) {
      // Back from the browser: the TWA is closed, so is its launcher.
      finish();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(BROWSER_WAS_LAUNCHED_KEY, mBrowserWasLaunched);
  }

  @Override
  public void onEnterAnimationComplete() {
    super.onEnterAnimationComplete();
    if (mSplashScreenStrategy != null) {
      mSplashScreenStrategy.onActivityEnterAnimationComplete();
    }
  }

  @Override
  protected void onDestroy() {
    if (mTwaLauncher != null) {
      mTwaLauncher.destroy();
    }
    if (mSplashScreenStrategy != null) {
      mSplashScreenStrategy.destroy();
    }
    super.onDestroy();
  }
}
