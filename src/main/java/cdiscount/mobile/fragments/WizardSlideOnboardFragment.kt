/*
 * Shows the onboarding slide and sets up the shared navbar for it. Its description text is
 * formatted through WizardActivity when the view is created. On each resume, the activity-scoped
 * WizardViewModel is told to hide skip and use the default next label, and the navbar fragment
 * observes both.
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

class WizardSlideOnboardFragment : Fragment() {

    private var mViewModel: WizardViewModel? = null
    private var mSlideDiscountTextView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_wizard_slide_onboard, container, false)

        mSlideDiscountTextView = view.findViewById(R.id.wizard_slide_discount_description)
        WizardActivity.overrideSlideTextFormat(context, mSlideDiscountTextView, R.string.wizard_slide_onboard_description, R.dimen.WizardDescriptionTextLineHeight)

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
        // This is reset on every resume, so coming back from a slide that showed skip or changed
        // the label puts the navbar back in its default state.
        mViewModel!!.setButtonSkipIsVisible(false);
        mViewModel!!.setButtonNextLabel(getString(R.string.wizard_button_next_default))
    }

}
