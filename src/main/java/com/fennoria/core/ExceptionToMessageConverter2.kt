/*
 * Defines what an exception can be turned into for display: a snackbar or dialog, a toast, or one
 * of several dialog kinds. Every outcome exposes one AnnotatedString message.
 */
package com.fennoria.core

import androidx.compose.ui.text.AnnotatedString

interface ExceptionToMessageConverter2 {
    sealed class Result(val message: AnnotatedString) {
        /**
         * Passes fullMessage up as the shared message and keeps the shorter snackbar text
         * separately.
         */
        class SnackbarOrDialog(
            val snackBarMessage: CharSequence,
            val fullMessage: AnnotatedString
        ) : Result(fullMessage)

        class Toast(message: AnnotatedString) : Result(message)
        class ReauthDialog(message: AnnotatedString) : Result(message)
        class Dialog(message: AnnotatedString) : Result(message)
        class DMReauthDialog(message: AnnotatedString) : Result(message)
        class RTimelineLimitExceededDialog(message: AnnotatedString) : Result(message)
    }
}
