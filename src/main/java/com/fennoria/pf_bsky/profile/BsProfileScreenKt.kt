/*
 * Builds a Bluesky profile screen in Compose, plus reusable pieces for drawing parts of a profile.
 * BsProfileScreen collects several StateFlows from BsProfileViewModel: a redraw counter, the UI
 * state, a refreshing flag, and the add-to-list and block dialog states. It hands every click from
 * ProfileArea back to a model method, and only the other-menu handler receives the listener.
 * One-shot side effects travel the other way through CmpCollectProfileScreenEffect, which turns
 * them into browser opens, snackbars or event-bus posts. The public helpers (name row, known
 * followers, PDS endpoint) take plain values and a Theme, not the view model.
 */
package com.fennoria.pf_bsky.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.compose.rememberAsyncImagePainter
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.ProfileOtherButton
import com.fennoria.core_compose.appIcon
import com.fennoria.core_compose.painter
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.UserWrap
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.fennoria.core.event.CmpEventBus
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_bsky.displayNameOrHandle
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.domain.MuteConfig
import com.fennoria.pf_bsky.R
import org.koin.compose.koinInject
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.core_compose.toColor
import com.fennoria.core_compose.toColor
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.followed_by
import resources.followed_by_and_one_other
import resources.followed_by_and_others
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsKnownFollowers
import work.socialhub.kbsky.model.com.atproto.label.LabelDefsLabel
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import com.fennoria.core_compose.account_relationship_dialog.ThemeColorHelper
import com.fennoria.core_compose.getPainter
import com.fennoria.core_compose.idColorValue
import jp.quasatro.util.MyLog
import work.socialhub.kbsky.model.plc.DIDDetails

/**
 * Listener whose callbacks all ignore their argument, so the preview can compose BsProfileScreen
 * without a hosting screen.
 */
private val dummyBsProfileScreenListener = object : BsProfileScreenListener {
    override fun onClickOpenWithOfficialApp(accountWrap: UserWrap) {}
    override fun onClickAddToList(accountWrap: ActorDefsProfileViewBasic) {}
    override fun onClickShowUserMediaPosts(accountWrap: UserWrap) {}
    override fun onClickShowUserVideoPosts(accountWrap: UserWrap) {}
    override fun onClickSearchFromUserPosts(accountWrap: UserWrap) {}
    override fun onClickShowUserLists(accountWrap: UserWrap) {}
    override fun onClickShowUserLikes(accountWrap: UserWrap) {}
}

/**
 * Header area: a banner at the top, the avatar at the bottom-left and an optional extra button at
 * the bottom-right. The box is 160dp tall and the banner is 120dp, so the avatar partly overlaps
 * the banner's lower edge.
 */
@Composable
private fun BannerAndIconArea(
    bannerUrl: String?,
    handle: String,
    avatarUrl: String?,
    onClickBanner: () -> Unit,
    onClickUserIcon: () -> Unit,
    onClickOtherButton: (() -> Unit)? = null,
) {
    // In inspection (preview) mode the banner is not loaded and the app icon is used as the avatar placeholder
    val isAppIcon = LocalInspectionMode.current
    // Total height is 128 + 32 = 160dp, which leaves room below the 120dp banner for the lower
    // part of the avatar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(128.dp + 32.dp)
    ) {
        // 96 + 16 + 8 = 120dp. The loaded banner and the fallback box both use this height, so the
        // avatar's position does not depend on whether a banner exists.
        val bannerHeight = 96.dp + 16.dp + 8.dp
        // The banner is loaded only when a URL is present and the code is not running in a
        // preview. It is cropped to fill the full width, and tapping it forwards to onClickBanner.
        if (bannerUrl != null && !isAppIcon) {
            AsyncImage(
                model = bannerUrl,
                contentDescription = "banner of $handle",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth()
                    .height(bannerHeight)
                    .clickable {
                        // println writes to standard output before the callback runs.
                        println("ProfileArea: onClickBanner")
                        onClickBanner()
                    }
            )
        } else {
            // Fallback when there is no banner URL or in preview: a solid fixed-colour block of
            // the same height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(bannerHeight)
                    .background(Color(0xFF1D86FF.toInt()))
            )
        }

        // Shared by the outer box and the clickable image modifier, so the tap target and the
        // drawn square stay the same size.
        val iconSize = 72.dp
        // A null avatar URL uses the generic account-circle icon. Otherwise an async painter loads
        // the URL. In preview mode that painter gets the app icon as a placeholder, and outside
        // preview it has no placeholder.
        val painter = if (avatarUrl == null) {
            TPIcons2.AccountCircle.painter
        } else {
            val placeholderPainter = if (isAppIcon) {
                TPIcons2.Companion.appIcon.painter
            } else null
            rememberAsyncImagePainter(
                model = avatarUrl,
                placeholder = placeholderPainter,
            )
        }
        // The icon sits bottom-left with 4dp padding. Within the 160dp box it therefore spans from
        // 160 − 4 − 72 = 84dp to 156dp, overlapping the banner's 0–120dp band by 36dp.
        Box(
            modifier = Modifier
                .padding(4.dp)
                .size(iconSize)
                .align(Alignment.BottomStart)
        ) {
            // Size and click handling come first. Clip and border are appended only when rounded
            // thumbnails are enabled, and the Image adds 2dp of inner padding so the picture sits
            // inside the 2dp border.
            var iconModifier = Modifier
                .size(iconSize)
                .clickable {
                    println("ProfileArea: onClickUserIcon")
                    onClickUserIcon()
                }
            // Read during composition. RoundedCornerShape(50) means 50 percent corners, which
            // gives the border the same circle as the clip.
            if (TPConfig2.useRoundedThumbnail.value) {
                iconModifier = iconModifier
                    .clip(CircleShape)
                    .border(2.dp, Color(TPColor.COLOR_WHITE_FF.value), RoundedCornerShape(50))
            }
            Image(
                painter = painter,
                contentDescription = "icon of $handle",
                modifier = iconModifier.padding(2.dp)
            )
        }

        // The default null callback hides the extra button entirely.
        if (onClickOtherButton != null) {
            ProfileOtherButton(
                onClickOtherButton,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 8.dp)
            )
        }
    }
}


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
    // Any change to this state recomposes the whole screen, including the dialogs below.
    val uiState by model.uiState.collectAsState()

    // Started before the early return below, so side effects from the model are handled even while
    // no profile has loaded yet.
    CmpCollectProfileScreenEffect(model)

    // Also composed before the early return, so the follow confirmation can appear regardless of
    // profile state. Confirm and dismiss go to separate model methods.
    if (uiState.showConfirmFollowDialog) {
        FollowConfirmDialog(
            onConfirm = { model.confirmFollowAction() },
            onDismiss = { model.dismissFollowConfirmDialog() },
        )
    }

    // Until a detailed profile exists, nothing below is composed: no profile body, no add-to-list
    // dialog and no block dialog.
    val detailed = uiState.userProfileDetailed ?: return

    // Collected only once a profile exists. It drives the thin progress bar at the top of
    // ProfileArea.
    val isRefreshing by model.isRefreshing.collectAsState()

    // A new redrawCount value gives this subtree a new identity. ProfileArea is then rebuilt from
    // scratch, discarding state remembered inside it such as scroll position and label expansion.
    key(redrawCount) {
        // Every callback forwards straight to the model. Only the other-menu handler also receives
        // the screen listener, and tapping the posts count goes to navigateToUserTimeline.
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
    // Composed on each pass with its own view model's state. Dismissing it calls
    // hideAddToListDialog on that view model.
    AddToListDialog(
        model.addToListViewModel,
        uiState = addToListUiState,
        onDismiss = { model.addToListViewModel.hideAddToListDialog() },
    )

    // ミュート・ブロック
    val blockUserUiState by model.blockUserUiState.collectAsState()
    // After a mute or block change, the mute set is logged, the initial loader is restarted with
    // true, and redraw is requested so the key above rebuilds the profile area.
    BsBlockUserDialog(
        uiState = blockUserUiState,
        onUpdated = {
            println("MuteConfig.usersSet: " + MuteConfig.usersSet)
            model.startInitialLoaderLauncher(true)
            model.redraw()
        },
    )
}

/**
 * Stateless profile body. From top to bottom it draws: refresh bar, banner, avatar and action
 * buttons, names, labels, bio, counts, creation date and known followers. Every interaction is
 * passed up through the callbacks.
 */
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
    // The whole profile scrolls as one column. Its scroll state is remembered inside the caller's
    // key block, so a redraw resets it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
    ) {
        // Shown only while the model reports a refresh in progress.
        if (isRefreshing) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }

        // バナー画像
        if (detailed.banner?.isNotEmpty() == true) {
            // Drawn only when the banner string is non-null and non-empty: 120dp tall, cropped,
            // and tappable. Otherwise a 40dp spacer keeps the avatar row away from the top edge.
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

        // Avatar on the left. The weighted spacer pushes all buttons to the row's right end.
        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // アバター画像 (長押しでデバッグ用)
            if (detailed.avatar != null) {
                // Omitted entirely when the avatar is null. A tap goes to the icon handler and a
                // long press goes to the debug handler.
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

            Spacer(modifier = Modifier.weight(1f))

            // Your own profile gets only the edit button. Other profiles get post, message and
            // follow or unfollow. The trailing menu button appears in both cases.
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
                // A non-null following record on the viewer state chooses the unfollow label. Both
                // branches call the same callback, so the model decides what a tap does, and only
                // the follow button is highlighted.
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

        // Receives uiState so the check mark can follow the verification flag held in the view
        // model.
        NameAndScreenNameColumns(detailed, uiState, onClickVerifiedIcon)

        // Visibility is driven entirely by the UI state flag. Dismissing goes back to the model,
        // which must clear that flag.
        if (uiState.showVerifierDialog) {
            VerifierDialog(detailed, onDismiss = onDismissVerifierDialog)
        }

        // Uses the one-argument LabelerRowArea, which shows every label without any source filter.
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
            // Null counts are shown as 0. Each count is tappable and passes the profile to its own
            // handler.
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

        // The timestamp is shown exactly as stored, for example "2023-07-01T00:00:00.000000Z" in
        // the preview, with no formatting.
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
        // Skipped when the list is null or empty. Otherwise every follower in the list gets an
        // icon, and tapping anywhere in the block, icons included, calls the same area handler.
        if (!knownFollowers.isNullOrEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClickKnownFollowersArea() }
                    .padding(4.dp),
            ) {
                // Heading text comes from an Android string resource.
                Text(
                    text = stringResource(R.string.title_known_followers),
                    fontWeight = FontWeight.Bold,
                )
                // The icons sit in a plain Row that does not wrap.
                Row {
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

/**
 * Private three-argument overload used by ProfileArea: the display name falls back to the handle,
 * and the handle is shown below it with an "@" prefix.
 */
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
            // The check mark appears only when the UI state marks the account as verified. Tapping
            // it calls onClickVerifiedIcon.
            if (uiState.isVerified) {
                Text(
                    text = "✓",
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .clickable { onClickVerifiedIcon() },
                )
            }
        }
        // The handle is prefixed with "@" at 14sp, under the bold name.
        Text(
            text = "@" + detailed.handle,
            fontSize = 14.sp,
        )
    }
}

/**
 * One-argument overload: shows only a label count until tapped, then lists each label's value.
 * Each tap toggles between the two views.
 */
@Composable
private fun LabelerRowArea(
    detailed: ActorDefsProfileViewDetailed,
) {
    // Guards against null even though ProfileArea already checks for non-empty labels before
    // calling.
    val labels = detailed.labels ?: return
    // Remembered across recompositions, but reset when the caller's redraw key changes.
    val expanded = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(4.dp))
            .clickable { expanded.value = !expanded.value },
    ) {
        // For example, three labels show "Labels: 3". The individual values appear only while
        // expanded.
        Text(text = "Labels: ${labels.size}", fontSize = 12.sp)
        if (expanded.value) {
            labels.forEach { label ->
                Text(text = label.`val`, fontSize = 12.sp)
            }
        }
    }
}

/**
 * Highlighted buttons use the default filled colours and bold text. Others use outlined-button
 * colours with normal weight. The Float font size is converted to sp.
 */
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

/**
 * Draws nothing at all, not even a placeholder, when the actor or its avatar is null. The caller's
 * modifier comes first, so padding passed in sits outside the 36dp icon.
 */
@Composable
fun KnownFollowerIcon(
    actor: ActorDefsProfileViewBasic?,
    modifier: Modifier,
    onClickUserIcon: () -> Unit,
) {
    if (actor?.avatar != null) {
        // The app icon is shown while the avatar URL loads.
        val painter = rememberAsyncImagePainter(
            model = actor.avatar,
            placeholder = TPIcons2.appIcon.painter,
        )
        // Accessibility text uses the display name, or the handle when there is no display name.
        val contentDesc = "icon of " + actor.displayNameOrHandle
        // Size and click are fixed here. Circular clipping and a 1dp border are added only when
        // rounded thumbnails are enabled.
        var iconModifier = modifier
            .size(36.dp)
            .clickable {
                println("KnownFollowerIcon: onClickUserIcon")
                onClickUserIcon()
            }
        // Same rounded-thumbnail switch as the profile header, but with a thinner border.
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

/**
 * Bridges the model's one-shot effects to platform services. The snackbar and event buses come
 * from Koin, and the URI handler comes from the composition.
 */
@Composable
fun CmpCollectProfileScreenEffect(
    model: BsProfileViewModel,
) {
    val snackbarEventBus: SnackbarEventBus = koinInject()
    val cmpEventBus: CmpEventBus = koinInject()
    val uriHandler = LocalUriHandler.current

    // Keyed on Unit, so collection starts once when this composable enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        // Each effect is mapped to one action: open the URL, show a snackbar message, or post the
        // wrapped event.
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

/**
 * Preview with a sample profile. There is no avatar or banner, so it shows the 40dp spacer and no
 * avatar image.
 */
@Preview
@Composable
private fun BsProfileScreenPreview() {
    // Runs before the view model is created.
    TPComposeUtil2.prepareCommonPreviewConfig()

    // Built directly, without Koin injection.
    val model = BsProfileViewModel()
    // Sample data with fixed counts and timestamps. The bio contains a newline-separated URL so
    // link handling can be seen in the preview.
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
    // Passes the sample profile and a default UiState to the model before the screen is composed.
    model.setPreviewData(detailed, null, BsProfileViewModel.UiState())

    // Uses the no-op listener, so the other-menu path does nothing in the preview.
    BsProfileScreen(model, dummyBsProfileScreenListener)
}

/**
 * Shows up to three overlapping follower avatars followed by a sentence naming the first two.
 * Icons report the tapped follower's handle, and the sentence reports a general followers click.
 */
@Composable
fun KnownFollowersArea(
    knownFollowers: ActorDefsKnownFollowers?,
    fontSize: Float,
    theme: Theme,
    onClickHandle: (String) -> Unit,
    onFollowersClick: () -> Unit,
) {
    // A null value renders nothing.
    if (knownFollowers == null) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ){
        // getOrNull means a list shorter than three yields nulls, which KnownFollowerIcon draws as
        // nothing.
        val kf1 = knownFollowers.followers.getOrNull(0)
        val kf2 = knownFollowers.followers.getOrNull(1)
        val kf3 = knownFollowers.followers.getOrNull(2)
        // The total count, which may be larger than the number of followers in the list. Both the
        // box width and the wording are based on it.
        val kfCount = knownFollowers.count
        // 36 matches KnownFollowerIcon's fixed size. Each further icon is shifted by a third of
        // that, 12dp.
        val iconSize = 36f
        val kfSpacing = iconSize / 3
        // Overlapping icons: the box widens by one spacing step per additional follower shown
        Box(
            modifier = Modifier
                    .size((iconSize + kfSpacing * (if (kfCount == 1) 0 else if (kfCount == 2) 1 else 2)).dp, iconSize.dp)
        ) {
            // Drawn in reverse so the first follower is composed last and sits on top. Start
            // offsets are 24, 12 and 0dp, and the box is 36, 48 or 60dp wide for one, two, or
            // three or more followers.
            KnownFollowerIcon(
                kf3,
                Modifier.padding(start = (kfSpacing * 2).dp),
                onClickUserIcon = {
                    onClickHandle(kf3?.handle ?: "")
                }
            )
            KnownFollowerIcon(
                kf2,
                Modifier.padding(start = (kfSpacing * 1).dp),
                onClickUserIcon = {
                    onClickHandle(kf2?.handle ?: "")
                }
            )
            KnownFollowerIcon(
                kf1,
                Modifier.padding(start = (kfSpacing * 0).dp),

                onClickUserIcon = {
                    onClickHandle(kf1?.handle ?: "")
                }
            )
        }
        // One follower names one person. Two or three followers name the first two, joined by ",
        // ". Three uses the "and one other" form. Larger counts pass count − 2 as the remainder,
        // so a count of 7 gives "5".
        val description = when (kfCount) {
            1 -> stringResource(Res.string.followed_by, kf1?.displayNameOrHandle ?: "")
            2 -> {
                val names = "${kf1?.displayNameOrHandle ?: ""}, ${kf2?.displayNameOrHandle ?: ""}"
                stringResource(Res.string.followed_by, names)
            }
            3 -> {
                val names = "${kf1?.displayNameOrHandle ?: ""}, ${kf2?.displayNameOrHandle ?: ""}"
                stringResource(Res.string.followed_by_and_one_other, names)
            }
            else -> {
                val formatString = Res.string.followed_by_and_others
                val names = "${kf1?.displayNameOrHandle ?: ""}, ${kf2?.displayNameOrHandle ?: ""}"
                stringResource(formatString, names, (kfCount - 2).toString())
            }
        }
        // Font size scales from 12sp, so a fontSize of 1.5 gives 18sp. The whole sentence is one
        // tap target for the followers handler.
        Text(
            text = description,
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = theme.toColor,
                fontSize = 12.sp * fontSize,
                fontFamily = TPComposeFontProvider.myFontFamily
            ),
            modifier = Modifier
                .clickable {
                    println("KnownFollowersArea: onClickFollowers")
                    onFollowersClick()
                }
                .padding(horizontal = 4.dp, vertical = 4.dp),
        )
    }
}

/**
 * Four-argument overload: keeps only labels whose source DID is in the accepted labeler list, and
 * returns when none remain. Tapping a label opens a dialog with its value.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun LabelerRowArea(
    detailed: ActorDefsProfileViewDetailed,
    state: BsProfileViewModel.UiState,
    fontSize: Float,
    theme: Theme,
) {
    val labels = detailed.labels
        ?.filter { label ->
            label.src in state.acceptLabelerDids
        }
    if (labels.isNullOrEmpty()) return
    // Holds the tapped label and whether the dialog is open. Closing the dialog does not clear the
    // data.
    var dialogData by remember { mutableStateOf<LabelerDialogData?>(null) }
    var showDialog by remember { mutableStateOf(false) }
    // Shared by the dialog body and the label texts, scaled from 13sp by fontSize.
    val textStyle = TextStyle(
        color = theme.systemTextColor.toColor,
        fontSize = 13.sp * fontSize,
        fontFamily = TPComposeFontProvider.myFontFamily
    )
    // Composed on every pass, with its visibility controlled by showDialog. Both dismissing and
    // confirming simply close it.
    FennoRiaDialog(show = showDialog,
        title = {
            Text(
                text = dialogData?.description ?: "",
                style = TextStyle(
                    color = theme.systemTextColor.toColor,
                    fontSize = 13.sp * fontSize,
                    fontFamily = TPComposeFontProvider.myFontFamily
                ),
            )
        },
        text = buildAnnotatedString { append(dialogData?.description ?: "") },
        textStyle = textStyle,
        onDismissRequest = { showDialog = false },
        confirmButtonListener = { showDialog = false }
    )
    // Wraps labels onto new lines when they do not fit in one row.
    FlowRow(
        modifier = Modifier
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Center
    ) {
        // Each label is its own tap target with 4dp padding inside the clickable area.
        labels.forEach { label: LabelDefsLabel ->
            Text(
                text = label.`val`,
                style = textStyle,
                modifier = Modifier
                    .clickable {
                        // dialogData is set before showDialog, so the dialog reads this label's
                        // value when it opens. Both the title and the body show the same `val`
                        // text.
                        dialogData = LabelerDialogData(description = label.`val`)
                        showDialog = true
                    }
                    .padding(4.dp),
            )
        }
    }
}

/**
 * Public overload driven by plain values. The name row can carry a mute icon, verifier and
 * verified badges, and a trailing spinner. The "@" handle line is emitted as a sibling after the
 * Row, so the caller's container decides how the two lines stack.
 */
@Composable
fun NameAndScreenNameColumns(
    withModifier: Boolean,
    name: String,
    screenName: String,
    fontSizeSp: Float,
    theme: Theme,
    muted: Boolean,
    verified: Boolean,
    verifier: Boolean,
    onClickVerifiedIcon: () -> Unit = {}
) {
    // Tapping the verifier badge only writes a debug log line.
    fun onClickVerifierIcon() {
        MyLog.dd("onClickVerifierIcon")
    }

    // Logs, then calls the parameter of the same name, so a verified-badge tap reaches the caller.
    fun onClickVerifiedIcon() {
        MyLog.dd("onClickVerifiedIcon")
        onClickVerifiedIcon.invoke()
    }

    // Read once and shared by the name and handle text.
    val myFontFamily = TPComposeFontProvider.myFontFamily
    // Name and spinner use the theme's body text colour, while the handle uses the ID colour.
    val bodyTextColorValue = ThemeColorHelper.bodyTextColorValue(theme)
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // name with an optional inline mute icon
        val inlineContentMap = LinkedHashMap<String, InlineTextContent>()
        // When muted, a space and an inline icon are appended after the name. The icon is
        // registered in inlineContentMap, which the Text below receives, and is sized at 20 ×
        // fontSizeSp dp, so 1.2 gives 24dp.
        val nameText = buildAnnotatedString {
            append(name)
            if (muted) {
                append(" ")
                TPComposeUtil2.appendIconInlineContent(
                    this,
                    inlineContentMap,
                    icon = TPIcons2.MuteChat.icon,
                    alternateText = "Muted",
                    modifier = Modifier.size((20 * fontSizeSp).dp)
                )
            }
        }
        // Name size is 16sp × fontSizeSp.
        Text(
            text = nameText,
            modifier = Modifier.padding(4.dp),
            textAlign = TextAlign.Start,
            inlineContent = inlineContentMap,
            style = TextStyle(
                color = bodyTextColorValue,
                fontSize = 16.sp * fontSizeSp,
                fontFamily = myFontFamily,
            ),
        )
        // The verifier badge comes before the verified badge. Both are 16 × fontSizeSp dp and
        // clipped to circles.
        if (verifier) {
            Image(
                painter = painterResource(TPIcons2.VerifierCheck.icon.drawableResource),
                contentDescription = null,
                modifier = Modifier
                    .size((16 * fontSizeSp).dp)
                    .clip(CircleShape)
                    .clickable { onClickVerifierIcon() }
            )
        }
        // The 4dp gap is added only when both badges are shown.
        if (verified) {
            if (verifier) {
                Spacer(modifier = Modifier.size(4.dp))
            }
            Image(
                painter = painterResource(TPIcons2.VerifiedCheck.icon.drawableResource),
                contentDescription = null,
                modifier = Modifier
                    .size((16 * fontSizeSp).dp)
                    .clip(CircleShape)
                    .clickable { onClickVerifiedIcon() }
            )
        }
        // The filling weighted spacer pushes the indeterminate spinner to the far end of the row,
        // sized 18 × fontSizeSp dp.
        if (withModifier) {
            // progress indicator pushed to the end of the row
            Spacer(modifier = Modifier.weight(1f, true))
            CircularProgressIndicator(
                modifier = Modifier
                    .size((18 * fontSizeSp).dp)
                    .padding(4.dp)
                    .align(Alignment.CenterVertically),
                color = bodyTextColorValue,
                strokeWidth = 1.dp,
            )
        }
    }
    // Full-width handle line at 12sp × fontSizeSp, with no top padding so it sits close to the
    // name row.
    Text(
        text = "@$screenName",
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 4.dp),
        textAlign = TextAlign.Start,
        style = TextStyle(
            color = idColorValue(theme),
            fontSize = 12.sp * fontSizeSp,
            fontFamily = myFontFamily,
        ),
    )
}

/**
 * Shows the PDS endpoint from the DID details, with a database icon only when an endpoint exists.
 */
@Composable
@Suppress("MaxLineLength")
fun PdsArea(details: DIDDetails?, idFontSizeSp: Float, theme: Theme) {
    // Null details give a null endpoint, which hides the icon.
    val pdsEndpoint = details?.pdsEndpoint()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, end = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is 18dp and tinted with the default icon colour.
        pdsEndpoint?.let {
            Icon(
                painter = TPIcons2.Database.getPainter(),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = TPColor.ICON_DEFAULT_COLOR.toColor,
            )
        }
        // Without an endpoint a single space is shown, so the Text still takes up one line.
        Text(
            text = pdsEndpoint ?: " ",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2.dp, vertical = 2.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = idColorValue(theme),
                fontSize = 12.sp * idFontSizeSp,
                fontFamily = TPComposeFontProvider.myFontFamily,
            ),
        )
    }
}
