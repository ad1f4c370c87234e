/*
 * Builds MenuItem lists and shows them with FennoRiaMenuDialog, in two steps: the tap menu can
 * switch into the debug menu, and the debug menu can switch into a JSON viewer. Each switch is a
 * remembered Boolean; when it is set, the composable draws the next dialog and returns early, so
 * only one dialog is on screen. The item lists are rebuilt on every composition.
 */
package com.fennoria.pf_bsky.chat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.compose.BsUserTitleRow
import jp.quasatro.util.TkConfig
import kotlinx.serialization.json.Json
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.emoji_reaction_add
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageUnion
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView

/**
 * Menu dialog shown when a chat message is tapped or long-tapped. Every action calls its callback
 * first and then onDismiss. A deleted message has no message view, so only the debug item is left.
 */
@Composable
fun BsChatMessageTapMenu(
    union: ConvoDefsMessageUnion,
    convoId: String,
    sender: ActorDefsProfileViewBasic?,
    ownerDid: String,
    win: AccountIdWIN,
    onDismiss: () -> Unit,
    onTranslate: (ConvoDefsMessageView) -> Unit,
    onCopy: (String) -> Unit,
    onDelete: (ConvoDefsMessageView) -> Unit,
    onEmojiReaction: (ConvoDefsMessageView) -> Unit,
) {
    val theme = Theme.currentTheme
    val message = union.asMessageView
    // Remembered so the switch survives recomposition; while it holds, the debug menu replaces the
    // tap menu.
    val showDebugMenu = remember { mutableStateOf(false) }

    // The add calls set the display order: reaction, translate, copy, delete, then debug.
    val items = ArrayList<MenuItem>()
    if (message != null) {
        items.addMenuItem(
            icon = IconResOrUrl.IconRes.from(TPIcons2.EmojiSmile, FuncColor.action),
            title = stringResource(Res.string.emoji_reaction_add),
        ) {
            onEmojiReaction(message)
            onDismiss()
        }
        addMenuByAction(items, MenuActionType2.Translate) {
            onTranslate(message)
            onDismiss()
        }
        addMenuByAction(items, MenuActionType2.Copy) {
            // Only the message's plain text is handed on.
            onCopy(message.text)
            onDismiss()
        }
        // Deleting removes the message for this account only, whoever sent it.
        addMenuByAction(items, MenuActionType2.DeletePost) {
            onDelete(message)
            onDismiss()
        }
    }
    // Unlike the other items, this one does not dismiss; it only flips the flag so the next
    // composition shows the debug menu.
    if (TkConfig.debugMode) {
        addMenuByAction(items, MenuActionType2.Debug) {
            showDebugMenu.value = true
        }
    }

    // The debug menu needs a message view, so this switches only for a message that is not
    // deleted. It gets onDismiss as it is, so closing it closes the whole tap menu instead of
    // going back to it.
    if (showDebugMenu.value && message != null) {
        BsChatMessageDebugMenu(win, convoId, message, ownerDid, onDismiss)
        return
    }

    // The sender may be null and is passed to the title row as it is.
    FennoRiaMenuDialog(
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        title = {
            BsUserTitleRow(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                basic = sender,
                theme = theme,
            )
        },
        footer = { FennoRiaDialogSimpleFooterRow(onClick = onDismiss) },
    )
}

/**
 * Debug menu of one chat message: its ids, sender and time, and a JSON dump of the message.
 */
@Composable
fun BsChatMessageDebugMenu(
    win: AccountIdWIN,
    convoId: String,
    message: ConvoDefsMessageView,
    ownerDid: String,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    // Remembered so the dump text set by the item below is still there when the viewer draws.
    val jsonViewerPresenter = remember { SimpleJsonViewerPresenter() }
    val showJsonDump = remember { mutableStateOf(false) }

    val items = ArrayList<MenuItem>()
    // The sender line gets " (me)" when the sender's DID equals ownerDid; otherwise it is just the
    // DID.
    for (text in listOf(
        "account: " + win.accountId.rawValue,
        "convoId: $convoId",
        "messageId: " + message.id,
        "rev: " + message.rev,
        "sender: " + message.sender.did + if (message.sender.did == ownerDid) " (me)" else "",
        "sentAt: " + message.sentAt,
    )) {
        // These items only show text; tapping them does nothing.
        items.addMenuItem(icon = IconResOrUrl.IconRes.from(TPIcons2.Info), text = text) {
            // do nothing
        }
    }
    items.addMenuItem(icon = IconResOrUrl.IconRes.from(TPIcons2.DOC), text = "JSONダンプ") {
        // The message is encoded with a pretty-printing Json when the item is tapped, before the
        // flag turns on the viewer.
        jsonViewerPresenter.showJsonDump(
            Json { prettyPrint = true }.encodeToString(ConvoDefsMessageView.serializer(), message)
        )
        showJsonDump.value = true
    }

    // Closing the viewer only clears its flag, which goes back to this debug menu; onDismiss is
    // not called.
    if (showJsonDump.value) {
        jsonViewerPresenter.Handle(onDismiss = { showJsonDump.value = false }, theme = theme)
        return
    }

    FennoRiaMenuDialog(
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismiss) },
    )
}
