/*
 * Shows the long-press menu for an emoji in the picker's deck as an icon alert dialog with three
 * entries and a cancel button. Each entry forwards to the view model or to the caller's callback,
 * and the dialog closes through its cancel button.
 */
package com.fennoria.custom_emoji_picker.presenter

import com.fennoria.domain.TPIcons
import com.fennoria.android_core.emojiIconMenuIcon
import com.fennoria.custom_emoji_picker.CustomEmojiPickerFragment
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPEmoji
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R

internal class ShowDeckEmojiMenuDialogPresenter(
    private val fragment: CustomEmojiPickerFragment,
    private val viewModel: CustomEmojiPickerViewModel,
) {
    fun showDeckEmojiMenu(emoji: TPEmoji, onPropertyClicked: () -> Unit) {
        // requireContext throws if the fragment is not attached, so this must only be called while
        // the picker fragment is attached.
        val context = fragment.requireContext()
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.addMenu(
            MenuIcon(TPIcons.pin.withColor(TPColor.COLOR_BLUE)),
            R.string.deck_remove_emoji
        ) {
            // Pinning is a toggle keyed by shortcode, so this entry unpins an emoji that is
            // already in the deck.
            viewModel.togglePinned(emoji.shortcode)
        }
        builder.addMenu(
            TPIcons.emojiIconMenuIcon(context.resources),
            R.string.emoji_property
        ) {
            // The property dialog is left to the caller, so this presenter needs no activity or
            // emoji list of its own.
            onPropertyClicked.invoke()
        }
        builder.addMenu(
            MenuIcon(TPIcons.reorderButton),
            R.string.config_custom_emoji_picker_deck_edit_mode
        ) {
            viewModel.toggleDeckEditMode()
        }
        builder.setPositiveButton(R.string.common_cancel)
        builder.show()
    }
}
