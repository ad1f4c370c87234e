/*
 * Shows a menu for choosing how a timeline pane treats reposts that have already been read: hide,
 * fold or show. The item for the pane's current mode gets a check icon. Picking an item writes
 * that mode into info.param, calls saveWithRefresh and closes the dialog. saveWithRefresh acts
 * only on the home deck, where it saves the deck, copies the mode into the pager's pane info,
 * rebuilds that info's JSON and redraws the timeline.
 */
package com.fennoria.pf_bsky.timeline.compose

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
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.menu_title_other
import resources.read_reposts
import resources.read_reposts_fold
import resources.read_reposts_hide
import resources.read_reposts_show

@Composable
fun HideReadRepostsDialog(
    info: PaneInfo,
    model: BsTimelineViewModel,
    dismissAltDialog: () -> Unit,
) {
    val tpTheme = Theme.currentTheme
    // The list is rebuilt on each composition, so the check marks follow info.param. The first
    // entry has no icon and an empty click handler, and it acts as a label above the three
    // choices.
    ArrayList<MenuItem>().also { menuItemList ->
        menuItemList.addMenuItem(
            icon = null,
            text = stringResource(Res.string.read_reposts),
            onClick = {}
        )
        // Unselected modes get the DOC icon tinted transparent, so only the selected mode shows a
        // visible mark.
        menuItemList.addMenuItem(
            icon = if (info.param.blueskyHideRepostMode == PaneParam.BlueskyHideRepostMode.Hide) {
                IconResOrUrl.IconRes.from(TPIcons2.Check)
            } else {
                IconResOrUrl.IconRes.from(TPIcons2.DOC, TPColor.COLOR_TRANSPARENT)
            },
            text = stringResource(Res.string.read_reposts_hide),
            onClick = {
                info.param.blueskyHideRepostMode = PaneParam.BlueskyHideRepostMode.Hide
                saveWithRefresh(info, model)
                dismissAltDialog()
            })
        // Each choice sets the mode on info.param before saving, because saveWithRefresh reads the
        // new value from there.
        menuItemList.addMenuItem(
            icon = if (info.param.blueskyHideRepostMode == PaneParam.BlueskyHideRepostMode.Fold) {
                IconResOrUrl.IconRes.from(TPIcons2.Check)
            } else {
                IconResOrUrl.IconRes.from(TPIcons2.DOC, TPColor.COLOR_TRANSPARENT)
            },
            text = stringResource(Res.string.read_reposts_fold),
            onClick = {
                info.param.blueskyHideRepostMode = PaneParam.BlueskyHideRepostMode.Fold
                saveWithRefresh(info, model)
                dismissAltDialog()
            }
        )
        menuItemList.addMenuItem(
            icon = if (info.param.blueskyHideRepostMode == PaneParam.BlueskyHideRepostMode.Show) {
                IconResOrUrl.IconRes.from(TPIcons2.Check)
            } else {
                IconResOrUrl.IconRes.from(TPIcons2.DOC, TPColor.COLOR_TRANSPARENT)
            },
            text = stringResource(Res.string.read_reposts_show),
            onClick = {
                info.param.blueskyHideRepostMode = PaneParam.BlueskyHideRepostMode.Show
                saveWithRefresh(info, model)
                dismissAltDialog()
            }
        )

        // Dismissing the dialog or pressing the Cancel footer both call dismissAltDialog and leave
        // the mode unchanged.
        FennoRiaMenuDialog(
            title = {
                MenuDialogTitleRow(
                    title = stringResource(Res.string.menu_title_other),
                    theme = tpTheme,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                )
            },
            items = menuItemList,
            onDismiss = dismissAltDialog,
            theme = tpTheme,
            footer = {
                FennoRiaDialogSimpleFooterRow(
                    onClick = dismissAltDialog,
                    text = stringResource(Res.string.cancel),
                )
            }
        )
    }
}

/**
 * Pushes a mode already written into info.param through to the pager's pane info and refreshes the
 * timeline.
 */
private fun saveWithRefresh(
    info: PaneInfo,
    model: BsTimelineViewModel
) {
    // Outside the home deck this returns at once: info.param keeps the new mode, but nothing is
    // saved, copied or redrawn.
    if (model.mainActivityViewModel.isHomeDeck.not()) return
    model.mainActivityViewModel.saveDeckIfHome()
    // The mode is copied into the pager's pane info before its JSON is rebuilt, so the rebuilt
    // JSON carries the new value.
    model.pagerFragmentViewModel.paneInfo.param.blueskyHideRepostMode = info.param.blueskyHideRepostMode
    model.pagerFragmentViewModel.recreatePaneInfoJson()
    // The redraw runs only after the pane info and its JSON have been updated.
    model.redraw()
}
