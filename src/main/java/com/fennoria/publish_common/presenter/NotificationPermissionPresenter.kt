/*
 * Exposes a state flow that the UI watches to decide when to launch the system notification
 * permission request, and reports the outcome through callbacks. checkAndRequestIfNeeded calls
 * onGranted at once when the checker says no request is needed or permission is already held.
 * Otherwise it publishes a RequestPermission state, and the observer must call that state's
 * handler with the result.
 */
package com.fennoria.publish_common.presenter

import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 通知権限チェックを担当するプレゼンター
 *
 * 処理フロー：
 * 1. チェック不要（Android 12 以前）→ onGranted
 * 2. 権限既に許可済み → onGranted
 * 3. 権限未許可 → RequestPermission 状態にして結果を待つ
 * 4. 許可 → onGranted、拒否 → onDenied
 */
class NotificationPermissionPresenter(
    private val logger: MyLogger,
) {
    /**
     * Holds at most one pending request, so a second check made while one is pending replaces it
     * and the first caller's callbacks never run.
     */
    private val _state = MutableStateFlow<NotificationPermissionState>(NotificationPermissionState.Idle)
    val state: StateFlow<NotificationPermissionState> = _state.asStateFlow()

    /**
     * 通知権限チェックを実行し、必要に応じて権限をリクエストする
     *
     * @param checker 通知権限を確認するインターフェース
     * @param onGranted 権限許可時のコールバック（即座に呼ばれる場合含む）
     * @param onDenied 権限拒否時のコールバック
     */
    fun checkAndRequestIfNeeded(
        checker: NotificationPermissionChecker,
        onGranted: () -> Unit,
        onDenied: () -> Unit = {},
    ) {
        logger.dd { "通知権限: チェック開始" }

        // 1. チェック不要の場合は即座に許可
        if (!checker.isPermissionRequired()) {
            logger.dd { "通知権限: Android 12以前、確認不要" }
            onGranted()
            return
        }

        // 2. 既に許可済みの場合は即座に許可
        if (checker.isPermissionGranted()) {
            logger.dd { "通知権限: 許可済み" }
            onGranted()
            return
        }

        // 3. システム権限リクエストを表示
        logger.dd { "通知権限: システム権限リクエスト表示" }
        // The handler sets Idle before calling back, so a callback that starts another check keeps
        // its new RequestPermission instead of having it overwritten by Idle.
        _state.value = NotificationPermissionState.RequestPermission { granted ->
            _state.value = NotificationPermissionState.Idle
            if (granted) {
                logger.dd { "通知権限: 許可された" }
                onGranted()
            } else {
                logger.dd { "通知権限: 拒否された" }
                onDenied()
            }
        }
    }

    /**
     * プレゼンターの状態をリセット
     */
    fun reset() {
        // Drops any pending request, after which neither onGranted nor onDenied is called for it.
        _state.value = NotificationPermissionState.Idle
    }
}
