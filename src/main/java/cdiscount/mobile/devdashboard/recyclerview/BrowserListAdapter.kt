/*
 * Shows a fixed list of package name strings in a RecyclerView, inflating one browser row per
 * entry and letting each view holder set that row's text.
 */
package cdiscount.mobile.devdashboard.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cdiscount.mobile.R

class BrowserListAdapter(private val packages: List<String>) :
    RecyclerView.Adapter<BrowserViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrowserViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.devdashboard_adapter_browser, parent, false)
        return BrowserViewHolder(view)
    }

    /**
     * The position indexes the list directly, so the row count and binding only stay in step while
     * the list keeps its size.
     */
    override fun onBindViewHolder(browserViewHolder: BrowserViewHolder, position: Int) =
        browserViewHolder.editPackage(packages[position])

    override fun getItemCount(): Int = packages.size
}
