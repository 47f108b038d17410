/*
 * Checks Google Play for an app update through the Play Core AppUpdateManager and, when an
 * immediate update is allowed, launches the immediate update flow on the hosting Activity.
 * Outcomes are pushed to two listener lists. Resolve listeners fire when startup may continue: no
 * update, a failed lookup, or a finished update. Error listeners receive a failure type when the
 * user refuses, the update fails, or resuming fails. Listeners must be added before
 * startInAppUpdateProcess, since lookups answer asynchronously.
 */
package cdiscount.mobile.service

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.util.Log
import cdiscount.mobile.models.inappupdate.InAppUpdateFailureTypeEnum
import cdiscount.mobile.utils.LogUtils
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class InAppUpdateService(private val mContext: Context?) {

    companion object {

        private val TAG = LogUtils.logTag(InAppUpdateService::class.java)

        /**
         * Request code handed to startUpdateFlowForResult, so the Activity's result for this flow
         * can be matched. Every flow started here uses the same value.
         */
        const val IN_APP_UPDATE_REQUEST_CODE = 9123432
        /**
         * Intent extra key read as a boolean by IntentService.isInAppUpdateEnabled; a true value
         * turns the update check off.
         */
        const val IN_APP_UPDATE_SKIP = "INAPP_UPDATE_SKIP"
    }

    /**
     * Created at construction, so the constructor needs a non-null context; the !! throws
     * otherwise.
     */
    private val mAppUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(mContext!!)
    /**
     * Both lists are called in registration order, and a callback added twice runs twice.
     */
    private val mResolveListeners: MutableList<() -> Unit> = mutableListOf()
    private val mErrorListeners: MutableList<(InAppUpdateFailureTypeEnum) -> Unit> = mutableListOf()

    fun addOnResolveListener(callback: () -> Unit) {
        mResolveListeners.add(callback)
    }

    fun addOnErrorListener(callback: (InAppUpdateFailureTypeEnum) -> Unit) {
        mErrorListeners.add(callback)
    }

    /**
     * Returns at once; the outcome arrives later through the listeners. A failed lookup counts as
     * resolved with skipped=true, not as an error.
     */
    fun startInAppUpdateProcess() {
        val appUpdateInfo = mAppUpdateManager.appUpdateInfo
        Log.d(TAG, "Looking for updates available...")
        appUpdateInfo.addOnFailureListener {
            Log.e(TAG, "Failed to listen to app updates")
            onUpdateProcessResolved(true)
        }
        appUpdateInfo.addOnSuccessListener { updateInfo ->
            try {
                Log.i(TAG, "Available update found : version=%s, priority=%d, availability=%d".format(updateInfo.availableVersionCode(), updateInfo.updatePriority(), updateInfo.updateAvailability()))
                // Only the IMMEDIATE type decides the branch. Priority and availability are logged
                // but never compared, so an update of any priority that allows IMMEDIATE starts
                // the flow.
                if (updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    Log.i(TAG, "Detected an high priority update available !")
                    startOrResumeImmediateUpdate(updateInfo)
                } else {
                    Log.i(TAG, "No update available, app start allowed")
                    onUpdateProcessResolved(false)
                }
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
                onUpdateProcessResolved(true)
            }
        }
    }

    /**
     * Maps the flow's result code to a listener call. RESULT_CANCELED gives REFUSED_UPDATE and
     * RESULT_IN_APP_UPDATE_FAILED gives FAIL_TO_UPDATE. Any other code, RESULT_OK included,
     * resolves normally.
     */
    fun onReceiveUpdateResult(resultCode: Int) {
        Log.d(TAG, "[onReceiveUpdateResult] Result code : %d".format(resultCode))
        when (resultCode) {
            Activity.RESULT_CANCELED -> {
                Log.e(TAG, "User refused to update application ! Result code : %d".format(resultCode))
                onUpdateProcessFailed(InAppUpdateFailureTypeEnum.REFUSED_UPDATE)
            }
            ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                Log.e(TAG, "Fail to update application ! Result code : %d".format(resultCode))
                onUpdateProcessFailed(InAppUpdateFailureTypeEnum.FAIL_TO_UPDATE)
            }
            else -> {
                Log.i(TAG, "Application updated !")
                onUpdateProcessResolved(false)
            }
        }
    }

    /**
     * Re-launches the flow only when Play reports a developer-triggered update already in
     * progress. On lookup failure or any other availability no listener is called.
     */
    fun resumeUpdateIfNeeded() {
        mAppUpdateManager.appUpdateInfo.addOnSuccessListener { updateInfo ->
            if (updateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    startOrResumeImmediateUpdate(updateInfo)
                } catch (e: IntentSender.SendIntentException) {
                    Log.e(TAG, "Fail to resume update", e)
                    onUpdateProcessFailed(InAppUpdateFailureTypeEnum.FAIL_TO_RESUME_UPDATE)
                }
            }
        }
    }

    /**
     * Callbacks from a lookup still pending keep running after this but reach no listener.
     */
    fun clearListeners() {
        mErrorListeners.clear()
        mResolveListeners.clear()
    }

    @Throws(IntentSender.SendIntentException::class)
    private fun startOrResumeImmediateUpdate(appUpdateInfo: AppUpdateInfo) {
        // The context is cast to Activity below, so it must be an Activity for the flow to start.
        val context = mContext ?: return
        mAppUpdateManager.startUpdateFlowForResult(
            // Pass the info returned by 'getAppUpdateInfo()'.
            appUpdateInfo,
            // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
            AppUpdateType.IMMEDIATE,
            // The current activity making the update request.
            context as Activity,
            // Include a request code to later monitor this update request.
            IN_APP_UPDATE_REQUEST_CODE
        )
    }

    /**
     * skipped is only logged; resolve listeners get the same call either way.
     */
    private fun onUpdateProcessResolved(skipped: Boolean) {
        Log.d(TAG, "[onUpdateProcessResolved] Has been skipped: $skipped")
        mResolveListeners.forEach { it() }
    }

    private fun onUpdateProcessFailed(type: InAppUpdateFailureTypeEnum) {
        Log.d(TAG, "[onUpdateProcessFailed] $type")
        mErrorListeners.forEach { it(type) }
    }

}
