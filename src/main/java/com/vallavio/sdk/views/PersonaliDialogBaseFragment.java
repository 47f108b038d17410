/*
 * Base dialog whose subclasses supply a layout, screen-ratio sizes and whether to offset its
 * position. It creates a title-less dialog, inflates the subclass layout, and sizes the window
 * from the display metrics each time it resumes.
 */
package com.vallavio.sdk.views;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vallavio.sdk.R;

public abstract class PersonaliDialogBaseFragment extends DialogFragment {
    protected abstract boolean dialogCustomPosition();
    protected abstract double dialogRatioWidth();
    protected abstract double dialogRatioHeight();
    protected abstract int dialogLayoutId();


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the enter and exit animation style once the dialog window exists.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (dialogCustomPosition() ) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // The window is centered and then moved by 85 pixels along the y axis.
            windowParams.y += 85;
            window.setAttributes(windowParams);

        }
        getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out);


        View v = inflater.inflate(dialogLayoutId(), container, false);
        // Subclasses receive the inflated view through onViewCreated, which is invoked on it here
        // directly.
        onViewCreated(v, savedInstanceState);
        return v;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onResume() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float screenWidth = dm.widthPixels;
        float screenHeight = dm.heightPixels;

        // Size the dialog as a ratio of the screen dimensions
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Example: a 1080x1920 screen with ratios 0.9 and 0.6 gives a 972x1152 window, with
        // fractions truncated. The size is set before super.onResume runs.
        params.width = (int) (float) ( screenWidth * dialogRatioWidth() );
        params.height = (int) (float) ( screenHeight * dialogRatioHeight() );

        getDialog().getWindow().setAttributes(params);
        // Call super onResume after sizing
        super.onResume();
    }

    @Override
    public abstract void onViewCreated(View view, Bundle savedInstanceState);
}
