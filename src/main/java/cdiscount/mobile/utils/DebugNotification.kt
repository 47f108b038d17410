package cdiscount.mobile.utils

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import cdiscount.mobile.R
import cdiscount.mobile.data.systempackages.models.BrowserInfo

object DebugNotification {

    /**
     * Id of the debug notification.
     */
    private const val DEBUG_NOTIFICATION_ID = 9846

    /**
     * Shows a debug notification to inform the browser info where a TWA has been launched.
     *
     * @param browserInfo browser hosting the TWA
     * @param context application context
     */
    fun showDebugNotification(browserInfo: BrowserInfo?, context: Context) {
        val notificationManager = NotificationManagerCompat.from(context)

        // Without POST_NOTIFICATIONS granted the method returns silently, before the channel is
        // created.
        if (ActivityCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // permission denied, do not dispatch the notification
            return
        }

        // On API 26 and above a notification needs an existing channel. Re-creating a channel with
        // the same id is allowed and only updates its name and description.
        createNotificationChannel(context)

        // A null browserInfo shows the "none" string in place of a package name.
        val browserPackageName = browserInfo?.packageName ?: context.getString(R.string.none)
        // The channel id must match the one in createNotificationChannel, or the notification has
        // no channel on API 26 and above.
        val builder = NotificationCompat.Builder(context, "a_channel_id").setSmallIcon(R.drawable.ic_brand_small_notification).setContentTitle(context.getString(R.string.debug_notification_title)).setContentText(String.format(context.getString(R.string.debug_notification_content), browserPackageName)).setPriority(NotificationCompat.PRIORITY_DEFAULT)

        builder.build()
        // The id is fixed, so each call replaces the previous debug notification instead of adding
        // another.
        notificationManager.notify(DEBUG_NOTIFICATION_ID, builder.build())
    }

    private fun createNotificationChannel(context: Context) {
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.channel_debug_notification_name)
            val descriptionText = context.getString(R.string.channel_debug_notification_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("a_channel_id", name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system.
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }

    /**
     * Tells if the DEBUG notification is enabled, to inform the active browser in the system.
     *
     * @param sharedPreferences reference to [SharedPreferences]
     * @return boolean
     */
    fun isNotificationDebugEnabled(sharedPreferences: SharedPreferences?): Boolean {
        // Throws on null preferences. An unset key reads as false.
        return sharedPreferences!!.getBoolean(PreferenceKeys.PREF_DEBUG_NOTIFICATION, false)
    }

    /**
     * Updates the boolean value that will tells if the system should display a notification to the user
     * to tell which browser has been used to launched a TWA.
     *
     * @param sharedPreferences reference to [SharedPreferences]
     * @param value boolean
     */
    fun updateNotificationDebug(sharedPreferences: SharedPreferences?, value: Boolean) {
        // Throws on null preferences.
        sharedPreferences!!.edit().putBoolean(PreferenceKeys.PREF_DEBUG_NOTIFICATION, value).apply()
    }
}
