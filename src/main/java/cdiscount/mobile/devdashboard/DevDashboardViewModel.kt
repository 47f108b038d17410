/*
 * Holds the active slide index as LiveData; both setters write it through setValue, so they must
 * be called on the main thread.
 */
package cdiscount.mobile.devdashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DevDashboardViewModel() : ViewModel() {
    val slideActiveIndex = MutableLiveData<Int?>()

    fun setSlideActiveIndex(index: Int?) {
        slideActiveIndex.value = index
    }

    fun goToSlide(index: Int) = setSlideActiveIndex(index)

}
