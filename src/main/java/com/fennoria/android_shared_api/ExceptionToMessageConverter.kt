/*
 * Defines the result of turning an exception into a user message; each Result subclass names how
 * the message should be shown. SnackbarOrDialog carries both a short snackbar text and a full
 * text, and hands the full text up as message.
 */
package com.fennoria.android_shared_api

interface ExceptionToMessageConverter {
    sealed class Result(val message: CharSequence) {

        class ReauthDialog(message: CharSequence) : Result(message)
        class DMReauthDialog(message: CharSequence) : Result(message)
        class Dialog(message: CharSequence) : Result(message)
        class Toast(message: CharSequence) : Result(message)
        class SnackbarOrDialog(
            val snackBarMessage: CharSequence,
            val fullMessage: CharSequence
        ) : Result(fullMessage)

        class RTimelineLimitExceededDialog(message: CharSequence) : Result(message)
    }
}
