/*
 * Drives the review path: an eligibility check, then the confirmation dialog, then the Play in-app
 * review flow. showReviewDialogIfNeeded asks ReviewPreferenceRepository whether to prompt. If so,
 * it shows the dialog with a callback that logs the outcome to analytics. It then marks the prompt
 * as completed right away, without waiting for the user's answer. The dialog's OK action starts
 * the store flow, and the result of the review-info request is passed to onResult.
 */
package com.fennoria.review

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.review.ReviewManagerFactory
import com.fennoria.common.FirebaseAnalyticsCompat
import jp.quasatro.util.MyLogger

class ReviewHelper(
    private val activity: ComponentActivity,
    private val logger: MyLogger,
) {

    private fun startStoreReviewFlow(
        onResult: (Boolean) -> Unit,
    ) {
        // リクエスト (失敗するケースあり)
        val context = activity.applicationContext ?: activity
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                logger.dd { "success" }

                // Reports true as soon as the review info is obtained, before the flow is
                // launched, so true does not mean the user left a review.
                onResult(true)

                // レビュー実行
                val reviewInfo = task.result
                manager.launchReviewFlow(activity, reviewInfo)
                    .addOnCompleteListener {
                        logger.dd { "The flow has finished." }
                    }
            } else {
                logger.dd { "error or something" }

                onResult(false)
            }
        }
    }

    fun showReviewDialog(onResult: (Boolean) -> Unit) {
        logger.dd { "start" }

        // The cast throws ClassCastException if the activity is not an AppCompatActivity.
        val appCompatActivity = activity as AppCompatActivity
        val fm = appCompatActivity.supportFragmentManager
        ReviewDialogFragment.show(fm, appCompatActivity) {
            logger.dd { "showReviewDialog: onOkClick" }

            startStoreReviewFlow(onResult)
        }
    }

    fun showReviewDialogIfNeeded(analyticsCompat: FirebaseAnalyticsCompat) {
        val repository = ReviewPreferenceRepository()
        // This check also increments the stored launch count each time it runs.
        if (repository.isMatchCondition()) {
            logger.dd { "レビューダイアログ表示" }

            showReviewDialog { completed ->
                logger.dd { "set completed [$completed]" }
                // For example, a successful request logs "/review/completed/1" and a failed one
                // logs "/review/completed/0".
                analyticsCompat.selectItem("/" + "review" + "/" + "completed" + "/" + (if (completed) "1" else "0"))
            }

            // レビュー対象としてマーク
            repository.setCompleted()
        }
    }
}
