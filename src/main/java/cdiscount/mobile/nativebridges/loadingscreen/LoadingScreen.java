/*
 * Shows and removes a full-screen loader dialog that cannot be cancelled. Its state lives in
 * static fields, so a single loader exists per process, and hide reaches the dialog that show
 * created. show locks the activity to portrait, builds the dialog, places and starts the frame
 * animation, then displays it, all on the UI thread. hide tints a circle and scales it up over the
 * dialog; when the animation ends it dismisses the dialog and releases the orientation lock. The
 * display metrics that hide reads are stored by show, and hide only reads them while a dialog from
 * show is still showing.
 */
package cdiscount.mobile.nativebridges.loadingscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import cdiscount.mobile.R;

import java.lang.ref.WeakReference;

public class LoadingScreen {

    private static Dialog mSplashDialog;
    /**
     * Weak, so the static field does not keep an activity alive; hide falls back to it when it is
     * given no activity.
     */
    private static WeakReference<Activity> mActivity;
    private static AnimationDrawable loaderAnimation;
    private static DisplayMetrics metrics;
    /**
     * Screen height and width in dp (pixels divided by density), written by show and read by hide
     * to size the closing animation.
     */
    private static float height;
    private static float width;
    /**
     * Set when the closing scale animation starts and cleared when it ends; while it is true, hide
     * does nothing.
     */
    private static boolean endAnimationStarted;

    /**
     * Displays the Splash Screen modal
     */
    public static void show(Activity activity) {
        // Without an activity there is no UI thread to post to, so nothing is shown.
        if (activity == null) {
            return;
        }

        mActivity = new WeakReference<Activity>(activity);

        // Create the LoadingScreen Modal on the UI thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!activity.isFinishing()) {
                    // Portrait stays locked until hide's animation ends and resets it to
                    // unspecified.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    // A loader still showing from an earlier show is dismissed, not left behind.
                    if (mSplashDialog != null && mSplashDialog.isShowing()) mSplashDialog.dismiss();

                    // Create the dialog
                    mSplashDialog = new Dialog(activity, R.style.LoadingScreen_Theme);

                    // Add splashscreen content
                    mSplashDialog.setContentView(R.layout.loading_main);
                    // Prevent dialog box from being closed when the user clicks outside of it.
                    mSplashDialog.setCancelable(false);

                    metrics = mSplashDialog.getContext().getResources().getDisplayMetrics();
                    // Example: 1080x1920 px at density 3 gives width 360 and height 640 dp.
                    height = metrics.heightPixels / metrics.density;
                    width = metrics.widthPixels / metrics.density;
                    // 70 dp in pixels; at density 3 this is 210.
                    float heightOffset = 70 * metrics.density;

                    ImageView image = mSplashDialog.findViewById(R.id.loader_img);

                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
                    // Bottom margin is a quarter of the height in pixels, using integer division,
                    // minus half the offset: 1920/4 = 480, minus 105, gives 375 px.
                    mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, (int) Math.ceil(metrics.heightPixels / 4 - heightOffset / 2));

                    // The cast requires the loader image's drawable in loading_main to be an
                    // AnimationDrawable.
                    loaderAnimation = (AnimationDrawable) image.getDrawable();
                    loaderAnimation.start();

                    image.setVisibility(View.VISIBLE);

                    if(!mSplashDialog.isShowing()) mSplashDialog.show();
                }
            }
        });
    }

    public static void hide(final String color, final Activity activity) {
        if (activity == null) {
            if (mActivity == null) {
                return;
            }
        }

        // An explicit activity wins; otherwise the one saved by show is used, which may already be
        // gone.
        final Activity finalActivity = activity == null ? mActivity.get() : activity;

        if (finalActivity == null) {
            return;
        }

        if (!endAnimationStarted) {

            // Null means white; any other value must be a string Color.parseColor accepts, such as
            // "#rrggbb", or parsing throws.
            final String fadeoutColor = color == null ? "#ffffff" : color;

            finalActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (mSplashDialog != null && mSplashDialog.isShowing()) {
                        // The circle is half the screen width in pixels, and the negative bottom
                        // margin pushes it below the bottom edge. For 1080 px at density 3:
                        // circleSize 540, xOffset -550, dpxOffset about -183.3.
                        int circleSize = metrics.widthPixels / 2;
                        int xOffset = -circleSize - 10;

                        float dpxOffset = xOffset / metrics.density;

                        float x = height + dpxOffset;
                        float y = width / 2;

                        // Continuing the example: x = 640 - 183.3 = 456.7 and y = 180, so diam is
                        // about 490.9. Dividing by y/2 = 90 gives 5.45, rounded up to a scale of
                        // 6.
                        double diam = Math.sqrt(x * x + y * y);

                        double scaler = Math.ceil(diam / (y / 2));

                        ImageView image = mSplashDialog.findViewById(R.id.loader_cirle);

                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
                        mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, xOffset);

                        ViewGroup.LayoutParams lp = image.getLayoutParams();
                        lp.width = circleSize;
                        lp.height = circleSize;

                        image.setColorFilter(Color.parseColor(fadeoutColor));
                        image.setLayoutParams(lp);

                        ScaleAnimation scale = new ScaleAnimation(1f, (float) scaler, 1f, (float) scaler, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

                        // Fill-after keeps the circle at full scale until the dialog is dismissed,
                        // so the screen stays covered in the fade colour.
                        scale.setFillAfter(true);
                        scale.setDuration(750);

                        image.startAnimation(scale);
                        image.setVisibility(View.VISIBLE);

                        scale.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                endAnimationStarted = true;
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Nulling the field makes later hide calls skip until show builds
                                // a new dialog.
                                mSplashDialog.dismiss();
                                mSplashDialog = null;
                                endAnimationStarted = false;

                                // Undoes the portrait lock set by show.
                                finalActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) { }
                        });
                    }

                }
            });
        }

    }
}
