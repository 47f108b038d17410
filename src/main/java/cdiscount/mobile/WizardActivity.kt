/*
 * Runs a three-slide wizard in a ViewPager2 whose current page is mirrored in a WizardViewModel.
 * Swipes push the selected position into the view model. The observer on slideActiveIndex either
 * moves the pager to match or, once the index reaches slidesCount, records that the wizard was
 * shown and opens IntentRouterActivity. The view model must exist before the pager callback and
 * observer are registered, because both read it.
 */
package cdiscount.mobile

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cdiscount.mobile.fragments.WizardSlideNotificationAskFragment
import cdiscount.mobile.fragments.WizardSlideNotificationCheckFragment
import cdiscount.mobile.fragments.WizardSlideOnboardFragment
import cdiscount.mobile.service.WizardStateService
import cdiscount.mobile.viewmodels.WizardViewModel

class WizardActivity : FragmentActivity() {
    private lateinit var mViewPager: ViewPager2
    private lateinit var mPagerAdapter: ScreenSlidePagerAdapter
    private lateinit var mWizardStateService: WizardStateService
    private lateinit var mViewModel: WizardViewModel

    companion object {
        // Slide indexes
        private const val SLIDE_ONBOARDING = 0
        private const val SLIDE_NOTIFICATIONS_ASK = 1
        private const val SLIDE_NOTIFICATIONS_CHECK = 2
        /**
         * Also the threshold for leaving: an active index equal to or above it makes the observer
         * navigate to the app.
         */
        private const val SLIDES_COUNT = 3
        /**
         * Returns quietly for a null textView, but a null context throws at the !! below. The text
         * is always set from HTML, while font and line height are applied only on Android P and
         * above.
         */
        fun overrideSlideTextFormat(context: Context?, textView: TextView?, valueStringResId: Int, lineHeightDimenResId: Int) {
            if (textView == null) {
                return
            }
            textView.text = HtmlCompat.fromHtml(context!!.getString(valueStringResId), HtmlCompat.FROM_HTML_MODE_LEGACY)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                textView.typeface = context.resources.getFont(R.font.montserrat_regular)
                textView.setLineHeight(context.resources.getDimensionPixelSize(lineHeightDimenResId))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the pager and observer are set up, since both use mViewModel; each onCreate
        // resets the index to the onboarding slide.
        onCreateViewModel()
        setContentView(R.layout.activity_wizard)

        // Instantiate a ViewPager and a PagerAdapter.
        mViewPager = findViewById<ViewPager2>(R.id.pager)
        mPagerAdapter = ScreenSlidePagerAdapter(this)
        mViewPager.adapter = mPagerAdapter

        // Persists whether the wizard has been displayed; navigateToApp sets it just before
        // leaving.
        mWizardStateService = WizardStateService(this)
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Swipes only write the index, so the observer is the one place that decides
                // between moving the pager and leaving.
                mViewModel.setSlideActiveIndex(position)
            }
        })


        // Set up an observer on the slideActiveIndex data.
        // This will be triggered when the slide changes.
        mViewModel.slideActiveIndex.observe(this, { slideActiveIndex: Int? ->
            // Check if we have finished displaying all the slides.
            if (slideActiveIndex!! >= mViewModel.slidesCount.value!!) {
                // We navigate to the app.
                navigateToApp()
            } else {
                // We update the slider index.
                if (slideActiveIndex != mViewPager.currentItem) {
                    // A programmatic move fires onPageSelected, which writes the same index back;
                    // the inequality check above then stops the loop.
                    mViewPager.setCurrentItem(slideActiveIndex, true)
                }
            }
        })
    }

    private fun onCreateViewModel() {
        mViewModel = ViewModelProvider(this).get(WizardViewModel::class.java)
        mViewModel.setSlidesCount(SLIDES_COUNT)
        mViewModel.setSlideActiveIndex(SLIDE_ONBOARDING)
    }

    /**
     * The flag is written first, and finish removes the wizard so Back does not return to it.
     */
    private fun navigateToApp() {
        mWizardStateService.setWizardHasBeenDisplayed(true)
        val intent = Intent(this, IntentRouterActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.enter_right_fade, R.anim.none)
        finish()
    }

    /**
     * A pager adapter that represents the wizard slides, in sequence.
     */
    private inner class ScreenSlidePagerAdapter(fa: FragmentActivity?) : FragmentStateAdapter(fa!!) {
        override fun getItemCount(): Int {
            return SLIDES_COUNT
        }

        /**
         * Positions outside the three constants fall back to an empty Fragment, though
         * getItemCount limits requests to 0 through 2.
         */
        override fun createFragment(position: Int): Fragment {
            var fragment = Fragment()
            when (position) {
                SLIDE_ONBOARDING -> fragment = WizardSlideOnboardFragment()
                SLIDE_NOTIFICATIONS_ASK -> fragment = WizardSlideNotificationAskFragment()
                SLIDE_NOTIFICATIONS_CHECK -> fragment = WizardSlideNotificationCheckFragment()
            }
            return fragment
        }
    }
}
