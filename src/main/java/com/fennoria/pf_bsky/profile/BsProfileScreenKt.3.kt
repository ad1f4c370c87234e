package com.fennoria.pf_bsky.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.event.CmpEventBus
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_bsky.displayNameOrHandle
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.appIcon
import com.fennoria.core_compose.painter
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.pf_bsky.R
import org.koin.compose.koinInject
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

/**
 * This is a listener that does nothing, used only by the preview.
 */

/**
 * BlueSky プロフィール画面
 */
@Composable
fun BsProfileScreen(
    model: BsProfileViewModel,
    listener: BsProfileScreenListener,
) {
    // 再描画用のカウンタ
    val redrawCount by model.redrawCount.collectAsState()
    val uiState by model.uiState.collectAsState()

    // Side effects from the model are collected here, once per screen composition, before the
    // early return. Because of that, effects are still handled while the profile is loading.
    CmpCollectProfileScreenEffect(model)

    if (uiState.showConfirmFollowDialog) {
        FollowConfirmDialog(
            onConfirm = { model.confirmFollowAction() },
            onDismiss = { model.dismissFollowConfirmDialog() },
        )
    }

    // Nothing below this point is drawn until the detailed profile has loaded. The follow
    // confirmation dialog is placed above this return, so it can still appear while the profile is
    // null.
    val detailed = uiState.userProfileDetailed ?: return

    val isRefreshing by model.isRefreshing.collectAsState()

    // When redrawCount changes, everything inside this key is thrown away and composed again. That
    // also drops remembered state inside it, such as the scroll position and the label list's
    // expanded flag. model.redraw() relies on this to force a full repaint.
    key(redrawCount) {
        ProfileArea(
            detailed = detailed,
            uiState = uiState,
            isMe = model.isMe,
            isRefreshing = isRefreshing,
            onClickUserBanner = { model.onClickUserBanner(it) },
            onClickUserIcon = { model.onClickUserIcon(it) },
            onClickUrl = { model.onClickUrl(it) },
            onClickHashtag = { model.onClickHashtag(it) },
            onClickUserName = { model.onClickUserName(it) },
            onClickKnownFollowersArea = { model.onClickKnownFollowersArea() },
            onClickSendPostButton = { model.onClickSendPostButton(it) },
            onClickSendMessageButton = { model.onClickSendMessageButton(it) },
            onClickOtherMenuButton = { model.onClickOtherMenuButton(it, listener) },
            onClickDebugButton = { model.onClickDebugButton(it) },
            onClickFollowButton = { model.onClickFollowButton(it) },
            onClickFollowsCount = { model.onClickFollowsCount(it) },
            onClickFollowersCount = { model.onClickFollowersCount(it) },
            onClickPostsCount = { model.navigateToUserTimeline(it) },
            onClickEditProfileButton = { model.onClickEditProfileButton(it) },
            onClickVerifiedIcon = { model.onClickVerifiedIcon() },
            onDismissVerifierDialog = { model.onDismissVerifierDialog() },
            onClickCreatedAt = { model.onClickCreatedAt() },
        )
    }

    // リストに追加ダイアログ
    val addToListUiState by model.addToListViewModel.uiState.collectAsState()
    AddToListDialog(
        model.addToListViewModel,
        uiState = addToListUiState,
        onDismiss = { model.addToListViewModel.hideAddToListDialog() },
    )

    // ミュート・ブロック
    val blockUserUiState by model.blockUserUiState.collectAsState()
    // After a mute or block change, the profile is reloaded with the flag set to true and then
    // redrawn, so the new mute state shows on screen.
    BsBlockUserDialog(
        uiState = blockUserUiState,
        onUpdated = {
            println("MuteConfig.usersSet: " + MuteConfig.usersSet)
            model.startInitialLoaderLauncher(true)
            model.redraw()
        },
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ProfileArea(
    detailed: ActorDefsProfileViewDetailed,
    uiState: BsProfileViewModel.UiState,
    isMe: Boolean,
    isRefreshing: Boolean,
    onClickUserBanner: (ActorDefsProfileViewDetailed) -> Unit,
    onClickUserIcon: (ActorDefsProfileViewDetailed) -> Unit,
    onClickUrl: (String) -> Unit,
    onClickHashtag: (String) -> Unit,
    onClickUserName: (String) -> Unit,
    onClickKnownFollowersArea: () -> Unit,
    onClickSendPostButton: (ActorDefsProfileViewDetailed) -> Unit,
    onClickSendMessageButton: (ActorDefsProfileViewDetailed) -> Unit,
    onClickOtherMenuButton: (ActorDefsProfileViewDetailed) -> Unit,
    onClickDebugButton: (ActorDefsProfileViewDetailed) -> Unit,
    onClickFollowButton: (ActorDefsProfileViewDetailed) -> Unit,
    onClickFollowsCount: (ActorDefsProfileViewDetailed) -> Unit,
    onClickFollowersCount: (ActorDefsProfileViewDetailed) -> Unit,
    onClickPostsCount: (ActorDefsProfileViewDetailed) -> Unit,
    onClickEditProfileButton: (ActorDefsProfileViewDetailed) -> Unit,
    onClickVerifiedIcon: () -> Unit,
    onDismissVerifierDialog: () -> Unit,
    onClickCreatedAt: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
    ) {
        if (isRefreshing) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }

        // バナー画像
        if (detailed.banner?.isNotEmpty() == true) {
            Image(
                painter = rememberAsyncImagePainter(detailed.banner),
                contentDescription = "Banner image",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .clickable { onClickUserBanner(detailed) },
            )
        } else {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
            )
        }

        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // アバター画像 (長押しでデバッグ用)
            if (detailed.avatar != null) {
                // A long press on the avatar opens the debug action, and a normal tap opens the
                // icon. With no avatar, nothing is drawn here.
                Image(
                    painter = rememberAsyncImagePainter(detailed.avatar),
                    contentDescription = "Avatar image",
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .combinedClickable(
                            onClick = { onClickUserIcon(detailed) },
                            onLongClick = { onClickDebugButton(detailed) },
                        ),
                )
            }

            // This weighted spacer pushes the buttons to the right edge, whether or not an avatar
            // is present.
            Spacer(modifier = Modifier.weight(1f))

            // Your own profile shows only the edit button. Other users get the post, message and
            // follow buttons. The "…" menu is shown in both cases.
            if (isMe) {
                ProfileButton(text = "プロフィール編集", highlighted = false, fontSize = 14f) {
                    onClickEditProfileButton(detailed)
                }
            } else {
                ProfileButton(text = "投稿", highlighted = false, fontSize = 14f) {
                    onClickSendPostButton(detailed)
                }
                ProfileButton(text = "メッセージ", highlighted = false, fontSize = 14f) {
                    onClickSendMessageButton(detailed)
                }
                // A non-null viewer.following means the viewer already follows this user. Follow
                // and unfollow both go through the same callback, and only the label and highlight
                // differ.
                if (detailed.viewer?.following != null) {
                    // フォロー済み
                    ProfileButton(text = stringResource(R.string.button_unfollow), highlighted = false, fontSize = 14f) {
                        onClickFollowButton(detailed)
                    }
                } else {
                    ProfileButton(text = stringResource(R.string.button_follow), highlighted = true, fontSize = 14f) {
                        onClickFollowButton(detailed)
                    }
                }
            }
            ProfileButton(text = "…", highlighted = false, fontSize = 14f) {
                onClickOtherMenuButton(detailed)
            }
        }

        NameAndScreenNameColumns(detailed, uiState, onClickVerifiedIcon)

        // The verifier dialog is driven by uiState, so it stays open across recompositions until
        // onDismissVerifierDialog updates the state.
        if (uiState.showVerifierDialog) {
            VerifierDialog(detailed, onDismiss = onDismissVerifierDialog)
        }

        // The label area is shown only when the label list is non-null and non-empty.
        if (detailed.labels?.isNotEmpty() == true) {
            LabelerRowArea(detailed)
        }

        // 自己紹介
        HyperLinkText(
            text = detailed.description ?: "",
            onClickUrl = onClickUrl,
            onClickHashtag = onClickHashtag,
            onClickUserName = onClickUserName,
        )

        // 投稿数・フォロー数・フォロワー数
        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Missing counts are shown as 0 rather than hidden.
            Text(
                text = "${detailed.postsCount ?: 0} posts",
                modifier = Modifier.clickable { onClickPostsCount(detailed) },
            )
            Text(
                text = "${detailed.followsCount ?: 0} follows",
                modifier = Modifier.clickable { onClickFollowsCount(detailed) },
            )
            Text(
                text = "${detailed.followersCount ?: 0} followers",
                modifier = Modifier.clickable { onClickFollowersCount(detailed) },
            )
        }

        // The createdAt string is shown as received, without formatting. It is omitted when null.
        detailed.createdAt?.let { createdAt ->
            Text(
                text = createdAt,
                fontSize = 12.sp,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .clickable { onClickCreatedAt() },
            )
        }

        // 共通のフォロワー
        val knownFollowers = detailed.viewer?.knownFollowers?.followers
        // isNullOrEmpty also smart-casts knownFollowers to non-null for the loop below.
        if (!knownFollowers.isNullOrEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClickKnownFollowersArea() }
                    .padding(4.dp),
            ) {
                Text(
                    text = stringResource(R.string.title_known_followers),
                    fontWeight = FontWeight.Bold,
                )
                Row {
                    // Each follower icon uses the same callback as the whole area, so tapping an
                    // icon or the surrounding column leads to the same place.
                    knownFollowers.forEach { follower ->
                        KnownFollowerIcon(
                            follower,
                            Modifier.padding(2.dp),
                            onClickUserIcon = onClickKnownFollowersArea,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun NameAndScreenNameColumns(
    detailed: ActorDefsProfileViewDetailed,
    uiState: BsProfileViewModel.UiState,
    onClickVerifiedIcon: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = detailed.displayName ?: detailed.handle,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
            )
            // The check mark appears only when the state marks the user as verified. Tapping it
            // opens the verifier dialog.
            if (uiState.isVerified) {
                Text(
                    text = "✓",
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .clickable { onClickVerifiedIcon() },
                )
            }
        }
        Text(
            text = "@" + detailed.handle,
            fontSize = 14.sp,
        )
    }
}

@Composable
private fun LabelerRowArea(
    detailed: ActorDefsProfileViewDetailed,
) {
    val labels = detailed.labels ?: return
    // The expanded flag is local to this composition. It resets to collapsed on every redraw
    // through the key in BsProfileScreen.
    val expanded = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(4.dp))
            .clickable { expanded.value = !expanded.value },
    ) {
        // Collapsed, only the count shows, for example "Labels: 3". Tapping toggles the full list
        // of label values.
        Text(text = "Labels: ${labels.size}", fontSize = 12.sp)
        if (expanded.value) {
            labels.forEach { label ->
                Text(text = label.`val`, fontSize = 12.sp)
            }
        }
    }
}

@Composable
private fun ProfileButton(
    text: String,
    highlighted: Boolean,
    fontSize: Float,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(8.dp),
        colors = if (highlighted) ButtonDefaults.buttonColors() else ButtonDefaults.outlinedButtonColors(),
        modifier = Modifier.padding(horizontal = 2.dp),
    ) {
        Text(
            text = text,
            fontSize = fontSize.sp,
            fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal,
        )
    }
}

@Composable
fun KnownFollowerIcon(
    actor: ActorDefsProfileViewBasic?,
    modifier: Modifier,
    onClickUserIcon: () -> Unit,
) {
    // A null actor or a null avatar renders nothing at all, not even an empty 36dp slot. The app
    // icon is shown only while the avatar image is loading.
    if (actor?.avatar != null) {
        val painter = rememberAsyncImagePainter(
            model = actor.avatar,
            placeholder = TPIcons2.appIcon.painter,
        )
        // The content description falls back to the handle when there is no display name.
        val contentDesc = "icon of " + actor.displayNameOrHandle
        var iconModifier = modifier
            .size(36.dp)
            .clickable {
                println("KnownFollowerIcon: onClickUserIcon")
                onClickUserIcon()
            }
        // The rounded look is applied only when the config option is on. The image is clipped to a
        // circle first, then given a 1dp white border. RoundedCornerShape(50) is a 50% corner
        // radius, which matches the circle.
        if (TPConfig2.useRoundedThumbnail.value) {
            iconModifier = iconModifier
                .clip(CircleShape)
                .border(1.dp, Color(TPColor.COLOR_WHITE_FF.value), RoundedCornerShape(50))
        }
        Image(
            painter = painter,
            contentDescription = contentDesc,
            modifier = iconModifier,
        )
    }
}

@Composable
fun CmpCollectProfileScreenEffect(
    model: BsProfileViewModel,
) {
    val snackbarEventBus: SnackbarEventBus = koinInject()
    val cmpEventBus: CmpEventBus = koinInject()
    val uriHandler = LocalUriHandler.current

    // The Unit key means this collector starts once and is never restarted on recomposition. It is
    // cancelled only when this composable leaves the composition.
    LaunchedEffect(Unit) {
        model.effect.collect { effect ->
            when (effect) {
                is BsProfileViewModel.SideEffect.OpenBrowser -> {
                    uriHandler.openUri(effect.url)
                }

                is BsProfileViewModel.SideEffect.ShowSnackbar -> {
                    snackbarEventBus.show(effect.message)
                }

                is BsProfileViewModel.SideEffect.PostEvent -> {
                    cmpEventBus.post(effect.event)
                }
            }
        }
    }
}

@Preview
@Composable
private fun BsProfileScreenPreview() {
    TPComposeUtil2.prepareCommonPreviewConfig()

    // The preview injects fixed data through setPreviewData, so the screen renders without any
    // network loading. The avatar is null, so no avatar image is drawn.
    val model = BsProfileViewModel()
    val detailed = ActorDefsProfileViewDetailed().apply {
        did = "1"
        handle = "test-user.example"
        displayName = "テストユーザー"
        description = "こんにちは。\nBluesky用Androidアプリ「ぞーぺん」作ってます↓\nhttps://test-user.example/"
        avatar = null
        followersCount = 123
        followsCount = 456
        postsCount = 321
        indexedAt = "2023-07-01T00:00:00.000000Z"
        createdAt = "2023-07-01T00:00:00.000000Z"
    }
    model.setPreviewData(detailed, null, BsProfileViewModel.UiState())

    BsProfileScreen(model, dummyBsProfileScreenListener)
}
