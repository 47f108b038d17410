/*
 * Holds the wizard's observable state as LiveData: skip flag, next-button label, skip-button
 * visibility, active slide index and slide count. Each setter assigns a value directly, so it must
 * be called on the main thread.
 */
package cdiscount.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class WizardViewModel : ViewModel() {
    val shouldSkipCurrentSlide: MutableLiveData<Boolean> = MutableLiveData(false)

    val buttonNextLabel: MutableLiveData<String> = MutableLiveData()

    val buttonSkipIsVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    val slideActiveIndex: MutableLiveData<Int> = MutableLiveData()

    val slidesCount: MutableLiveData<Int> = MutableLiveData()

  fun setButtonNextLabel(buttonNextLabel: String?) {
        this.buttonNextLabel.value = buttonNextLabel
    }

    fun setButtonSkipIsVisible(buttonSkipIsVisible: Boolean?) {
        this.buttonSkipIsVisible.value = buttonSkipIsVisible
    }

    fun setSlideActiveIndex(slideActiveIndex: Int?) {
        this.slideActiveIndex.value = slideActiveIndex
    }

    fun setSlidesCount(slidesCount: Int?) {
        this.slidesCount.value = slidesCount
    }

    /**
     * Reads the current index and adds one, for example 2 becomes 3. The index starts with no
     * value, so setSlideActiveIndex must be called first or the !! throws.
     */
    fun navigateToNextSlide() {
        setSlideActiveIndex(slideActiveIndex.value!! + 1)
    }

    fun setShouldSkipCurrentSlide(shouldSkipCurrentSlide: Boolean?) {
        this.shouldSkipCurrentSlide.value = shouldSkipCurrentSlide
    }
}
