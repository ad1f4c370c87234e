/*
 * Suspending version of the Play in-app review sequence. It requests review info, launches the
 * review flow with it, and resumes with true when the launch task completes. It resumes with false
 * if the request fails. Because a complete listener fires on both success and failure, true means
 * only that the launch task finished, not that a review was written.
 */
package com.fennoria.review

import androidx.activity.ComponentActivity
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ReviewManager(
    private val activity: ComponentActivity,
) {
    fun initialize() {
    }

    /**
     * 「ストアレビュー」に誘導する処理を行う
     *
     * @return レビュー実施したら true
     */
    suspend fun requestReview(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            // リクエスト (失敗するケースあり)
            val context = activity.applicationContext ?: activity
            val manager = ReviewManagerFactory.create(context)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // レビュー実行
                    val reviewInfo = task.result
                    manager.launchReviewFlow(activity, reviewInfo)
                        .addOnCompleteListener {
                            // This resumes the continuation only after the launch task ends, so
                            // the caller stays suspended while the review UI is shown.
                            continuation.resume(true)
                        }
                } else {
                    continuation.resume(false)
                }
            }
        }
    }
}
