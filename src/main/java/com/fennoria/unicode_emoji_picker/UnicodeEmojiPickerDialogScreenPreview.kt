/*
 * Compose preview that applies the shared preview setup first, then renders the emoji picker
 * dialog screen with a view model whose account id and preview state are set directly.
 */
package com.fennoria.unicode_emoji_picker

import androidx.compose.runtime.Composable
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.domain.AccountId

@Composable
private fun ScreenPreviewLoading() {
    TPComposeUtil2.prepareCommonPreviewConfig()
    UnicodeEmojiPickerDialogScreen(
        viewModel = UnicodeEmojiPickerDialogViewModel().apply {
            mTabAccountId = AccountId("aaa")
            previewData = UnicodeEmojiPickerDialogViewModel.UIState(true)
        }
    )
}
