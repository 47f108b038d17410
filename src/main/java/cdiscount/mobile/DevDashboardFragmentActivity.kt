/*
 * Shows the developer dashboard as swipeable pages in a ViewPager2, with DevDashboardViewModel
 * holding the active slide index as the one shared state. Swipes flow from the pager's page
 * callback into the view model, and the view model's observer moves the pager back to that index,
 * so either side can change the page. The pager adapter builds one fragment per slide constant and
 * a blank fragment for any other position.
 */
package cdiscount.mobile

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import cdiscount.mobile.devdashboard.DevDashboardFragment
import cdiscount.mobile.devdashboard.DevDashboardFragmentFeatures
import cdiscount.mobile.devdashboard.DevDashboardFragmentInfo
import cdiscount.mobile.devdashboard.DevDashboardSlides
import cdiscount.mobile.devdashboard.DevDashboardViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DevDashboardFragmentActivity : Hilt_DevDashboardFragmentActivity() {
    /**
     * All three are assigned in onCreate before any use, and the view model is scoped to this
     * activity.
     */
    private lateinit var mViewModel: DevDashboardViewModel
    private lateinit var mViewPager: ViewPager2
    private lateinit var mPagerAdapter: ScreenSlidePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.devdashboard_activity_fragment_dev_dashboard)

        mViewPager = findViewById(R.id.dashboard_pager)
        mPagerAdapter = ScreenSlidePagerAdapter(this)
        mViewModel = ViewModelProvider(this).get(
            DevDashboardViewModel::class.java
        )

        // This runs on every onCreate, so a recreated activity starts again on the dashboard slide
        // even though the view model outlives it.
        mViewModel.setSlideActiveIndex(DevDashboardSlides.SLIDE_DASHBOARD)
        mViewPager.adapter = mPagerAdapter

        mViewPager.registerOnPageChangeCallback(object : OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mViewModel.setSlideActiveIndex(position)
            }

        })

        val currentIndex = mViewModel.slideActiveIndex

        currentIndex.observe(this) { index ->
            // A null index shows the first page, as the navbar does.
            val position = index ?: DevDashboardSlides.SLIDE_DASHBOARD

            // Out-of-range index resets to the first page
            if (position >= DevDashboardSlides.ALL_SLIDES_COUNT) {
                mViewPager.setCurrentItem(DevDashboardSlides.SLIDE_DASHBOARD, true)
            }

            // The move is skipped when the pager is already there, which is the case after a swipe
            // feeds its own position back through the view model.
            if (position != mViewPager.currentItem) {
                mViewPager.setCurrentItem(position, true)
            }
        }
    }

    private inner class ScreenSlidePagerAdapter(fa: FragmentActivity) :
        FragmentStateAdapter(fa) {
        /**
         * Must match the three branches in createFragment; the observer bounds the index by the same count.
         */
        override fun getItemCount(): Int = DevDashboardSlides.ALL_SLIDES_COUNT
        /**
         * The adapter calls this for each position it needs and gets a new fragment each time,
         * whose state the adapter then keeps.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                DevDashboardSlides.SLIDE_DASHBOARD -> DevDashboardFragment()

                DevDashboardSlides.SLIDE_FEATURES -> {
                    DevDashboardFragmentFeatures()
                }

                DevDashboardSlides.SLIDE_INFO -> {
                    DevDashboardFragmentInfo()
                }

                else -> {
                    Fragment()
                }
            }
        }
    }

}
