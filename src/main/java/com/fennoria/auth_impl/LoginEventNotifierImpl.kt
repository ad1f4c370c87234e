package com.fennoria.auth_impl

import com.fennoria.auth_api.LoginEventNotifier

/** Keeps whether a login has succeeded since the last reset; the OAuth processors notify it on success. */
class LoginEventNotifierImpl :
        LoginEventNotifier {
    var loginSucceeded = false
        private set

    override fun notifyLoginSuccess() {
        loginSucceeded = true
    }

    override fun resetLoginSuccessEvent() {
        loginSucceeded = false
    }
}
