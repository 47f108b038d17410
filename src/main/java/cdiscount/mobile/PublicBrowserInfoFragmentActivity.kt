/*
 * Shows DevDashboardFragmentInfo on its own and passes the intent's "wf" extra to it as a fragment
 * argument under the same key.
 */
package cdiscount.mobile

import android.os.Bundle
import androidx.core.os.bundleOf
import cdiscount.mobile.devdashboard.DevDashboardFragmentInfo
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PublicBrowserInfoFragmentActivity : Hilt_PublicBrowserInfoFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.devdashboard_public)

        // Without the extra, the fragment receives the R.string.none text instead of null.
        val wf = intent.getStringExtra("wf") ?: getString(R.string.none)

        val infoFrag = DevDashboardFragmentInfo()
        infoFrag.arguments = bundleOf("wf" to wf)

        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, infoFrag).commit()
    }
}
