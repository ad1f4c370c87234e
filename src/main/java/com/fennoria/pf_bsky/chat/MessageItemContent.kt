/*
 * Renders one chat message in a lazy list by passing the message and the owner's DID to
 * MessageItemView. Each interaction callback prints a line to standard output and then forwards
 * the event to the view model.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageUnion

@Composable
internal fun LazyItemScope.MessageItemContent(
    viewModel: BsChatFragmentViewModel,
    message: ConvoDefsMessageUnion,
    index: Int,
    haptics: HapticFeedback,
) {
    val ownerAccountId = viewModel.ownerDid
    // The index is used only in the log text. A long click gives haptic feedback before the
    // context menu opens.
    MessageItemView(
        ownerAccountId = ownerAccountId,
        message = message,
        onClick = { System.out.println("BsChatFragmentScreen: onClick($index)"); viewModel.showDetail(message) },
        onLongClick = { haptics.performHapticFeedback(HapticFeedbackType.LongPress); System.out.println("BsChatFragmentScreen: onLongClick($index)"); viewModel.showContextMenu(message) },
        onClickTextLink = { System.out.println("onClickTextLink: $it");viewModel.onClickTextLink(it) },
        onClickHashtag = { System.out.println("onClickHashtag: $it"); viewModel.onClickHashTag(it) },
        onClickScreenName = { System.out.println("onClickScreenName: $it"); viewModel.onClickScreenName(it) },
    )
}
