package com.fennoria.pf_bsky.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.domain.Theme
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.pf_bsky.timeline.compose.BsAddToListDialog
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelection

@Composable
fun BsProfileScreen(
    model: BsProfileViewModel,
    listener: BsProfileScreenListener,
) {
    // redrawCount starts at 0 until the flow emits. Each change restarts the LaunchedEffect keyed
    // on it.
    val redrawCount by model.redrawCount.collectAsState(0)
    println("BsProfileScreen: $redrawCount")
    LaunchedEffect(redrawCount) {
        // 必要な処理(とりあえず空で)
    }
    val uiState = model.uiState.collectAsState().value

    // フォロー/解除確認ダイアログの表示
    if (uiState.showFollowConfirmDialog && uiState.followConfirmUser != null) {
        // This dialog only shows when followConfirmUser is set, so tabAccount is assumed to be
        // present whenever the confirm dialog is open. If it is null, the !! throws.
        val tabAccount = model.pagerFragmentViewModel.tabAccount!!
        val profile = uiState.followConfirmUser!!
        // The third argument is true when viewer.following is set. That means the user is already
        // followed, so confirming this dialog will unfollow.
        ProfileFollowConfirmDialog(
            tabAccount,
            profile.handleWithoutDefaultDomain,
            (profile.viewer?.following != null),
            onConfirm = remember(model) {
                {
                    model.handleFollowConfirmDialogOk()
                }
            },
            onDismiss = remember(model) {
                {
                    model.handleFollowConfirmDialogCancel()
                }
            },
        )
    }

    // プロフィール画像/その他メニューの表示
    model.profileOtherMenuPresenter.HandleProfileOtherMenuDialog()
    model.profileOtherMenuPresenter.HandleProfileCopySelectionDialog()
    model.profileDebugMenuPresenter.HandleProfileDebugMenuDialog()

    val profile = uiState.profile
    val isInspectionMode = LocalInspectionMode.current
    // The cache lookup runs once per composition of this screen, because remember has no keys. A
    // later change to targetScreenName does not refresh userWrap.
    val userWrap = remember {
        if (isInspectionMode) {
            BlueskyDBCache.sScreenNameToUserWrapCache.get("sample-user.example")
        } else {
            val targetScreenName = model.targetScreenName
            if (targetScreenName != null) {
                BlueskyDBCache.sScreenNameToUserWrapCache.get(targetScreenName)
            } else {
                null
            }
        }
    }
    val fontScale = uiState.uiConfig.fontScale
    val isMe = uiState.isMe
    // While profile is null, the cached user fills in the banner, icon and names, so the header is
    // not blank during loading. With no cache entry, only the loading indicator shows.
    if (profile == null) {
        // プロフィールの取得中は、以下を表示：
        // - バナー画像とアイコン画像
        // - 名前とスクリーンネーム
        // - DBキャッシュが取得できる場合はユーザ情報を使って表示 / それ以外の場合はローディングを表示
        if (userWrap != null) {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                BannerAndIconArea(
                    userWrap.bannerUrl,
                    userWrap.name,
                    userWrap.avatarUrl,
                    onAvatarClick = {},
                    onBannerClick = {},
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp, 0.dp, 8.dp, 8.dp),
                ) {
                    NameAndScreenNameColumns(
                        false,
                        userWrap.name,
                        userWrap.screenName.handleWithoutDefaultDomain,
                        fontScale,
                        Theme.currentTheme,
                        uiState.muted,
                        false,
                        false,
                    )
                }
                LoadingAndSpacer()
            }
        } else {
            Column {
                LoadingAndSpacer()
            }
        }
    } else {
        // プロフィール概要エリア
        val convoView = uiState.chatForMember
        // isRefreshing is collected only after a profile has loaded, because pull-to-refresh
        // exists only in ProfileArea.
        val isRefreshing = model.isRefreshing.collectAsState().value
        val convoId = convoView?.id
        ProfileArea(
            isMe,
            isRefreshing,
            convoId,
            profile,
            fontScale,
            Theme.currentTheme,
            uiState,
            remember(model) {
                { detailed ->
                    model.onClickDetailed(detailed)
                }
            },
            { model.onFollowButtonClick(it) },
            { chatId -> model.onChatButtonClick(chatId) },
            { model.onFollowingCountClick(it) },
            { model.onFollowersCountClick(it) },
            { model.onRefresh() },
            { model.onPostsCountClick(it) },
            { detailed -> model.onMentionClick(detailed) },
            { detailed -> model.onOtherMenuClick(listener, detailed) },
            { detailed -> model.onMuteClick(detailed) },
            { model.onBlockClick(it) },
            { detailed -> model.onAddToListClick(detailed) },
            { model.onAvatarClick(it) },
            { detailed -> model.onBannerClick(detailed) },
            { model.onLinkClick(it) },
            { model.onDebugMenuClick() },
            { model.onKnownFollowersClick() },
            { model.onListsClick() },
        )
    }
    // Preview and inspection mode skip these dialogs, which read live view-model state.
    if (!isInspectionMode) {
        // The add-to-list dialog shows only while showAddToListDialog is non-null. onDone clears
        // that state, which removes the dialog on the next recomposition.
        model.addToListViewModel.uiState.collectAsState().value.showAddToListDialog?.let { showAddToListDialog ->
            BsAddToListDialog(
                showAddToListDialog,
                model.addToListViewModel,
                onDone = remember(model) {
                    {
                        model.addToListViewModel.hideAddToListDialog()
                    }
                })
        }

        // The block confirmation shows only while the presenter holds a confirmDialogState.
        model.blockUserPresenter.uiState.collectAsState().value.confirmDialogState?.let { confirmDialogState ->
            GeneralPurposeConfirmDialogWithAccountSelection(confirmDialogState)
        }
    }
    // After a mute result, the profile is reloaded so the muted state and header reflect the
    // change.
    model.muteUserPresenter.HandleMuteUserDialog(onMuteResult = remember(model) {
        {
            model.reloadProfile()
        }
    })
}
