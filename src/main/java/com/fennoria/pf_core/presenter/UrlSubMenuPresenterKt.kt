/*
 * Builds the URL context-menu dialog with four actions: open in the internal browser, open
 * externally, search for the URL, and copy it. Each action logs, does its work and then calls
 * onDismiss, so the dialog closes after any choice. The item list is rebuilt on every composition.
 * Composable values such as strings and the URI handler are read during composition and captured
 * by the click lambdas, because they cannot be read inside those lambdas.
 */
@file:JvmName("UrlSubMenuPresenterKt")

package com.fennoria.pf_core.presenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler
import com.fennoria.core.PlatformUtil
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_api.PagerFragmentViewModel
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.copied_to_clipboard
import resources.open_in_internal_browser

@Composable
internal fun UrlSubMenuDialog(
    url: String,
    pagerFragmentViewModel: PagerFragmentViewModel,
    showSearch: (String) -> Unit,
    theme: Theme,
    onDismiss: () -> Unit,
) {
    val menuItems =
        createUrlSubMenuItems(
            url = url,
            pagerFragmentViewModel = pagerFragmentViewModel,
            showSearch = showSearch,
            onDismiss = onDismiss,
        )
    // The title is left empty, and the footer row, outside dismissal and every item all close the
    // dialog through the same caller-supplied onDismiss.
    FennoRiaMenuDialog(
        title = {},
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
    ) {
        FennoRiaDialogSimpleFooterRow(
            onClick = onDismiss,
        )
    }
}

@Composable
private fun createUrlSubMenuItems(
    url: String,
    pagerFragmentViewModel: PagerFragmentViewModel,
    showSearch: (String) -> Unit,
    onDismiss: () -> Unit,
): List<MenuItem> {
    // Items are shown in the order they are added below.
    val menuItems = mutableListOf<MenuItem>()

    // 内部ブラウザ
    menuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Browser, FuncColor.share),
        title = stringResource(Res.string.open_in_internal_browser),
        onClick = {
            MyLog.dd("内部ブラウザで開く: url=$url")
            openUrlWithInternalBrowser(url, pagerFragmentViewModel)
            onDismiss.invoke()
        },
    )

    // Read during composition because composition locals cannot be accessed from the onClick
    // lambdas that use it.
    val uriHandler = LocalUriHandler.current

    // 外部ブラウザ
    menuItems.addMenuByAction(
        menu = MenuActionType2.OpenInBrowser,
        onClick = {
            MyLog.dd("ブラウザで開く: url=$url")
            openUrlWithExternalBrowser(url, pagerFragmentViewModel, uriHandler)
            onDismiss.invoke()
        },
    )

    // URLを検索
    menuItems.addMenuByAction(
        menu = MenuActionType2.SearchUrl,
        onClick = {
            MyLog.dd("URLを検索: url=$url")
            showSearch.invoke(url)
            onDismiss.invoke()
        },
    )

    // URLをコピー
    PlatformUtil.clipboardManager.let { clipboardManager ->
        val copiedMessage = stringResource(Res.string.copied_to_clipboard)
        // copiedMessage is resolved before the click for the same reason, and after copying the
        // view model shows it as a snackbar or toast.
        menuItems.addMenuByAction(
            menu = MenuActionType2.Copy,
            onClick = {
                MyLog.dd("URLをコピー: url=$url")
                clipboardManager.copyText(url)
                pagerFragmentViewModel.showSnackbarOrToast(copiedMessage)
                onDismiss.invoke()
            },
        )
    }
    // The returned list holds exactly the four items added above.
    return menuItems
}
