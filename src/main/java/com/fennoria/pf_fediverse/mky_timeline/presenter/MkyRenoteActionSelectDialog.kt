/*
 * Shows a menu dialog with three actions on a note: plain renote, quote, and renote into a
 * channel. Each item pairs an icon in the action color with a localized label. Each click goes
 * straight to the matching callback passed in, so the caller decides what each choice does. This
 * function only builds the list in a fixed order and hands it to the shared menu dialog.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note
import org.jetbrains.compose.resources.stringResource
import resources.Res.string as RenoteMenuStrings
import resources.renoteLabel
import resources.quoteLabel
import resources.channelLabel

/**
 * リノート、チャンネル、引用の選択
 */
@Composable
fun MkyRenoteActionSelectDialog(
    note: Note,
    viewModel: MkyTimelineViewModel,
    theme: Theme,
    onRenoteClick: () -> Unit,
    onQuoteClick: () -> Unit,
    onRenoteToChannelClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    //-----------------------
    // メニュー
    val menuItems = listOf(
        MenuItem(
            IconResOrUrl.IconRes.from(
                TPIcons2.BsReposted,
                FuncColor.action,
            ),
            text = stringResource(RenoteMenuStrings.renoteLabel),
            onClick = onRenoteClick
        ),
        MenuItem(
            IconResOrUrl.IconRes.from(
                TPIcons2.Quote,
                FuncColor.action,
            ),
            text = stringResource(RenoteMenuStrings.quoteLabel),
            onClick = onQuoteClick
        ),

        MenuItem(
            IconResOrUrl.IconRes.from(
                TPIcons2.Forum,
                FuncColor.action,
            ),
            text = stringResource(RenoteMenuStrings.channelLabel),
            onClick = onRenoteToChannelClick
        ),
    )

    // Dismissing the dialog and pressing the footer button both call the same onDismiss, so the
    // caller has one place that closes the dialog.
    FennoRiaMenuDialog(
        title = { drawRenoteActionTitle() },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismiss = onDismiss) },
    )
}
