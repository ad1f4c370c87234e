/*
 * Keeps the long-press menu for one emoji as a nullable StateFlow. showEmojiMenu fills it with the
 * emoji, category, view model and property callback, and dismissDialog clears it.
 * HandleEmojiLongClickMenuDialog shows the dialog only while that state is non-null. The
 * composable must be in the composition for showEmojiMenu to have any visible effect.
 */
package com.fennoria.custom_emoji_picker.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel
import com.fennoria.custom_emoji_picker.model.EmojiCategory
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.flow.MutableStateFlow

class CustomEmojiLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("CustomEmojiLongClickMenuPresenter"),
) {
    /**
     * Null means no dialog is open; a non-null value holds everything the dialog needs to build
     * its menu.
     */
    private val _dialogState: MutableStateFlow<EmojiLongClickMenuDialogState?> = MutableStateFlow(null)

    /**
     * 絵文字のコンテキストメニューダイアログを表示
     */
    @Composable
    fun HandleEmojiLongClickMenuDialog() {
        // collectAsState recomposes this function whenever showEmojiMenu or dismissDialog writes a
        // new value, so the dialog appears and disappears with the flow.
        val uiState by _dialogState.collectAsState()
        uiState?.let { state ->
            CustomEmojiLongClickMenuDialog(
                emoji = state.emoji,
                category = state.category,
                viewModel = state.viewModel,
                theme = Theme.currentTheme,
                onDismiss = ::dismissDialog,
                onShowEmojiProperty = state.onShowEmojiProperty,
            )
        }
    }

    fun dismissDialog() {
        // Clearing the state removes the dialog on the next recomposition; it is also passed as
        // the dialog's onDismiss.
        _dialogState.value = null
    }

    /**
     * 絵文字長押し時のダイアログ表示
     */
    fun showEmojiMenu(
        emoji: TPEmoji,
        category: EmojiCategory,
        viewModel: CustomEmojiPickerViewModel,
        onShowEmojiProperty: () -> Unit
    ) {
        logger.dd { "showEmojiMenu: emoji=${emoji.shortcode}, category=${category.rawValue}" }

        // A new call replaces any state already held, so at most one menu is ever shown.
        _dialogState.value = EmojiLongClickMenuDialogState(
            emoji = emoji,
            category = category,
            viewModel = viewModel,
            onShowEmojiProperty = onShowEmojiProperty,
        )
    }
}
