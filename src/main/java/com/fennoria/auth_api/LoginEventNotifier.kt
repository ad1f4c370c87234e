package com.fennoria.auth_api

// region ログイン成功イベントの管理用
interface LoginEventNotifier {
    fun notifyLoginSuccess()
    fun resetLoginSuccessEvent()
}
// endregion
