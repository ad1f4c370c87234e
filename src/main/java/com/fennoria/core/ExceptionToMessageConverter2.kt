package com.fennoria.core

import androidx.compose.ui.text.AnnotatedString as b_2

/**
 * Outcome of mapping an exception to a message, one subclass for each way of showing it.
 */
interface ExceptionToMessageConverter2 {
    sealed class Result(val message: b_2) {
        /**
         * Carries a short snackbar text, while fullMessage, also used as message, holds the longer
         * form.
         */
        class SnackbarOrDialog(
            val snackBarMessage: CharSequence,
            val fullMessage: b_2
        ) : Result(fullMessage)

        class Toast(message: b_2) : Result(message)
        class ReauthDialog(message: b_2) : Result(message)
        class Dialog(message: b_2) : Result(message)
        class DMReauthDialog(message: b_2) : Result(message)
        class RTimelineLimitExceededDialog(message: b_2) : Result(message)
    }
}
