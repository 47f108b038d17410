/*
 * Holds one browser row and looks up its package-name TextView once, so binding only has to set
 * text.
 */
package cdiscount.mobile.devdashboard.recyclerview

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cdiscount.mobile.R

class BrowserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var textView: TextView = itemView.findViewById(R.id.packageName)

    /**
     * A null name leaves the row's text empty.
     */
    fun editPackage(packageName: String?) {
        textView.text = packageName
    }
}
