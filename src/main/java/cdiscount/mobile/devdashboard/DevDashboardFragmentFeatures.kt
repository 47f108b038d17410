/*
 * Lists the app's feature flags and lets a developer override or reset them. After the view is
 * inflated, a lifecycle coroutine loads the features from the injected repository, builds the
 * adapter and then wires the row-click and reset handlers. Each handler writes to the repository
 * in a new coroutine, then refetches the whole list and redraws the adapter.
 */
package cdiscount.mobile.devdashboard

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cdiscount.mobile.R
import cdiscount.mobile.data.appconfig.FeaturesRepository
import cdiscount.mobile.devdashboard.recyclerview.FeaturesAdapter
import cdiscount.mobile.utils.LogUtils

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class DevDashboardFragmentFeatures : Hilt_DevDashboardFragmentFeatures() {

    companion object {
        private val TAG = LogUtils.logTag(DevDashboardFragmentFeatures::class)
    }

    /**
     * Hilt fills this before the view is created; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var featuresRepository: FeaturesRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.devdashboard_fragment_dev_features, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerViewFeatures = view.findViewById<RecyclerView>(R.id.recycler_view_all_features)
        val resetButton = view.findViewById<Button>(R.id.buttonResetFeatures)

        // Handlers are wired only after the first load, so clicks and resets cannot reach an
        // adapter that does not exist yet.
        lifecycleScope.launch {
            val featuresData = featuresRepository.getFeatures()
            Log.i(TAG, "Detected ${featuresData.size} features !")
            val featuresAdapter = FeaturesAdapter(featuresData)
            recyclerViewFeatures.adapter = featuresAdapter
            recyclerViewFeatures.layoutManager = LinearLayoutManager(requireContext())

            // Clicking a feature flips its overridden state, then reloads the list
            featuresAdapter.onItemClick = { featureKey: String ->
                lifecycleScope.launch {
                    // The new value is the negation of the current one, so a feature reported
                    // enabled (true) is overridden to false.
                    val isEnable = featuresRepository.isFeatureEnable(featureKey)
                    featuresRepository.overrideFeature(featureKey, !isEnable)
                    val updatedFeatures = featuresRepository.getFeatures()
                    // The list is replaced wholesale, so every row is redrawn rather than only the
                    // toggled one.
                    featuresAdapter.features = updatedFeatures
                    featuresAdapter.notifyDataSetChanged()
                }
            }

            resetButton.setOnClickListener {
                lifecycleScope.launch {
                    // Clears every override, so the refetched list shows each feature's
                    // non-overridden state.
                    featuresRepository.cleanOverriddenFeatures()
                    val updatedFeatures = featuresRepository.getFeatures()
                    featuresAdapter.features = updatedFeatures
                    featuresAdapter.notifyDataSetChanged()
                    Toast.makeText(context, getString(R.string.dev_dashboard_features_clean_confirmation), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
