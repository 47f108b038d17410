/*
 * Gates the developer dashboard behind a password. The password typed in the field, or a non-empty
 * one passed as an intent extra, is hashed with MD5 and compared with a hex hash stored as a
 * string resource. A match opens DevDashboardFragmentActivity and finishes this activity; a
 * mismatch shows an error toast.
 */
package cdiscount.mobile

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Activity to log in to Cdiscount's Dev Dashboard
 */
class DevAuthActivity : AppCompatActivity() {

    private lateinit var submitButton: Button
    private lateinit var inputPassword: EditText
    /**
     * Read from resources in onCreate before any submit can run; it must use the same lowercase
     * hex form that submitPassword produces.
     */
    private lateinit var passwordHashMD5: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.devdashboard_activity_dev_auth)
        submitButton = findViewById(R.id.button_submit_password_dev_auth)
        inputPassword = findViewById(R.id.input_dev_auth_password)
        passwordHashMD5 = resources.getString(R.string.dev_auth_password_hash_md5)
        // login automagically if the correct password was typed in the input url
        val urlPwd = intent.getStringExtra(DevAuthActivityParameters.URI_DEV_PASSWORD_KEY)
        // Runs before the listeners are attached, so a correct extra opens the dashboard at once;
        // an empty extra is ignored.
        urlPwd?.let {
            if (it.isNotEmpty()) {
                submitPassword(it)
            }
        }
        submitButton.setOnClickListener { submitPassword(inputPassword.text.toString()) }
        // The keyboard is forced visible only when the field actually took focus.
        if (inputPassword.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        inputPassword.setOnEditorActionListener(OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                submitPassword(inputPassword.text.toString())
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })
    }

    private fun submitPassword(pwdCleartext: String) {
        try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(pwdCleartext.toByteArray())
            // Signum 1 makes the 16 digest bytes a positive number. toString(16) then gives
            // lowercase hex without leading zeros, so a digest starting 0x0A yields text starting
            // "a".
            val pwdHashedMD5 = BigInteger(1, digest.digest()).toString(16)

            // compare entered password with password MD5 hash from strings.xml
            if (passwordHashMD5 == pwdHashedMD5) {
                navigateToDevDashboard()

            } else {
                Toast.makeText(this, R.string.dev_auth_error_password, Toast.LENGTH_SHORT).show()
            }
        } catch (e: NoSuchAlgorithmException) {
            // Every Java platform must provide MD5. If this branch is reached anyway, the
            // exception is only recorded and the user sees nothing.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Navigate to the Dev Dashboard (DevDashboardFragmentActivity).
     */
    private fun navigateToDevDashboard() {
        val intent = Intent(this, DevDashboardFragmentActivity::class.java)
        startActivity(intent)
        // Finishing removes the password screen from the back stack, so Back from the dashboard
        // does not return to it.
        finish()
    }
}
