/*
 * Shows the Play in-app review flow when the screen starts, then reveals a thank-you layer that
 * replaces a loading indicator. onCreate binds the views and loads the app config in a coroutine,
 * then fills an HTML explanation with a release link. onStart asks for review info and posts a
 * timeout runnable that reveals the layer if the request is slow; the runnable is cancelled once
 * the request completes. Each branch of the request and the launched flow ends in showLayer. The
 * close icon, and the outer layer once shown, finish the activity with a fade-out.
 */
package cdiscount.mobile

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import cdiscount.mobile.data.appconfig.AppConfigRepository
import cdiscount.mobile.data.appconfig.models.AppConfig
import cdiscount.mobile.exceptions.rating.TWARatingException
import cdiscount.mobile.exceptions.rating.TWARatingFailureException
import cdiscount.mobile.models.EventOrigin
import cdiscount.mobile.utils.LogUtils
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RatingInAppActivity: Hilt_RatingInAppActivity() {
    @Inject lateinit var appConfigRepository: AppConfigRepository
    /**
     * Stays null until the coroutine started in onCreate assigns it, so onStart may read it before
     * it is loaded.
     */
    private var appConfig: AppConfig? = null
    private lateinit var clThankYouLayer: ConstraintLayout
    private lateinit var outerLayer: View
    private lateinit var llLoading: LinearLayoutCompat
    private lateinit var ivCloseLayer: ImageView
    /**
     * Bound to the main looper so the runnable touches views on the UI thread; the same handler
     * posts and removes the runnable.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        private val TAG = LogUtils.logTag(RatingInAppActivity::class.java)
    }

    /**
     * Held as one instance because removeCallbacks only matches the exact runnable that was
     * posted.
     */
    private val timeoutRunnable = Runnable {
        Log.d(TAG, "Timer triggered, showing layer")
        showLayer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_rating_in_app)

        clThankYouLayer = findViewById(R.id.cl_thankyou_layer)
        outerLayer = findViewById(R.id.outer_layer)
        llLoading = findViewById(R.id.ll_loading)
        ivCloseLayer = findViewById(R.id.iv_close_layer)

        val tvRatingIssueDescription = findViewById<TextView>(R.id.tv_rating_issue)
        ivCloseLayer.setOnClickListener {
            finish()
        }

        lifecycleScope.launch {
            appConfig = appConfigRepository.getAppConfig(EventOrigin.DEEPLINK)
            val ratingIssueExplanation = applicationContext.getString(R.string.rating_issue_explanation)
            // Falls back to "#" when the config, its versioning or the link is null, so the format
            // call below still gets its argument.
            val latestReleaseLink = appConfig?.versioning?.latestReleaseLink ?: "#"
            // The link fills the resource's format specifier; the result is parsed as HTML and
            // LinkMovementMethod makes its anchors clickable.
            val formattedExplanation = String.format(ratingIssueExplanation, latestReleaseLink)
            tvRatingIssueDescription.movementMethod = LinkMovementMethod.getInstance()
            tvRatingIssueDescription.text = HtmlCompat.fromHtml(formattedExplanation, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    override fun onStart() {
        super.onStart()
        val reviewManager = ReviewManagerFactory.create(this)
        val requestReviewFlow = reviewManager.requestReviewFlow()

        Log.d(TAG, "Starting timer")
        val launchTime = Date()
        // Used in milliseconds by postDelayed; if onStart runs before the config coroutine
        // finishes, appConfig is still null and DEFAULT_TIMEOUT applies.
        val timeout = appConfig?.ratingInApp?.timeout ?: AppConfig.DEFAULT_TIMEOUT
        handler.postDelayed(timeoutRunnable, timeout)

        // Fires on success or failure of the info request; it first cancels the timer so the layer
        // is not revealed while the review sheet is about to open.
        requestReviewFlow.addOnCompleteListener { task ->
            handler.removeCallbacks(timeoutRunnable)
            Log.d(TAG, "Stopping timer")

            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result

                // The ReviewInfo from this request is what lets the flow launch; its result is not
                // inspected, and the layer is shown whatever happens.
                val flow = reviewManager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener {
                    // Measured from the onStart timestamp, e.g. launchTime at 1000 ms and
                    // completion at 3500 ms gives 2500 ms.
                    val elapsed = Date().time - launchTime.time

                    Log.d(TAG, "Review: addOnCompleteListener called in $elapsed ms")
                    showLayer()
                }
                flow.addOnCanceledListener {
                    Log.d(TAG, "Review: addOnCanceledListener called")
                    showLayer()
                }

                flow.addOnFailureListener { exception ->
                    Log.e(TAG, "Review: addOnFailureListener called", exception)
                    showLayer()
                    FirebaseCrashlytics.getInstance().recordException(TWARatingFailureException(exception.message))
                    showLayer()
                }

            } else {
                // There was some problem, continue regardless of the result.
                val reviewException = task.exception as ReviewException

                Log.e(TAG, "Review: flow has failed:", reviewException)
                FirebaseCrashlytics.getInstance().recordException(TWARatingException(reviewException.message))
                showLayer()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The timer must not outlive the screen; the next onStart posts it again.
        handler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Can run more than once (the timeout can fire before the request completes), and a repeated
     * call only sets the same visibility and listener again.
     */
    private fun showLayer() {
        llLoading.visibility = View.INVISIBLE
        clThankYouLayer.visibility = View.VISIBLE
        outerLayer.setOnClickListener {
            finish()
        }
    }

    /**
     * Logs, finishes, then replaces the close animation: API 34 and above use
     * overrideActivityTransition, older versions the deprecated overridePendingTransition.
     */
    override fun finish() {
        LogUtils.logOnActivity(this, "Going back to IntentRouterActivity")
        super.finish()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                R.anim.none,
                R.anim.fade_out
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.none, R.anim.fade_out)
        }
    }
}
