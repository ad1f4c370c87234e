/*
 * Builds a localized message from the imported count and shows it in a snackbar, suspending until
 * the snackbar is dismissed.
 */
package com.fennoria.custom_emoji_picker

import androidx.compose.material3.SnackbarHostState
import resources.Res.string as ServiceProviders
import resources.importedCountMessage
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

internal class ShowImportedCountSnackbar(private val snackbarHostState: SnackbarHostState, private val addedCount: Int) {
    suspend operator fun invoke() {
        val key: StringResource = ServiceProviders.importedCountMessage
        // The count is passed as text, so a count of 3 fills the format placeholder as "3".
        val args = arrayOf<Any>(addedCount.toString())
        val message: String = getString(key, *args)
        snackbarHostState.showSnackbar(message)
    }
}
