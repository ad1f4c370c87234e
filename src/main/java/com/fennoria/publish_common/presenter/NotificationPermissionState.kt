/*
 * The permission flow is either Idle, or RequestPermission holding a handler that is called with
 * true when granted and false when denied.
 */
package com.fennoria.publish_common.presenter

sealed class NotificationPermissionState {
    /**
     * 初期状態
     */
    data object Idle : NotificationPermissionState()

    /**
     * システム権限リクエストを表示
     *
     * onResult(true): 許可された
     * onResult(false): 拒否された
     */
    data class RequestPermission(val onResult: (Boolean) -> Unit) : NotificationPermissionState()
}
