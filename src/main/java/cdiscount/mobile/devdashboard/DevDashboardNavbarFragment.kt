/*
 * Renders the dashboard's navigation bar as three icons. Each icon asks the activity-scoped
 * DevDashboardViewModel to show a slide. Because the view model comes from the activity's
 * ViewModelProvider, other fragments of that activity that request it get the same instance and
 * the same active index. Clicks go out only through goToSlide, and icons are recolored only from
 * the slideActiveIndex observer, so the highlight follows the view model's state rather than the
 * click itself.
 */
package cdiscount.mobile.devdashboard

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cdiscount.mobile.R

class DevDashboardNavbarFragment : Fragment() {

    /**
     * Set in onViewCreated, and usable only after the view exists.
     */
    private lateinit var mViewModel: DevDashboardViewModel

    private lateinit var imageViewDashboard : ImageView
    private lateinit var imageViewFeatures : ImageView
    private lateinit var imageViewInfo : ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.devdashboard_fragment_dev_navbar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        imageViewDashboard = view.findViewById(R.id.iv_dashbord)
        imageViewFeatures = view.findViewById(R.id.iv_features)
        imageViewInfo = view.findViewById(R.id.iv_info)

        // Scoped to the activity so the selected slide outlives this fragment's view.
        mViewModel = ViewModelProvider(requireActivity()).get(DevDashboardViewModel::class.java)

        imageViewDashboard.setOnClickListener { mViewModel.goToSlide(DevDashboardSlides.SLIDE_DASHBOARD) }
        imageViewFeatures.setOnClickListener { mViewModel.goToSlide(DevDashboardSlides.SLIDE_FEATURES) }
        imageViewInfo.setOnClickListener { mViewModel.goToSlide(DevDashboardSlides.SLIDE_INFO) }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. A null index
        // is treated as the dashboard slide, and LiveData delivers any current value on
        // subscription, so the highlight is set at once.
        mViewModel.slideActiveIndex.observe(viewLifecycleOwner) { focusSlide(it ?: DevDashboardSlides.SLIDE_DASHBOARD)  }
    }

    /**
     * Tints the matching icon with the invert color and the others with the action color. For
     * example, slide 2 highlights only the info icon, and any value outside 0 to 2 leaves all
     * three icons in the default color.
     */
    private fun focusSlide(slide: Int) {
        val colorStateListWhite = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_invert_default))
        val colorStateListDefault = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_action_strong))

        ImageViewCompat.setImageTintList(imageViewDashboard, if (slide == DevDashboardSlides.SLIDE_DASHBOARD) colorStateListWhite else colorStateListDefault)
        ImageViewCompat.setImageTintList(imageViewFeatures, if (slide == DevDashboardSlides.SLIDE_FEATURES) colorStateListWhite else colorStateListDefault)
        ImageViewCompat.setImageTintList(imageViewInfo, if (slide == DevDashboardSlides.SLIDE_INFO) colorStateListWhite else colorStateListDefault)
    }
}
