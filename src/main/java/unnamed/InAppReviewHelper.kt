/*
 * Implements RateAppManager with the Google Play review APIs. requestReview asks Play for a
 * ReviewInfo, and once that task completes it launches the in-app review flow. openStorePage opens
 * the app's store listing instead. The review flow runs only when the held Context is an Activity.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class InAppReviewHelper(private val context: Context) : RateAppManager {
    private val packageName = context.packageName

    override fun requestReview() {
        val manager = ReviewManagerFactory.create(context)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            onReviewFlowComplete(task, manager)
        }
    }

    private fun onReviewFlowComplete(task: Task<ReviewInfo>, manager: ReviewManager) {
        // A failed request task is dropped without any feedback.
        if (task.isSuccessful) {
            val reviewInfo = task.result
            // A non-Activity context ends the flow here without error.
            val activity = context as? Activity ?: return
            manager.launchReviewFlow(activity, reviewInfo)
        }
    }

    override fun openStorePage() {
        val fallback = "https://play.google.com/store/apps/details?id=$packageName"
        try {
            // First tries the Play Store app through a market URI pinned to its package.
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).apply {
                    setPackage("com.android.vending")
                }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallback)))
        }
    }
}
