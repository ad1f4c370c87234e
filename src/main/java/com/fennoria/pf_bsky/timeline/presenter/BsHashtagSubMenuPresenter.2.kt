package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

import jp.quasatro.util.MyLog

import org.jetbrains.compose.resources.stringResource

import resources.Res
import resources.cancel
import resources.hashtag_mute_confirm_message
import resources.ok
import resources.post_with_hashtag

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

@Composable
private fun HashtagSubMenuDialog(
    hashtag: String,
    loginProfile: ActorDefsProfileViewBasic?,
    model: BsTimelineViewModel,
    theme: Theme,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {

    // Item creation uses remember and stringResource, so it has to run inside composition, here in
    // the dialog's body.
    val menuItems = createHashtagSubMenuItems(hashtag, loginProfile, model, onConfirm, onDismiss)
    FennoRiaMenuDialog(
        titleView = { FennoRiaTitleRow(title = "#$hashtag", showDivider = true) },
        menuItems = menuItems,
        onDismissMenu = onConfirm,
        theme = theme,
        footerView = { FennoRiaDialogSimpleFooterRow(onConfirm) }
    )
}

@Composable
private fun createHashtagSubMenuItems(
    hashtag: String,
    loginProfile: ActorDefsProfileViewBasic?,
    model: BsTimelineViewModel,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
): MutableList<MenuItem> {
    // Items are appended in display order: search, user-only search, post, mute.
    val menuItems = mutableListOf<MenuItem>()

    // Search hashtag
    menuItems.addMenuItem(
        iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Search, FuncColor.view),
        title = "#$hashtag",
        onSelected = remember(hashtag, model, onConfirm, onDismiss) {
            {
                MyLog.dd("Search hashtag: #$hashtag")
                model.dispatch(BsTimelineViewModel.Effect.ShowSearchActivity("#$hashtag"))
                // onConfirm runs before onDismiss, after the effect is dispatched; the other
                // search and post items keep the same order.
                onConfirm()
                onDismiss()
            }
        }
    )

    // If the user is logged in
    if (loginProfile != null) {
        // Search with Account
        menuItems.addMenuItem(
            iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.AccountCircle, FuncColor.view),
            title = "#$hashtag (User Only)",
            onSelected = remember(hashtag, loginProfile, model, onConfirm, onDismiss) {
                {
                    MyLog.dd("Search hashtag from user: #$hashtag from:${loginProfile.handle}")
                    // The query combines the hashtag with a from: filter on the logged-in user's
                    // handle, so results are limited to that user's posts.
                    model.dispatch(BsTimelineViewModel.Effect.ShowSearchActivity("#$hashtag from:${loginProfile.handle}"))
                    onConfirm()
                    onDismiss()
                }
            }
        )
    }

    // Post with hashtag
    menuItems.addMenuItem(
        iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Publish, FuncColor.action),
        title = stringResource(Res.string.post_with_hashtag),
        onSelected = remember(hashtag, model, onConfirm, onDismiss) {
            {
                MyLog.dd("Post with hashtag: #$hashtag")
                model.dispatch(
                    BsTimelineViewModel.Effect.ShowPublishActivity(
                        initialText = " #$hashtag",
                        chooseFileType = 0
                    )
                )
                onConfirm()
                onDismiss()
            }
        }
    )

    // Mute hashtag
    menuItems.addMenuByAction(
        MenuActionType2.MuteHashtag,
        onSelected = remember(hashtag, model) {
            {
                MyLog.dd("Mute hashtag: #$hashtag")
                // Unlike the other items, this one neither calls onConfirm nor onDismiss; closing
                // is left to the confirmation step, and the hashtag is passed with its leading
                // '#'.
                model.hashtagSubMenuPresenter.confirmHashtagMute("#$hashtag", model)
            }
        }
    )
    return menuItems
}

@Composable
private fun HashtagMuteConfirmDialog(
    hashtag: String,
    theme: Theme,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // The message item itself does nothing when selected
    val menuItems = listOf(
        MenuItem(
            iconResOrUrl = null,
            title = stringResource(Res.string.hashtag_mute_confirm_message),
            onSelected = remember { {} }
        )
    )
    FennoRiaMenuDialog(
        titleView = { FennoRiaTitleRow(title = hashtag, showDivider = true) },
        menuItems = menuItems,
        onDismissMenu = onDismiss,
        theme = theme,
        footerView = {
            FennoRiaDialogFooterRow(
                positiveButtonText = stringResource(Res.string.ok),
                onPositiveButtonClick = onConfirm,
                negativeButtonText = stringResource(Res.string.cancel),
                onNegativeButtonClick = onDismiss
            )
        }
    )
}
