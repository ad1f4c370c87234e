/*
 * Shows a tap menu for one Misskey trend as a dialog titled with the trend name. `MkyTrendTapMenu`
 * builds the item list through `createMenuItems` and hands it to `FennoRiaMenuDialog`. Each item
 * runs its action and then calls `onDismiss`. In debug mode an extra item loads the trend's JSON
 * on the view model's scope and shows it through the presenter.
 */
package com.fennoria.pf_fediverse.mky_trend.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.fennoria.core.PlatformUtil
import com.fennoria.core.clipboard.ClipboardManager
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.menu_dialog.MenuDialogTitleRow
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mky_trend.MkyTrendViewModel
import misskey4j.entity.Trend
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.post_with_hashtag

/**
 * Both the dialog and its footer row call `onDismiss` to close the menu.
 */
@Composable
fun MkyTrendTapMenu(
    trend: Trend,
    model: MkyTrendViewModel,
    presenter: SimpleJsonViewerPresenter,
    onTrendSelected: (Trend) -> Unit,
    onHashtagSelected: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The theme is read once, so the title row and the dialog use the same theme.
    val currentTheme = Theme.currentTheme
    val clipboardManager = PlatformUtil.clipboardManager
    val menuItems = createMenuItems(
        trend,
        model,
        clipboardManager = clipboardManager,
        onTrendSelected = onTrendSelected,
        onHashtagSelected = onHashtagSelected,
        onDismiss = onDismiss,
        jsonViewerPresenter = presenter,
    )
    FennoRiaMenuDialog(
        title = {
            MenuDialogTitleRow(
                trend.name ?: "",
                null,
                theme = currentTheme,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp),
            )
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = currentTheme,
        footer = {
            FennoRiaDialogSimpleFooterRow(onDismiss)
        },
    )
}

@Composable
private fun createMenuItems(
    trend: Trend,
    viewModel: MkyTrendViewModel,
    clipboardManager: ClipboardManager,
    onTrendSelected: (Trend) -> Unit,
    onHashtagSelected: (String) -> Unit,
    onDismiss: () -> Unit,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
): List<MenuItem> {
    val hashtag = stringResource(Res.string.post_with_hashtag)
    // A null name becomes "", so the search item shows blank text and the hashtag and copy items
    // use just "#".
    val trendName = trend.name ?: ""
    return ArrayList<MenuItem>().apply {
        // Every item runs its own action first and then `onDismiss`.
        addMenuItem(
            IconResOrUrl.IconRes.from(TPIcons2.Search, FuncColor.view),
            text = trendName,
            onClick = {
                onTrendSelected(trend)
                onDismiss()
            },
        )
        // The hashtag text is "#" plus the name, so a trend named "cats" passes "#cats".
        addMenuItem(
            IconResOrUrl.IconRes.from(TPIcons2.Publish, FuncColor.action),
            text = hashtag,
            onClick = {
                onHashtagSelected("#" + trendName)
                onDismiss()
            },
        )
        // This copies the same "#"-prefixed text that the hashtag item passes on.
        addMenuByAction(MenuActionType2.Copy) {
            clipboardManager.copyText("#" + trendName)
            onDismiss()
        }
        if (TkConfig.debugMode) {
            addMenuByAction(MenuActionType2.Debug) {
                // The load runs on `viewModelScope`, so it is not tied to this dialog's
                // composition, and `onDismiss` runs at once, before the JSON arrives.
                viewModel.viewModelScope.launch {
                    tryToShowTrendJsonDump(trend, viewModel, jsonViewerPresenter)
                }
                onDismiss()
            }
        }
    }
}

/**
 * This suspends while `loadTrendJson` runs. A null result shows a message through the pager view
 * model. Any thrown error is logged and then passed to `handleException`.
 */
private suspend fun tryToShowTrendJsonDump(
    trend: Trend,
    model: MkyTrendViewModel,
    presenter: SimpleJsonViewerPresenter,
) {
    try {
        // A null trend name is looked up as "".
        val json = model.loadTrendJson(trend.name ?: "")
        if (json != null) {
            presenter.showJsonDump(json)
        } else {
            model.pagerFragmentViewModel.showSnackbarOrToast("トレンドのJSONデータが見つかりません")
        }
    } catch (e: Throwable) {
        model.logger.ee("showTrendJsonDump error", e)
        model.pagerFragmentViewModel.handleException(e)
    }
}
