/*
 * Sets up process-wide services when the app process starts. Firebase is initialized before
 * AppsFlyer and Crashlytics are used. If the previous run crashed, a warning is logged, and any
 * pending crash reports are then sent.
 */
package cdiscount.mobile

import android.util.Log
import cdiscount.mobile.service.AppsFlyerService
import cdiscount.mobile.utils.LogUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.HiltAndroidApp

/**
 * Android Application class.
 */
@HiltAndroidApp
class CdiscountApplication : Hilt_CdiscountApplication() {

    override fun onCreate() {
        super.onCreate()
        // Returns the default app when Firebase's content provider already made it.
        FirebaseApp.initializeApp(this)
        AppsFlyerService.init(this)
        val crashlytics = FirebaseCrashlytics.getInstance()
        if (crashlytics.didCrashOnPreviousExecution()) {
            Log.w(TAG, "Crashlytics detected a crash in previous sessions !")
        }
        // Sends the reports still queued by earlier runs, including any crash detected just above.
        crashlytics.sendUnsentReports()
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    companion object {
        private val TAG = LogUtils.logTag(CdiscountApplication::class.java)
    }
}
