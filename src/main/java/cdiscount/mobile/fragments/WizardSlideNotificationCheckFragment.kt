/*
 * Runs the notification permission step of the wizard without showing any content of its own. On
 * resume it checks the skip flag that the navbar sets in the activity-scoped WizardViewModel. If
 * the flag is set, it moves on at once. Otherwise it launches the system permission request, and
 * the result callback then moves on as well.
 */
package cdiscount.mobile.fragments

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cdiscount.mobile.viewmodels.WizardViewModel

class WizardSlideNotificationCheckFragment : Fragment() {

    private lateinit var mViewModel: WizardViewModel
    private lateinit var mRequestPermissionLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireActivity().let { activity ->
            mViewModel = ViewModelProvider(activity).get(WizardViewModel::class.java)
        }

        // The launcher is registered in onCreate because AndroidX requires launchers to be
        // registered before the fragment starts. The callback ignores whether permission was
        // granted and always advances.
        mRequestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            mViewModel.navigateToNextSlide()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // An empty view filling the parent is enough, as this slide draws nothing.
        val view = View(context)
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        return view
    }

    override fun onResume() {
        super.onResume()

        // Written as true == value so that a null flag counts as not skipped.
        if (true == mViewModel.shouldSkipCurrentSlide.value) {
            // Slide skipped, move on without asking for the permission.
            mViewModel.navigateToNextSlide()
        } else {
            // Ask the user for the notification permission.
            mRequestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
