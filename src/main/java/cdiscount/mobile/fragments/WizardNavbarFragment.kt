/*
 * Draws the wizard's bottom bar: a next button, a skip button and a row of bullet views that mark
 * the active slide. Its state lives in the WizardViewModel scoped to the host activity, which is
 * the same instance the slide fragments update. The buttons write to that model. Three observers
 * read back the active index, the next label and the skip visibility, so the bar only reacts to
 * model changes and keeps no slide state of its own.
 */
package cdiscount.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cdiscount.mobile.R
import cdiscount.mobile.viewmodels.WizardViewModel

class WizardNavbarFragment : Fragment() {

    private lateinit var mViewModel: WizardViewModel
    private lateinit var mNextButton: Button
    private lateinit var mSkipButton: Button
    private lateinit var mBulletsWrapper: ViewGroup

    // Contains slide page counter view.
    private lateinit var mBullets: List<View>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_wizard_navbar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The model must be fetched before generateBullets, which reads slidesCount from it.
        requireActivity().let { activity ->
            mViewModel = ViewModelProvider(activity).get(WizardViewModel::class.java)
        }

        mNextButton = view.findViewById(R.id.wizard_button_next)
        mSkipButton = view.findViewById(R.id.wizard_button_skip)
        // The wrapper must be found before generateBullets, which adds each new bullet to it.
        mBulletsWrapper = view.findViewById(R.id.wizard_list_slide_bullets)

        mBullets = generateBullets()

        mNextButton.setOnClickListener {
            mViewModel.navigateToNextSlide()
        }

        mSkipButton.setOnClickListener {
            // The flag is set before navigating so the next slide can already read it when
            // navigation happens.
            mViewModel.setShouldSkipCurrentSlide(true)
            mViewModel.navigateToNextSlide()
        }

        // Listen for slide change.
        mViewModel.slideActiveIndex.observe(viewLifecycleOwner) {
            bulletsInvalidate()
        }

        // Listen for next button label change.
        mViewModel.buttonNextLabel.observe(viewLifecycleOwner) {
            mNextButton.text = it
        }

        // Listen for skip button status change.
        mViewModel.buttonSkipIsVisible.observe(viewLifecycleOwner) {
            // INVISIBLE rather than GONE keeps the button's space, so the bar layout does not
            // shift when skip is hidden.
            mSkipButton.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Generate tall bullets (full number - 1).
     */
    private fun generateBullets(): List<View> {
        val views: MutableList<View> = ArrayList()

        // Tall bullets generation.
        for (i in 0 until mViewModel.slidesCount.value!! - 1) {
            val bulletView = View(context)

            // Tall bullets design resources.
            val bulletSize = resources.getDimensionPixelSize(R.dimen.wizard_slider_bullet_size)
            val bulletHMargin = resources.getDimensionPixelSize(R.dimen.wizard_slider_bullet_h_margin)

            val layoutParamsBullet = LinearLayout.LayoutParams(
                bulletSize,
                bulletSize
            )
            layoutParamsBullet.setMargins(bulletHMargin, 0, bulletHMargin, 0)
            bulletView.layoutParams = layoutParamsBullet

            // Initial tall bullets background.
            bulletView.setBackgroundResource(bulletBackgroundResource(i))

            views.add(bulletView)
            mBulletsWrapper.addView(bulletView)
        }

        return views
    }

    private fun bulletsInvalidate() {
        // Select bullet matching current slide according its index.
        mBullets.indices.forEach { bulletIndex ->
            mBullets[bulletIndex].setBackgroundResource(bulletBackgroundResource(bulletIndex))
        }
    }

    /**
     * Returns the white circle only for the bullet whose index equals the active slide index; a
     * null index leaves every bullet neutral.
     */
    private fun bulletBackgroundResource(bulletIndex: Int): Int {
        // Use tall bullets design.
        val slideActiveIndex = mViewModel.slideActiveIndex.value

        return if (slideActiveIndex != null && bulletIndex == slideActiveIndex) {
            R.drawable.shape_circle_white
        } else {
            R.drawable.shape_circle_neutral
        }
    }

}
