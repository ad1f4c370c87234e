/*
 * Keeps the background-post recommendation as an observable state. showRecommendation puts both
 * callbacks into the state, and dismiss returns it to Idle.
 */
package com.fennoria.publish_common.presenter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * バックグラウンド投稿推奨 Presenter
 */
class BackgroundPostRecommendationPresenter {
    private val _state = MutableStateFlow<BackgroundPostRecommendationState>(
        BackgroundPostRecommendationState.Idle
    )
    val state: StateFlow<BackgroundPostRecommendationState> = _state.asStateFlow()

    fun showRecommendation(onAccept: () -> Unit, onDecline: () -> Unit) {
        // A second call replaces the earlier callbacks; this class never invokes them itself.
        _state.value = BackgroundPostRecommendationState.ShowRecommendation(onAccept, onDecline)
    }

    fun dismiss() {
        _state.value = BackgroundPostRecommendationState.Idle
    }
}
