/*
 * Defines a converter's result, a message plus how to show it; snackbar results add a shorter text
 * beside the full one.
 */
package com.fennoria.shared_core.util.exception

interface ExceptionToMessageConverter {
    enum class ResultMode {
        SnackbarOrDialog,
        Toast,
        Dialog,
        DialogWithDMReauth,
        DialogWithReauth,
    }

    open class Result(val message: CharSequence, val mode: ResultMode)

    class SnackbarResult(val snackBarMessage: CharSequence, val fullMessage: CharSequence) : Result(fullMessage, ResultMode.SnackbarOrDialog)
}
