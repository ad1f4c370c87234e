/*
 * Requests a review prompt only when the repository's condition matches, then marks the repository
 * completed; debug methods skip the check or clear that mark.
 */
package com.fennoria.review

import jp.quasatro.util.MyLogger

class ReviewCoordinator(
    private val reviewManager: ReviewManager,
    private val repository: ReviewPreferenceRepository = ReviewPreferenceRepository(),
    private val logger: MyLogger,
) {
    suspend fun showReviewDialogIfNeeded(): Boolean {
        // レビューダイアログ表示条件の確認
        if (!repository.isMatchCondition()) {
            logger.dd { "レビューダイアログ表示条件に非該当" }
            return false
        }

        logger.dd { "レビューダイアログ表示条件に該当" }

        // レビューダイアログ表示要求
        val result = reviewManager.requestReview()
        logger.dd { "レビューダイアログ表示要求結果: $result" }

        // レビュー表示完了のフラグ
        repository.setCompleted()

        return true
    }

    /**
     * Bypasses the condition and leaves the completed mark untouched.
     */
    suspend fun showReviewDialogForDebug(): Boolean {
        logger.dd { "デバッグ: レビューダイアログ強制表示" }
        val result = reviewManager.requestReview()
        return result
    }

    fun resetConditionsForDebug() {
        logger.dd { "デバッグ: 表示条件をリセット" }
        repository.clearCompleted()
    }
}
