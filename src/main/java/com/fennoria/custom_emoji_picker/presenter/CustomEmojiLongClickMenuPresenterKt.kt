/*
 * Builds and shows the long-press menu for an emoji. CustomEmojiLongClickMenuDialog gets its items
 * from createEmojiLongClickMenuItems, whose entries depend on the category and the pinned state.
 * It passes them, a shortcode title and a close footer to FennoRiaMenuDialog. Each item action
 * runs its view-model call and then onDismiss, so choosing any item closes the dialog.
 */
@file:JvmName("CustomEmojiLongClickMenuPresenterKt")

package com.fennoria.custom_emoji_picker.presenter

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope

import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addSimpleMenuItem
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel
import com.fennoria.custom_emoji_picker.model.EmojiCategory
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.stringResource

import resources.M_entity_type_property_with
import resources.Res
import resources.twitpane_deck_emoji_deck
import resources.twitpane_deck_emoji_pin
import resources.twitpane_deck_emoji_snackbar_deck_edit_begin
import resources.twitpane_pop_label_delete

@Composable
fun CustomEmojiLongClickMenuDialog(
    emoji: TPEmoji,
    category: EmojiCategory,
    viewModel: CustomEmojiPickerViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    onShowEmojiProperty: () -> Unit
) {
    // The list is rebuilt on each recomposition, so labels follow the current pinned state of the
    // emoji.
    val menuItems = createEmojiLongClickMenuItems(
        emoji = emoji,
        category = category,
        viewModel = viewModel,
        onDismiss = onDismiss,
        onShowEmojiProperty = onShowEmojiProperty,
    )

    FennoRiaMenuDialog(
        title = { titleRowContent(emoji) },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = { footerRowContent(onDismiss) },
    )
}

// region: CustomEmojiLongClickMenuDialog composable content
@Composable
private fun createEmojiLongClickMenuItems(
    emoji: TPEmoji,
    category: EmojiCategory,
    viewModel: CustomEmojiPickerViewModel,
    onDismiss: () -> Unit,
    onShowEmojiProperty: () -> Unit
): List<MenuItem> {
    // Item order is fixed: the pin entry first, delete only for history, property always, and deck
    // edit only for deck. For example, an unpinned emoji in history gives pin, delete and
    // property, while a deck emoji gives pin, property and deck edit.
    val menuItems = mutableListOf<MenuItem>()

    // Deck emojis always show the pin label. Other categories show the pin label only when
    // isPinned is true, and the deck label otherwise.
    if (category == EmojiCategory.deck) {
        // デック絵文字のコンテキストメニュー
        menuItems.addSimpleMenuItem(
            TPIcons2.Pinned,
            stringResource(Res.string.twitpane_deck_emoji_pin),
            { togglePinnedAndDismiss(viewModel, emoji, onDismiss) }
        )
    } else {
        // 個別絵文字のコンテキストメニュー
        if (viewModel.isPinned(emoji)) {
            menuItems.addSimpleMenuItem(
                TPIcons2.Pinned,
                stringResource(Res.string.twitpane_deck_emoji_pin),
                { togglePinnedAndDismiss(viewModel, emoji, onDismiss) }
            )
        } else {
            menuItems.addSimpleMenuItem(
                TPIcons2.Pinned,
                stringResource(Res.string.twitpane_deck_emoji_deck),
                { togglePinnedAndNotify(viewModel, emoji, onDismiss) }
            )
        }
    }

    // Delete is offered only in the history category.
    if (category == EmojiCategory.history) {
        menuItems.addSimpleMenuItem(
            TPIcons2.Delete,
            stringResource(Res.string.twitpane_pop_label_delete),
            { deleteEmojiFromHistoryAction(viewModel, emoji, onDismiss) }
        )
    }

    // 絵文字のプロパティ表示
    menuItems.addSimpleMenuItem(
        TPIcons2.Info,
        stringResource(Res.string.M_entity_type_property_with),
        { invokeBothCallbacks(onDismiss, onShowEmojiProperty) }
    )

    // Deck edit mode is offered only in the deck category and comes after the property entry.
    if (category == EmojiCategory.deck) {
        menuItems.addSimpleMenuItem(
            TPIcons2.DragIndicator,
            stringResource(Res.string.twitpane_deck_emoji_snackbar_deck_edit_begin),
            { toggleDeckEditModeAction(viewModel, onDismiss) }
        )
    }

    return menuItems
}
// endregion

// region: titleRowContent composable content / callback
@Composable
private fun titleRowContent(emoji: TPEmoji) {
    // The shortcode is wrapped in colons, so "smile" is shown as ":smile:".
    FennoRiaTitleRow(text = ":${emoji.shortcode}:")
}

@Composable
private fun footerRowContent(onDismiss: () -> Unit) {
    FennoRiaDialogSimpleFooterRow(onClick = onDismiss)
}

/**
 * onShowEmojiProperty（絵文字詳細表示）と onDismiss（ダイアログを閉じる）を続けて呼び出す
 */
private fun invokeBothCallbacks(
    onDismiss: () -> Unit,
    onShowEmojiProperty: () -> Unit
) {
    // The property callback runs before the dialog is dismissed.
    onShowEmojiProperty()
    onDismiss()
}

/**
 * デックの編集モードをトグルしてダイアログを閉じる
 */
private fun toggleDeckEditModeAction(
    viewModel: CustomEmojiPickerViewModel,
    onDismiss: () -> Unit
) {
    // The deck edit mode flips each time, so a second choice turns it back off.
    viewModel.toggleDeckEditMode()
    onDismiss()
}

/**
 * 絵文字を履歴から削除してダイアログを閉じる
 */
private fun deleteEmojiFromHistoryAction(
    viewModel: CustomEmojiPickerViewModel,
    emoji: TPEmoji,
    onDismiss: () -> Unit
) {
    // The deletion runs in the view model's scope, so it is not tied to the dialog. onDismiss runs
    // straight away without waiting for it to finish.
    viewModel.viewModelScope.launch {
        viewModel.deleteEmojiInHistory(emoji)
    }
    onDismiss()
}

/**
 * 絵文字をピン留め/ピン留め解除してダイアログを閉じる
 */
private fun togglePinnedAndDismiss(
    viewModel: CustomEmojiPickerViewModel,
    emoji: TPEmoji,
    onDismiss: () -> Unit
) {
    // Pinning is keyed by shortcode, and a second call undoes the first.
    viewModel.togglePinned(emoji.shortcode)
    onDismiss()
}

/**
 * 絵文字をピン留め/ピン留め解除してダイアログを閉じる
 *
 * deck タブ以外の一般絵文字のピン留め操作用
 */
private fun togglePinnedAndNotify(
    viewModel: CustomEmojiPickerViewModel,
    emoji: TPEmoji,
    onDismiss: () -> Unit
) {
    // This runs the same toggle by shortcode as the deck path; only the menu label differs.
    viewModel.togglePinned(emoji.shortcode)
    onDismiss()
}
// endregion
