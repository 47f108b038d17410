package cdiscount.mobile

import android.util.Log
import cdiscount.mobile.utils.LogUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.HiltAndroidApp

/**
 * Android Application class.
 */
@HiltAndroidApp
class CdiscountApplication : Hilt_CdiscountApplication() {

    override fun onCreate() {
        super.onCreate()
        val crashlytics = FirebaseCrashlytics.getInstance()
        if (crashlytics.didCrashOnPreviousExecution()) {
            Log.w(TAG, "Crashlytics detected a crash in previous sessions !")
        }
        crashlytics.sendUnsentReports()
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    companion object {
        private val TAG = LogUtils.logTag(CdiscountApplication::class.java)
    }
}
