/*
 * Idle hides the dialog; ShowRecommendation carries the accept and decline callbacks to run.
 */
package com.fennoria.publish_common.presenter

/**
 * バックグラウンド投稿推奨ダイアログの状態
 */
sealed class BackgroundPostRecommendationState {
    data object Idle : BackgroundPostRecommendationState()

    data class ShowRecommendation(
        val onAccept: () -> Unit,
        val onDecline: () -> Unit
    ) : BackgroundPostRecommendationState()
}
