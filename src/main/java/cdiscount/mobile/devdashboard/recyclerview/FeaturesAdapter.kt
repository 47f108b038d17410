/*
 * Lists feature flags sorted by key, shows each key's boolean value, and passes the clicked row's
 * key to onItemClick.
 */
package cdiscount.mobile.devdashboard.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cdiscount.mobile.R

class FeaturesAdapter(
    var features: Map<String, Boolean>
) : RecyclerView.Adapter<FeatureViewHolder>() {

    var onItemClick: ((String) -> Unit)? = null

    /**
     * The keys are computed once from the map given at construction. Reassigning features later
     * changes the values shown, but not which keys appear or how many rows there are.
     */
    private val featureKeys = features.keys.sorted()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.devdashboard_adapter_feature, parent, false)
        // The position is mapped back to its sorted key, and clicks are ignored while onItemClick
        // is null.
        return FeatureViewHolder(view) { position ->
            onItemClick?.invoke(featureKeys[position])
        }
    }

    override fun onBindViewHolder(featureViewHolder: FeatureViewHolder, position: Int) {
        val key = featureKeys[position]
        featureViewHolder.bind(key, features[key], position)
    }

    override fun getItemCount(): Int = featureKeys.size
}
