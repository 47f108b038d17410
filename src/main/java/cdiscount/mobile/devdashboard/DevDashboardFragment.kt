/*
 * Developer dashboard screen that lets a tester switch the app's target environment, toggle debug
 * flags and force a crash. onViewCreated binds every control: most flags are read from the default
 * SharedPreferences, the wizard flag from WizardStateService, and each checkbox change is written
 * straight back to where it was read. Environment buttons go through onEnvironmentButtonClick,
 * which records the environment in BootConfigRepository and clears the persisted config in
 * AppConfigRepository. It then calls launchUrlWithDebug to open that environment's URL with a
 * debug query parameter and to finish the hosting activity.
 */
package cdiscount.mobile.devdashboard

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import cdiscount.mobile.R
import cdiscount.mobile.data.appconfig.AppConfigRepository
import cdiscount.mobile.data.bootconfig.BootConfigRepository
import cdiscount.mobile.service.WizardStateService
import cdiscount.mobile.utils.DebugNotification
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DevDashboardFragment : Hilt_DevDashboardFragment() {

    /**
     * Injected by Hilt when the fragment attaches, so it is ready before onViewCreated or any
     * click handler uses it.
     */
    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    @Inject
    lateinit var bootConfigRepository: BootConfigRepository

    /**
     * All view and helper fields below are lateinit and assigned only in onViewCreated; touching
     * them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mButtonOpenLocal: Button
    private lateinit var mButtonOpenDev: Button
    private lateinit var mButtonOpenRecette: Button
    private lateinit var mButtonOpenPreprod: Button
    private lateinit var mButtonOpenProd: Button
    private lateinit var mButtonCrashTest: Button

    private lateinit var mCheckboxForceFallback: CheckBox
    private lateinit var mCheckboxForceEmbeddedConfig: CheckBox
    private lateinit var mCheckboxForceWizardConfig: CheckBox
    private lateinit var mCheckboxInAppUpdateEnabled: CheckBox
    private lateinit var mCheckboxDebugNotification: CheckBox

    private lateinit var mWrapperForceFallback: View
    private lateinit var mWrapperForceEmbeddedConfig: View
    private lateinit var mWrapperForceWizardConfig: View
    private lateinit var mWrapperInAppUpdateEnabled: View
    private lateinit var mWrapperDebugNotification: View

    private lateinit var mSharedPref: SharedPreferences
    private lateinit var mWizardStateService: WizardStateService

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.devdashboard_content_dev_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the same default preferences file for reading the initial checkbox states and for
        // every later write, so the two stay in step.
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext())
        mWizardStateService = WizardStateService(requireContext())

        mButtonOpenLocal = view.findViewById(R.id.devmode_button_local)
        mButtonOpenLocal.setOnClickListener(this::onEnvironmentButtonClick)

        mButtonOpenDev = view.findViewById(R.id.devmode_button_dev)
        mButtonOpenDev.setOnClickListener(this::onEnvironmentButtonClick)

        mButtonOpenRecette = view.findViewById(R.id.devmode_button_recette)
        mButtonOpenRecette.setOnClickListener(this::onEnvironmentButtonClick)

        mButtonOpenPreprod = view.findViewById(R.id.devmode_button_preprod)
        mButtonOpenPreprod.setOnClickListener(this::onEnvironmentButtonClick)

        mButtonCrashTest = view.findViewById(R.id.devmode_button_crashtest)
        mButtonCrashTest.setOnClickListener(this::onCrashTestButtonClick)

        // This button uses the skip_update id, which onEnvironmentButtonClick maps to the "prod"
        // environment with the alternative production URL.
        mButtonOpenProd = view.findViewById(R.id.devmode_button_skip_update)
        mButtonOpenProd.setOnClickListener(this::onEnvironmentButtonClick)

        // Each wrapper row toggles its checkbox when tapped
        mCheckboxInAppUpdateEnabled = view.findViewById(R.id.devmode_checkbox_skip_update)
        mWrapperInAppUpdateEnabled = view.findViewById(R.id.devmode_wrapper_skip_update)
        mWrapperInAppUpdateEnabled.setOnClickListener { mCheckboxInAppUpdateEnabled.toggle() }
        mCheckboxInAppUpdateEnabled.setOnCheckedChangeListener { _, isChecked ->
            onChangeInAppUpdate(isChecked)
        }
        // The listener is attached before this assignment, so setting the initial state runs
        // onChangeInAppUpdate and writes the read value back. The default is true, so a missing
        // key is stored as enabled.
        mCheckboxInAppUpdateEnabled.isChecked = mSharedPref.getBoolean("PREF_IN_APP_UPDATE_ENABLED", true)

        mCheckboxDebugNotification = view.findViewById(R.id.devmode_checkbox_enable_debug_notification)
        mWrapperDebugNotification = view.findViewById(R.id.devmode_wrapper_enable_debug_notification)
        mWrapperDebugNotification.setOnClickListener { mCheckboxDebugNotification.toggle() }
        // Here the state is set before the listener is attached, so loading the stored value
        // writes nothing; the same order is used for the next three checkboxes.
        mCheckboxDebugNotification.isChecked = mSharedPref.getBoolean("PREF_DEBUG_NOTIFICATION", false)
        mCheckboxDebugNotification.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            updateNotificationDebugState(
                buttonView,
                isChecked
            )
        }

        mCheckboxForceEmbeddedConfig = view.findViewById(R.id.devmode_checkbox_force_embedded_app_config)
        mWrapperForceEmbeddedConfig = view.findViewById(R.id.devmode_wrapper_force_local_config)
        mWrapperForceEmbeddedConfig.setOnClickListener { mCheckboxForceEmbeddedConfig.toggle() }
        mCheckboxForceEmbeddedConfig.isChecked = mSharedPref.getBoolean("PREF_FORCE_EMBEDDED_CONFIG", false)
        mCheckboxForceEmbeddedConfig.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
            updateForceEmbeddedConfig(compoundButton, isChecked)
        }

        mCheckboxForceFallback = view.findViewById(R.id.devmode_checkbox_force_fallback)
        mWrapperForceFallback = view.findViewById(R.id.devmode_wrapper_force_fallback)
        mWrapperForceFallback.setOnClickListener { mCheckboxForceFallback.toggle() }
        mCheckboxForceFallback.isChecked = mSharedPref.getBoolean("PREF_FORCE_FALLBACK", false)
        mCheckboxForceFallback.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
            updateForceFallback(
                compoundButton,
                isChecked
            )
        }

        mCheckboxForceWizardConfig = view.findViewById(R.id.devmode_checkbox_force_wizard)
        mWrapperForceWizardConfig = view.findViewById(R.id.devmode_wrapper_force_wizard)
        mWrapperForceWizardConfig.setOnClickListener { mCheckboxForceWizardConfig.toggle() }
        // The wizard checkbox is not backed by a preference key; it mirrors WizardStateService, so
        // checked means the wizard will be shown.
        mCheckboxForceWizardConfig.isChecked = mWizardStateService.shouldWizardBeDisplayed()
        mCheckboxForceWizardConfig.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
            updateForceWizardConfig(compoundButton, isChecked)
        }
    }

    /**
     * apply() writes asynchronously, so a reader in the same process sees the new value at once,
     * while the disk write may finish later.
     */
    private fun onChangeInAppUpdate(isInAppUpdateEnabled: Boolean) {
        mSharedPref.edit().putBoolean("PREF_IN_APP_UPDATE_ENABLED", isInAppUpdateEnabled).apply()
    }

    private fun updateForceEmbeddedConfig(compoundButton: CompoundButton, isChecked: Boolean) {
        mSharedPref.edit().putBoolean("PREF_FORCE_EMBEDDED_CONFIG", isChecked).apply()
    }

    private fun updateForceFallback(compoundButton: CompoundButton, isChecked: Boolean) {
        mSharedPref.edit().putBoolean("PREF_FORCE_FALLBACK", isChecked).apply()
    }

    /**
     * The stored flag is the inverse of the checkbox: checking sets "has been displayed" to false,
     * so the wizard shows again on the next check; unchecking marks it as already displayed.
     */
    private fun updateForceWizardConfig(compoundButton: CompoundButton, isChecked: Boolean) {
        mWizardStateService.setWizardHasBeenDisplayed(!isChecked)
    }

    internal fun launchUrlWithDebug(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url).buildUpon()
            .appendQueryParameter(WEB_DEBUG_PANEL_QS, "1")
            .build()
        // Restricting the intent to this package makes the URL open in one of this app's own
        // activities rather than an outside browser. If no activity in the package handles it,
        // startActivity throws ActivityNotFoundException.
        intent.`package` = "cdiscount.mobile"
        startActivity(intent)
        // The new activity is started before the dashboard's activity finishes, so the user lands
        // directly on the relaunched screen.
        requireActivity().finish()
    }

    // Saves the chosen environment, clears the persisted app config and reopens the app on that environment's URL
    private fun onEnvironmentButtonClick(view: View) {
        // Runs in the fragment's lifecycleScope, so the block is cancelled if the fragment is
        // destroyed before it completes.
        lifecycleScope.launch {
            when (view.id) {
                R.id.devmode_button_dev -> {
                    // The environment is saved and the old config cleared before the URL opens, so
                    // the reopened screen starts without the previous environment's persisted
                    // config.
                    bootConfigRepository.saveActiveEnvironment("dev")
                    appConfigRepository.clearPersistedAppConfig()
                    launchUrlWithDebug(getString(R.string.dev_launchUrl))
                }
                R.id.devmode_button_local -> {
                    bootConfigRepository.saveActiveEnvironment("prod")
                    appConfigRepository.clearPersistedAppConfig()
                    launchUrlWithDebug(getString(R.string.local_launchUrl))
                }
                R.id.devmode_button_preprod -> {
                    bootConfigRepository.saveActiveEnvironment("preprod")
                    appConfigRepository.clearPersistedAppConfig()
                    launchUrlWithDebug(getString(R.string.preprod_launchUrl))
                }
                R.id.devmode_button_recette -> {
                    bootConfigRepository.saveActiveEnvironment("recette")
                    appConfigRepository.clearPersistedAppConfig()
                    launchUrlWithDebug(getString(R.string.recette_launchUrl))
                }
                R.id.devmode_button_skip_update -> {
                    bootConfigRepository.saveActiveEnvironment("prod")
                    appConfigRepository.clearPersistedAppConfig()
                    launchUrlWithDebug(getString(R.string.prod_cros_web_alternative))
                }
            }
            // Reached for every click, including ids that match no branch, since the when has no
            // else.
            requireActivity().finish()
        }
    }

    private fun onCrashTestButtonClick(view: View) {
        // Thrown on the main thread from a click listener and never caught, so it ends the process
        // and exercises crash reporting.
        throw RuntimeException("Crash test !")
    }

    private fun updateNotificationDebugState(buttonView: CompoundButton, isChecked: Boolean) {
        // Passes the shared preferences along so DebugNotification both applies and stores the new
        // state.
        DebugNotification.updateNotificationDebug(mSharedPref, isChecked)
    }

    companion object {
        /**
         * The key of the query parameter that launchUrlWithDebug appends to every environment URL.
         */
        private const val WEB_DEBUG_PANEL_QS: String = "CDS_D3BU6"
    }
}
