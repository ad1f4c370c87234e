package com.fennoria.custom_emoji_picker

import androidx.compose.material3.SnackbarHostState
import resources.Res.string as ServiceProviders
import resources.importedCountMessage
import vs.o0_2
import vs.p0_2

internal class ShowImportedCountSnackbar(private val snackbarHostState: SnackbarHostState, private val addedCount: Int) {
    suspend operator fun invoke() {
        // The message key is read from the service provider at call time, not construction.
        val key: o0_2 = ServiceProviders.importedCountMessage
        // The count is passed as a string, so 3 becomes "3" in the message.
        val args = arrayOf<Any>(addedCount.toString())
        val message: String = p0_2.b(key, *args)
        // Suspends until the snackbar is dismissed or times out.
        snackbarHostState.showSnackbar(message)
    }
}
