/*
 * Shows a menu dialog for choosing how a Misskey pane treats renotes: hide, fold or show. The
 * pane's current mode is read when the dialog composes, and only that entry gets a check icon.
 * Picking an entry writes the new mode into the pane's parameters and passes it through
 * saveWithRefresh to the pager's pane info and the view model. The dialog then closes.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.menu_dialog.MenuDialogTitleRow
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.hide_read_renotes_header
import resources.hide_read_renotes_title
import resources.menu_footer_button_label
import resources.renote_mode_fold
import resources.renote_mode_hide
import resources.renote_mode_show

@Composable
internal fun HideReadRenotesDialog(info: PaneInfo, model: MkyTimelineViewModel, onDismiss: () -> Unit) {
    val theme = Theme.currentTheme
    // The item list is rebuilt on each composition, so the checked entry follows whatever mode
    // info.param holds at that moment.
    val items = ArrayList<MenuItem>().apply {
        // Header item without action
        addMenuItem(null, text = stringResource(Res.string.hide_read_renotes_header), onClick = {})
        val mode = info.param.misskeyHideRenoteMode
        // The current mode gets the check icon. The other two get the DOC icon tinted transparent,
        // so they show no visible mark. For example, with mode Fold only the second entry is
        // checked.
        addMenuItem(if (mode == PaneParam.MisskeyHideRenoteMode.Hide)
                        IconResOrUrl.IconRes.from(TPIcons2.Check)
                    else IconResOrUrl.IconRes.from(TPIcons2.DOC, TPColor.COLOR_TRANSPARENT),
            text = stringResource(Res.string.renote_mode_hide),
            onClick = { info.param.misskeyHideRenoteMode = PaneParam.MisskeyHideRenoteMode.Hide
            saveWithRefresh(info, model); onDismiss() })
        // The mode is written to info.param before saveWithRefresh runs, because that function
        // copies the value from info.param. When saveWithRefresh returns early, the change still
        // stays in info.param.
        addMenuItem(if (mode == PaneParam.MisskeyHideRenoteMode.Fold)
                        IconResOrUrl.IconRes.from(TPIcons2.Check)
                    else IconResOrUrl.IconRes.from(TPIcons2.DOC, TPColor.COLOR_TRANSPARENT),
            text = stringResource(Res.string.renote_mode_fold),
            onClick = { info.param.misskeyHideRenoteMode = PaneParam.MisskeyHideRenoteMode.Fold
            saveWithRefresh(info, model); onDismiss() })
        // Show follows the same order as the other entries: set the mode, save and refresh, then
        // dismiss.
        addMenuItem(if (mode == PaneParam.MisskeyHideRenoteMode.Show)
                        IconResOrUrl.IconRes.from(TPIcons2.Check)
                    else IconResOrUrl.IconRes.from(TPIcons2.DOC, TPColor.COLOR_TRANSPARENT),
            text = stringResource(Res.string.renote_mode_show),
            onClick = { info.param.misskeyHideRenoteMode = PaneParam.MisskeyHideRenoteMode.Show
            saveWithRefresh(info, model); onDismiss() })
    }
    // The footer button and any outside dismissal both call the same onDismiss, so closing the
    // dialog without picking leaves the mode unchanged.
    FennoRiaMenuDialog(
        title = {
            MenuDialogTitleRow(stringResource(Res.string.hide_read_renotes_title), theme = theme,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp))
        },
        items = items,
        footer = { FennoRiaDialogSimpleFooterRow(onDismiss, stringResource(Res.string.menu_footer_button_label)) },
        onDismiss = onDismiss,
        theme = theme,
    )
}

// Only the home deck persists the mode and gets refreshed
private fun saveWithRefresh(info: PaneInfo, model: MkyTimelineViewModel) {
    // Outside the home deck nothing is saved, copied or redrawn.
    if (!model.mainActivityViewModel.isHomeDeck) return
    model.mainActivityViewModel.saveDeckIfHome()
    // The mode is copied into the pager's pane info first, so the JSON rebuilt on the next line
    // carries the new value.
    model.pagerFragmentViewModel.paneInfo.param.misskeyHideRenoteMode = info.param.misskeyHideRenoteMode
    model.pagerFragmentViewModel.recreatePaneInfoJson()
    // Redraw runs last, after the pane JSON has been rebuilt with the new mode.
    model.redraw()
}
