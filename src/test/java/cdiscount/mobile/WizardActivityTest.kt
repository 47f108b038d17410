/*
 * Plays the wizard's buttons through Host and checks how it ends. On the slide that asks for
 * notifications, next requests POST_NOTIFICATIONS and waits for the answer, while skip passes that
 * slide without asking. Either way the wizard stores that it was seen, starts the router and
 * finishes.
 */
package cdiscount.mobile

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.Button
import cdiscount.mobile.host.Host
import cdiscount.mobile.service.WizardStateService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WizardActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val wizard = Intent(app, WizardActivity::class.java)
    /**
     * The router counts as started if any recorded intent targets it.
     */
    private fun Host.routerStarted() = started.any { it.component?.className == IntentRouterActivity::class.java.name }

    @Test
    fun `next through the slides asks for notifications, then stores the flag and returns to the router`() {
        // One tap on next reaches the notification slide, where next reads as "activate" and skip
        // is shown.
        val host = Host(app).run(wizard, listOf("wizard_button_next"), quietMillis = 800)
        val activity = host.current as WizardActivity
        assertEquals(app.getString(R.string.wizard_button_next_activate), activity.findViewById<Button>(R.id.wizard_button_next).text)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.wizard_button_skip).visibility)

        host.tap("wizard_button_next")
        repeat(10) { host.step() }
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The router must wait for the permission answer.
        assertFalse(host.routerStarted())

        // A denial ends the wizard just as a grant would. Ten steps let the result reach the
        // router start.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        repeat(10) { host.step() }
        assertTrue(host.routerStarted())
        assertTrue(activity.isFinishing)
        assertFalse(WizardStateService(app).shouldWizardBeDisplayed())
    }

    @Test
    fun `skip passes the check slide without asking and ends the wizard`() {
        // After next reaches the notification slide, skip ends the wizard without a permission
        // request.
        val host = Host(app).run(wizard, listOf("wizard_button_next", "wizard_button_skip"), quietMillis = 800)
        assertNull(shadowOf(host.activities.first()).lastRequestedPermission)
        assertTrue(host.routerStarted())
        assertFalse(WizardStateService(app).shouldWizardBeDisplayed())
    }
}
