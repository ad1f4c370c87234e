/*
 * Builds the long-click menu dialog for a followed hashtag. The dialog function gets the platform
 * clipboard and asks createLongClickMenuItems for the entries. It then passes them to the shared
 * menu dialog with a "#name" title and a close footer. Every entry runs its action through the
 * view model or clipboard and then calls onDismiss, so the presenter's state is cleared after any
 * choice.
 */
@file:JvmName("MstFollowingHashtagLongClickMenuPresenterKt")

package com.fennoria.pf_fediverse.mst_following_hashtags.presenter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.core.PlatformUtil
import com.fennoria.core.clipboard.ClipboardManager
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.menu_dialog.MenuDialogTitleRow
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsViewModel
import torvanix.api.entity.Tag
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.copyToClipboardDone
import resources.strListMemberDestroy2
import resources.strReplyWithThisAccount

/**
 * フォロータグ長押しメニューダイアログ表示
 *
 * @param hashtag 対象のハッシュタグ
 * @param viewModel ViewModel参照
 * @param theme テーマ
 * @param onDismiss ダイアログを閉じる処理
 */
@Composable
internal fun MstFollowingHashtagLongClickMenuDialog(
    hashtag: Tag,
    viewModel: MstFollowingHashtagsViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
) {
    // メニューアイテムリストの構築
    val clipboardManager = PlatformUtil.getClipboardManager()
    // Item building is composable because titles are read through stringResource, so the list is
    // rebuilt on each recomposition of this dialog.
    val menuItemList = createLongClickMenuItems(hashtag, viewModel, clipboardManager, onDismiss)

    // ダイアログの組み立て
    FennoRiaMenuDialog(
        items = menuItemList,
        onDismiss = onDismiss,
        title = {
            MenuDialogTitleRow(
                "#" + hashtag.name,
                null,
                theme,
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 16.dp)
            )
        },
        footer = {
            FennoRiaDialogSimpleFooterRow(onClick = onDismiss)
        },
        theme = theme
    )
}

/**
 * 長押しメニューアイテムリストを作成
 */
@Composable
private fun createLongClickMenuItems(
    hashtag: Tag,
    viewModel: MstFollowingHashtagsViewModel,
    clipboardManager: ClipboardManager,
    onDismiss: () -> Unit
): List<MenuItem> {
    // Entries appear in the order they are added here: open the tag, post with it, copy it,
    // unfollow it.
    val array = mutableListOf<MenuItem>()

    // ハッシュタグをクリックした時と同じ処理
    array.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Search, FuncColor.view),
        title = "#" + hashtag.name,
        onClick = {
            viewModel.listener.onClick(hashtag)
            onDismiss()
        }
    )

    // このタグで投稿
    array.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Publish, FuncColor.action),
        title = stringResource(Res.string.strReplyWithThisAccount),
        onClick = {
            viewModel.listener.publishWithHashtag(" #" + hashtag.name)
            onDismiss()
        }
    )

    // タグ名をコピー
    val message = stringResource(Res.string.copyToClipboardDone)
    // The confirmation text is resolved above, outside this lambda, because stringResource can
    // only be read during composition and not from a click handler.
    array.addMenuByAction(MenuActionType2.Copy) {
        // Copies with a leading "#", so tag "kotlin" becomes "#kotlin"; the posting entry instead
        // prepends a space, giving " #kotlin".
        clipboardManager.copyText("#${hashtag.name}")
        viewModel.pagerFragmentViewModel.showSnackbarOrToast(message)
        onDismiss()
    }

    // フォロー解除
    array.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Remove, FuncColor.view),
        title = stringResource(Res.string.strListMemberDestroy2),
        onClick = {
            viewModel.unfollowHashtag(hashtag)
            onDismiss()
        }
    )

    return array
}
