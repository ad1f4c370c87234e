/*
 * Each time it is invoked, it suspends while loading the localized chat message from the string
 * resources, then posts that text through the shared SnackbarEventBus.
 */
package com.fennoria.pf_bsky.chat

import com.fennoria.core.snackbar.SnackbarEventBus
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.chatSnackbarMessage

/**
 * Snackbar 表示を担うクラス。
 */
internal class ShowChatSnackbarCoroutine(
    private val snackbarEventBus: SnackbarEventBus,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val message = getString(Res.string.chatSnackbarMessage)
        snackbarEventBus.showSnackbar(message = message)
    }
}
