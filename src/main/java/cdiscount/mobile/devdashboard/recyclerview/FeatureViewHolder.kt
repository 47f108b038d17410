/*
 * Binds one feature row by looking up the feature's display info by key and ticking the checkbox
 * only for a true value. Clicks on the row or on the checkbox report the position stored at the
 * last bind, not the adapter's current position.
 */
package cdiscount.mobile.devdashboard.recyclerview

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cdiscount.mobile.R
import cdiscount.mobile.data.appconfig.models.Features

class FeatureViewHolder(
    itemView: View,
    onItemClicked: (Int) -> Unit
) :
    RecyclerView.ViewHolder(itemView) {

    private val checkBox: CheckBox = itemView.findViewById(R.id.featureCheckbox)
    private val textViewKey: TextView = itemView.findViewById(R.id.textViewFeatureKey)
    private val textViewName: TextView = itemView.findViewById(R.id.textViewFeatureName)
    private val textViewDesc: TextView = itemView.findViewById(R.id.textViewFeatureDescription)

    /**
     * This stays 0 until bind runs, so a click before the first bind reports position 0.
     */
    private var position = 0

    init {
        itemView.setOnClickListener {
            onItemClicked(position)
        }
        // A click also toggles the checkbox on its own, until the next bind overwrites it.
        checkBox.setOnClickListener {
            onItemClicked(position)
        }
    }

    fun bind(featureKey: String?, value: Boolean?, position: Int) {
        val info = Features[featureKey]

        // Both null and false leave the box unchecked.
        checkBox.isChecked = value == true
        // Keys absent from Features still render, with their name and description shown as
        // Unknown.
        textViewName.text = info?.name ?: "Unknown"
        textViewKey.text = featureKey
        textViewDesc.text = info?.description ?: "Unknown"

        this.position = position
    }
}
