/*
 * Shows the slide that asks the user to turn on notifications and sets up the shared navbar for
 * it. The description text is formatted through WizardActivity when the view is created. On each
 * resume, the activity-scoped WizardViewModel is told to show skip and use the activate label, and
 * the navbar fragment observes both.
 */
package cdiscount.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cdiscount.mobile.R
import cdiscount.mobile.WizardActivity
import cdiscount.mobile.viewmodels.WizardViewModel

class WizardSlideNotificationAskFragment : Fragment() {

    private var mViewModel: WizardViewModel? = null
    private var mSlidePushTextView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_wizard_slide_notification, container, false)

        mSlidePushTextView = view.findViewById(R.id.wizard_slide_onboard_description)
        WizardActivity.overrideSlideTextFormat(
            context,
            mSlidePushTextView,
            R.string.wizard_slide_notification_description,
            R.dimen.WizardDescriptionTextLineHeight
        )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().let { activity ->
            mViewModel = ViewModelProvider(activity).get(WizardViewModel::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // These are applied on every resume, not once, so returning to this slide restores its
        // navbar state after another slide changed it. The !! relies on onViewCreated having set
        // the model before the fragment resumes.
        mViewModel!!.setButtonSkipIsVisible(true)
        mViewModel!!.setButtonNextLabel(getString(R.string.wizard_button_next_activate))
    }

}
