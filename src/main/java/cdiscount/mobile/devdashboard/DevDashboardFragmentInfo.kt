/*
 * Shows developer diagnostics. It inflates the info layout, wires a send-mail button and a close
 * button, then runs one coroutine on the fragment's lifecycle scope. That coroutine loads the app
 * config and browser packages from the injected repositories and fills two browser lists and
 * several text fields. The views are looked up once in onViewCreated and captured by the
 * coroutine, so the fields are filled only after each repository call returns.
 */
package cdiscount.mobile.devdashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cdiscount.mobile.R
import cdiscount.mobile.data.appconfig.AppConfigRepository
import cdiscount.mobile.data.systempackages.CustomTabPackagesRepository
import cdiscount.mobile.data.systempackages.models.BrowserInfo
import cdiscount.mobile.devdashboard.recyclerview.BrowserListAdapter
import cdiscount.mobile.service.DebugInfoService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DevDashboardFragmentInfo : Hilt_DevDashboardFragmentInfo() {

    @Inject lateinit var appConfigRepository: AppConfigRepository
    @Inject lateinit var customTabPackagesRepository: CustomTabPackagesRepository
    @Inject lateinit var debugInfoService: DebugInfoService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.devdashboard_fragment_dev_info, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerViewAllBrowsers = view.findViewById<RecyclerView>(R.id.recycler_view_all_browsers)
        val recyclerViewRecommendedBrowsers = view.findViewById<RecyclerView>(R.id.recycler_view_recommended_browsers)

        val textViewOsVersion = view.findViewById<TextView>(R.id.devmode_value_os_version)
        val textViewValueDevice = view.findViewById<TextView>(R.id.devmode_value_device)
        val textViewDefaultBrowser = view.findViewById<TextView>(R.id.devmode_value_default_browser)
        val textViewCustomTabBrowser = view.findViewById<TextView>(R.id.devmode_value_overridden_browser)
        val textViewWf = view.findViewById<TextView>(R.id.devmode_value_wf)

        view.findViewById<Button>(R.id.bt_dev_info_send_mail).setOnClickListener {
            // Launching on lifecycleScope ties the send to the fragment, so it is cancelled if the
            // fragment is destroyed first.
            lifecycleScope.launch {
                debugInfoService.sendEmail(requireActivity())
            }
        }

        view.findViewById<Button>(R.id.bt_dev_info_cancel)
            .setOnClickListener {
                // finishAffinity closes this activity and every activity below it in the task that
                // has the same affinity, so the dashboard is left entirely.
                requireActivity().finishAffinity()
            }

        // requireContext() below throws if the fragment has no context when it runs.
        lifecycleScope.launch {
            // A null config is tolerated further down, where the recommended list then shows
            // nothing.
            val appConfig = appConfigRepository.getAppConfig()
            val allBrowsers = customTabPackagesRepository.queryAllBrowserPackages()
            // Each BrowserInfo is shown by its toString text, and a null result becomes an empty
            // list.
            val formattedInfoList = formatBrowserInfoList(allBrowsers)
            val adapter = BrowserListAdapter(formattedInfoList)
            recyclerViewAllBrowsers.adapter = adapter
            recyclerViewAllBrowsers.layoutManager = LinearLayoutManager(requireContext())
            // Preferred browsers are passed to the adapter as they come from the config, with no
            // formatting step.
            val recommended = appConfig?.preferredBrowsers ?: listOf()
            val recommendedAdapter = BrowserListAdapter(recommended)
            recyclerViewRecommendedBrowsers.adapter = recommendedAdapter
            recyclerViewRecommendedBrowsers.layoutManager = LinearLayoutManager(requireContext())

            textViewOsVersion.text =  debugInfoService.getAndroidVersion()
            textViewValueDevice.text = debugInfoService.getDeviceName()

            val browserPackage = customTabPackagesRepository.queryDefaultBrowserPackage()
            textViewDefaultBrowser.text = browserPackage.toString()
            val customTabBrowser = customTabPackagesRepository.queryCustomTabPackage()
            // When no Custom Tabs package is set, the localized none string is shown instead.
            textViewCustomTabBrowser.text = (customTabBrowser ?: getString(R.string.none)).toString()

            // The dashboard hands no arguments; a missing "wf" gives null, shown as "none".
            val wf = arguments?.getString("wf")
            textViewWf.text = wf ?: getString(R.string.none)
        }
    }

    /**
     * Builds display strings through toString, in input order, keeping duplicates. For example,
     * two entries give two lines, and null input gives an empty list.
     */
    private fun formatBrowserInfoList(browserInfoList: List<BrowserInfo>?): List<String> {
        val stringList = mutableListOf<String>()

        if (browserInfoList == null) {
            return stringList
        }

        browserInfoList.forEach { info ->
            stringList.add(info.toString())
        }
        // toList returns a copy, so the builder list is not handed to the adapter.
        return stringList.toList()
    }
}
