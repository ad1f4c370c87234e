/*
 * Defines the closed set of outcomes for turning an exception into user-facing text: each Result
 * kind carries the message to show and names the way it is presented.
 */
package com.fennoria.shared_api

interface ExceptionToMessageConverter {
    sealed class Result(val message: CharSequence) {
        class Toast(message: CharSequence) : Result(message)
        class Dialog(message: CharSequence) : Result(message)
        /**
         * fullMessage is passed up as the base message, so reading message gives the long text
         * while snackBarMessage keeps the short form separately.
         */
        class SnackbarOrDialog(
            val snackBarMessage: CharSequence,
            val fullMessage: CharSequence
        ) : Result(fullMessage)

        class ReauthDialog(message: CharSequence) : Result(message)
        class DMReauthDialog(message: CharSequence) : Result(message)

        /** 取得制限をオーバーしたことを示す警告ダイアログ表示 */
        class RTimelineLimitExceededDialog(message: CharSequence) : Result(message)
    }
}
