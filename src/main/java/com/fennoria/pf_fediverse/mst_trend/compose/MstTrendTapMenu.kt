/*
 * Builds and shows a tap menu for a trending hashtag. The public composable gets its items from
 * createMenuItems and passes them to FennoRiaMenuDialog, with the tag name as the title and a
 * footer that only dismisses. Every item runs its action and then calls onDismiss, so the dialog
 * closes after any choice. In debug mode an extra item launches tryToShowTrendJsonDump on the view
 * model's scope. That call loads the stored trend JSON and shows it through the presenter, or
 * reports a missing record or an error through the pager view model.
 */
package com.fennoria.pf_fediverse.mst_trend.compose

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
import com.fennoria.pf_fediverse.mst_trend.MstTrendViewModel
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.launch
import torvanix.api.entity.Tag
import org.jetbrains.compose.resources.stringResource
import res.Res
import res.compose_fragment_title

@Composable
fun MstTrendTapMenu(
    tag: Tag,
    model: MstTrendViewModel,
    presenter: SimpleJsonViewerPresenter,
    onTagClick: (tag: Tag) -> Unit,
    onHashtagClick: (hashTag: String) -> Unit,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    // The clipboard manager is taken from PlatformUtil rather than from a parameter, so the copy
    // item writes to the platform clipboard.
    val menuItems = createMenuItems(
        tag,
        model,
        PlatformUtil.clipboardManager,
        onTagClick,
        onHashtagClick,
        onDismiss,
        presenter
    )
    FennoRiaMenuDialog(
        title = {
            MenuDialogTitleRow(
                title = tag.name,
                null,
                theme = theme,
                modifier = Modifier.fillMaxWidth().padding(16.dp, 16.dp),
            )
        },
        theme = theme,
        items = menuItems,
        onDismiss = onDismiss,
        footer = { FennoRiaDialogSimpleFooterRow(onDismiss) }
    )
}

/**
 * This must be Composable because stringResource is a composable call. A new list is built on each
 * recomposition, in the order search, compose, copy, then the optional debug item.
 */
@Composable
private fun createMenuItems(
    tag: Tag,
    model: MstTrendViewModel,
    manager: ClipboardManager,
    onTagClick: (tag: Tag) -> Unit,
    onHashtagClick: (hashTag: String) -> Unit,
    onDismiss: () -> Unit,
    presenter: SimpleJsonViewerPresenter,
): MutableList<MenuItem> {
    val composeTitle = stringResource(Res.string.compose_fragment_title)
    val menuItems = mutableListOf<MenuItem>()
    menuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Search, FuncColor.view),
        title = tag.name,
        onClick = {
            onTagClick(tag)
            onDismiss()
        },
    )
    // The compose and copy items both prefix the name with "#", so a tag named "kotlin" becomes
    // "#kotlin". The search item instead passes the Tag object itself, without a prefix.
    menuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Publish, FuncColor.action),
        title = composeTitle,
        onClick = {
            onHashtagClick("#" + tag.name)
            onDismiss()
        },
    )
    menuItems.addMenuByAction(
        menu = MenuActionType2.Copy,
        onClick = {
            manager.copyText("#" + tag.name)
            onDismiss()
        },
    )
    // The debug item is added only when TkConfig.debugMode is true at the time of composition.
    if (TkConfig.debugMode) {
        menuItems.addMenuByAction(
            menu = MenuActionType2.Debug,
            onClick = {
                model.viewModelScope.launch {
                    tryToShowTrendJsonDump(tag, model, presenter)
                }
                onDismiss()
            },
        )
    }
    return menuItems
}

/**
 * A null result from loadTrendJson shows a fixed snackbar-or-toast message and returns. Any
 * Throwable is logged and handed to the pager view model's handleException, so nothing propagates
 * to the launching coroutine.
 */
private suspend fun tryToShowTrendJsonDump(
    tag: Tag,
    model: MstTrendViewModel,
    presenter: SimpleJsonViewerPresenter,
) {
    try {
        val json = model.loadTrendJson(tag.name)
        if (json == null) {
            model.pagerFragmentViewModel.showSnackbarOrToast("トレンドのJSONデータが見つかりません")
            return
        }
        presenter.showJsonDump(json)
    } catch (throwable: Throwable) {
        model.logger.ee("showTrendJsonDump error", throwable)
        model.pagerFragmentViewModel.handleException(throwable)
    }
}
