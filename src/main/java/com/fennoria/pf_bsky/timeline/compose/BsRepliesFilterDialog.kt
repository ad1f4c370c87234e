/*
 * Builds a Bluesky pane's replies-filter menu dialog and a nested dialog for a like-count
 * threshold. Picking one of three exclusive modes writes it into info.param, updates local state
 * so the check icon moves, and calls saveWithRefresh. The like-count row raises a flag that shows
 * BsLikeCountFilterDialog; its choice is stored in hideRepliesByLikeCount, saved the same way, and
 * the flag is cleared. saveWithRefresh acts only on the home deck, copying both settings to the
 * pager's pane info, rebuilding its JSON and redrawing.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import resources.Res.string as CommonStrings
import resources.footerButtonLabel
import resources.Res.string as ProviderRegistry
import resources.bsSheetRepliesFilterLikeCountN
import resources.bsSheetRepliesFilterNone
import resources.bsSheetRepliesFilterShowAll
import resources.bsSheetRepliesFilterTitle
import resources.bsSheetRepliesFilterToFollowed
import resources.bsSheetRepliesFilterToMe
import resources.likeCountPrefDialogLabelOrOver
import resources.likeCountPrefDialogLabelShowAll
import resources.likeCountPrefDialogTitle

@Composable
fun BsRepliesFilterDialog(info: PaneInfo, model: BsTimelineViewModel, onDismiss: () -> Unit) {
    val theme = Theme.currentTheme
    // いいね数ダイアログの表示状態
    val value: MutableState<Boolean> = remember {
        mutableStateOf(
            false,
        )
    }

    // Rebuilt on each recomposition, so icons and labels are recomputed from current values every
    // time.
    val items = ArrayList<MenuItem>()
    // 説明行（タップしても何もしない）
    items.addMenuItem(
        icon = null,
        text = stringResource(ProviderRegistry.bsSheetRepliesFilterNone),
        onClick = {},
    )
    // --- 以下、モード選択（チェックボックス的に先頭にアイコン）
    run {
        // Seeded once from the saved mode; the icons below compare against this state, and each
        // handler writes it so the check mark moves to the tapped row on recomposition.
        val mode = remember { mutableStateOf(info.param.blueskyRepliesFilterMode) }
        val _currentValue = mode.value
        // --- メイン：自分宛
        items.addMenuItem(
            icon = if (_currentValue == PaneParam.BlueskyRepliesFilterMode.ToMeOnly)
                IconResOrUrl.IconRes.from(TPIcons2.Check)
            else
                IconResOrUrl.IconRes.from(TPIcons2.DOC, TPColor.COLOR_TRANSPARENT)
        ,
            text = stringResource(ProviderRegistry.bsSheetRepliesFilterToMe),
            onClick = remember(info,model) { {
                // The param is written before saving so that saveWithRefresh copies the new mode.
                info.param.blueskyRepliesFilterMode = PaneParam.BlueskyRepliesFilterMode.ToMeOnly
                mode.value = PaneParam.BlueskyRepliesFilterMode.ToMeOnly
                saveWithRefresh(info, model)
            }},
        )

        // --- フォロイーのみ
        items.addMenuItem(
            icon = if (_currentValue == PaneParam.BlueskyRepliesFilterMode.FollowedOnly)
                IconResOrUrl.IconRes.from(TPIcons2.Check)
            else
                IconResOrUrl.IconRes.from(TPIcons2.DOC, TPColor.COLOR_TRANSPARENT)
        ,
            text = stringResource(ProviderRegistry.bsSheetRepliesFilterToFollowed),
            onClick = remember(info,model) { {
                info.param.blueskyRepliesFilterMode = PaneParam.BlueskyRepliesFilterMode.FollowedOnly
                mode.value = PaneParam.BlueskyRepliesFilterMode.FollowedOnly
                saveWithRefresh(info, model)
            }},
        )

        // --- すべて表示
        items.addMenuItem(
            icon = if (_currentValue == PaneParam.BlueskyRepliesFilterMode.ShowAll)
                IconResOrUrl.IconRes.from(TPIcons2.Check)
            else
                IconResOrUrl.IconRes.from(TPIcons2.DOC, TPColor.COLOR_TRANSPARENT)
        ,
            text = stringResource(ProviderRegistry.bsSheetRepliesFilterShowAll),
            onClick = remember(info,model) { {
                info.param.blueskyRepliesFilterMode = PaneParam.BlueskyRepliesFilterMode.ShowAll
                mode.value = PaneParam.BlueskyRepliesFilterMode.ShowAll
                saveWithRefresh(info, model)
            }},
        )
    }

    // --- いいね数
    items.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.TaiLiked),
        text = stringResource(
            ProviderRegistry.bsSheetRepliesFilterLikeCountN,
            info.param.hideRepliesByLikeCount
        ),
        onClick = remember { { value.value = true } },
    )

    // The footer button and a dismissal both call onDismiss and close the whole menu.
    FennoRiaMenuDialog(
        title = {
            MenuDialogTitleRow(
                title = stringResource(ProviderRegistry.bsSheetRepliesFilterTitle),
                theme = theme,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp)
            )
        },
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onClick = onDismiss,
                text = stringResource(CommonStrings.footerButtonLabel),
            )
        })
    if (value.value) {
        // Dismissing only clears the flag; selecting stores the count, saves, then clears the
        // flag, closing the nested dialog while the outer menu stays open.
        BsLikeCountFilterDialog(info, remember { { value.value = false } }, remember(info,model) { {
            info.param.hideRepliesByLikeCount = it
            saveWithRefresh(info, model)
            value.value = false
        } })
    }
}

@Composable
@Suppress("UNUSED_PARAMETER", "LocalVariableName", "UNUSED_VARIABLE")
private fun BsLikeCountFilterDialog(info: PaneInfo, onDismiss: () -> Unit, onSelect: (Int) -> Unit) {
    val theme = Theme.currentTheme
    // Read at composition to choose which row gets the check icon; 0 is the show-all choice.
    val _value = info.param.hideRepliesByLikeCount
    val items = ArrayList<MenuItem>()
    // --- CB, アイテムタイトル
    items.addMenuItem(
        icon = if (_value == 0)
            IconResOrUrl.IconRes.from(TPIcons2.Check)
        else
            IconResOrUrl.IconRes.from(TPIcons2.DOC, TPColor.COLOR_TRANSPARENT),
        text = stringResource(ProviderRegistry.likeCountPrefDialogLabelShowAll),
        onClick = {
            onSelect(0)
        },
    )
    // Adds 15 threshold rows after the show-all row, 16 in all; e.g. with a saved value of 3 only
    // the "3 or over" row gets the check and the rest get a transparent icon.
    for (count in 1..15) {
        items.addMenuItem(
            icon = if (_value == count)
                IconResOrUrl.IconRes.from(TPIcons2.Check)
            else
                IconResOrUrl.IconRes.from(TPIcons2.DOC, TPColor.COLOR_TRANSPARENT),
            text = stringResource(ProviderRegistry.likeCountPrefDialogLabelOrOver, count),
            onClick = {
                onSelect(count)
            },
        )
    }
    FennoRiaMenuDialog(
        title = {
            MenuDialogTitleRow(
                title = stringResource(ProviderRegistry.likeCountPrefDialogTitle),
                theme = theme,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp)
            )
        },
        items = items,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogSimpleFooterRow(
                onClick = onDismiss,
            )
        }
    )
}

private fun saveWithRefresh(info: PaneInfo, model: BsTimelineViewModel) {
    // Unless the main activity is on the home deck, returns at once: nothing is saved, copied or
    // redrawn, though the handler's change to info.param stays.
    if (!model.mainActivityViewModel.isHomeDeck) return
    model.mainActivityViewModel.saveDeckIfHome()
    // Both settings are copied on every call, whichever one changed, before the pane info JSON is
    // rebuilt and the timeline redrawn.
    model.pagerFragmentViewModel.paneInfo.param.blueskyRepliesFilterMode = info.param.blueskyRepliesFilterMode
    model.pagerFragmentViewModel.paneInfo.param.hideRepliesByLikeCount = info.param.hideRepliesByLikeCount
    model.pagerFragmentViewModel.recreatePaneInfoJson()
    model.redraw()
}
