package com.fennoria.pf_fediverse.mky_profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.TPMisskeyComposeEmojiUtil
import com.fennoria.core_compose.account_relationship_dialog.ThemeColorHelper
import com.fennoria.core_compose.dispatchAction
import com.fennoria.core_compose.rememberHapticFeedback
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.actualUrl
import com.fennoria.domain_fediverse.getEmojisOrEmpty
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_core.presenter.UrlSubMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyNameRowArea
import com.fennoria.public_resource.R
import misskey4j.entity.User
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.follow
import resources.followers
import resources.following
import resources.label
import resources.media
import resources.posts
import resources.unfollow

// 14sp のラベル文字列を表示するコンテンツ
internal val labelContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(Res.string.label), fontSize = 14.sp)
}

/**
 * The Misskey profile pane: banner, icon, names, relation marks and role badges, bio, fields, URL,
 * date of joining, counts and the action buttons. Taps go to the view model, whose effects reach
 * [listener] through [MkyProfileScreenEffectCollector]; the mention, message and name taps, and
 * those on the bio's and fields' links, hashtags and mentions, go to the listener directly.
 */
@Composable
fun MkyProfileScreen(model: MkyProfileViewModel, listener: MkyProfileScreenListener) {
    LaunchedEffect(Unit) {
        model.effect.collect(MkyProfileScreenEffectCollector<Unit>(listener))
    }
    // The view model's dialogs: the user menu ("…") and those that it and the follow button open.
    model.userOtherMenuPresenter.HandleUserMenuDialog()
    model.userOtherMenuPresenter.HandleCopyDialog()
    model.listMemberPresenter2.HandleListMemberDialog()
    model.muteUserPresenter.HandleMuteUserDialog(model.pagerFragmentViewModel) { model.onMuteStatusChanged() }
    model.followUnfollowPresenter.HandleFollowUnfollowDialog(model.pagerFragmentViewModel) { model.onFollowStatusChanged() }
    model.blockUserPresenter.HandleBlockUserDialog(model.pagerFragmentViewModel) { model.onBlockStatusChanged() }
    model.multiAccountRelationManagerPresenter.HandleMultiAccountRelationManagerDialog()
    val uiState by model.uiState.collectAsState()
    val isRefreshing by model.isRefreshing.collectAsState()
    val user = uiState.profile
    val theme = Theme.currentTheme
    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        if (uiState.isLoading || isRefreshing) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        if (user == null) {
            uiState.error?.let { Text(text = it, modifier = Modifier.padding(16.dp)) }
            return@Column
        }
        user.bannerUrl?.let { banner ->
            AsyncImage(
                model = banner,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().height(120.dp).clickable { model.navigateToImageViewer(banner) },
            )
        }
        Row(modifier = Modifier.padding(8.dp)) {
            AsyncImage(
                model = user.avatarUrl,
                contentDescription = null,
                modifier = Modifier.size(64.dp).clip(CircleShape)
                    .clickable { user.avatarUrl?.let { model.navigateToImageViewer(it) } },
            )
            Column(modifier = Modifier.padding(start = 8.dp)) {
                MkyNameRowArea(
                    user, 1.4f, uiState.uiConfig, true, theme, theme.systemTextColor, null, showMute = uiState.muted,
                    textColor = ThemeColorHelper.textColor(theme), emojiMap = uiState.serverEmojiMap,
                )
                val screenName = user.getScreenNameWithHost()
                Text(text = "@$screenName", modifier = Modifier.clickable { listener.onClickScreenName(screenName) })
            }
        }
        Row(modifier = Modifier.padding(horizontal = 8.dp)) {
            if (uiState.relationship?.isFollowed == true) TPComposeUtil2.BorderedText(stringResource(R.string.followed), 1f)
            if (uiState.relationship?.isBlocking == true) TPComposeUtil2.BorderedText(stringResource(R.string.blocking), 1f)
            user.badgeRoles.orEmpty().sortedWith(MkyRoleBadgesComparator<Unit>()).forEach { TPComposeUtil2.BorderedText(it.name, 1f) }
        }
        // The bio and the fields' names and values: a long tap on a link opens the link menu, whose search goes to the listener.
        val urlSubMenuPresenter = remember { UrlSubMenuPresenter(model.logger) }
        urlSubMenuPresenter.HandleUrlContextMenuDialog()
        val onLongClickLink = { link: String ->
            urlSubMenuPresenter.showUrlContextMenu(link, model.pagerFragmentViewModel) { listener.onClickShowSearch(it) }
        }
        user.description?.let { bio ->
            MkyProfileText(bio, user, uiState, listener, Modifier.padding(8.dp), { listener.onLongClickBio(bio) }, onLongClickLink)
        }
        user.fields.orEmpty().forEach { field ->
            Row(modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp)) {
                MkyProfileText(field.name, user, uiState, listener, Modifier.weight(0.35f), {}, onLongClickLink)
                MkyProfileText(field.value, user, uiState, listener, Modifier.weight(0.65f), {}, onLongClickLink)
            }
        }
        val url = user.actualUrl(model.pagerFragmentViewModel.tabAccountInstanceName)
        Text(text = url, fontSize = 14.sp, modifier = Modifier.padding(8.dp).clickable { model.navigateToUrl(url) })
        Text(
            text = "since: ${TPFediverseDateTimeUtil.formatSince(LocalContext.current, user.createdAt)}",
            fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 8.dp),
        )
        Row(modifier = Modifier.padding(horizontal = 8.dp)) {
            profileCount(stringResource(Res.string.posts), user.notesCount) { model.navigateToUserTimeline() }
            profileCount(stringResource(Res.string.following), user.followingCount) { model.navigateToFollowing() }
            profileCount(stringResource(Res.string.followers), user.followersCount) { model.navigateToFollowers() }
        }
        Row(modifier = Modifier.padding(8.dp)) {
            if (uiState.isMe) {
                profileButton("プロフィール編集", false) { model.navigateToProfileEdit() }
            } else {
                profileButton("@", false) { listener.onClickSendMention(user.toUserWrap) }
                profileButton("DM", false) { listener.onClickSendDm(user.toUserWrap) }
                val following = uiState.relationship?.isFollowing == true
                profileButton(stringResource(if (following) Res.string.unfollow else Res.string.follow), !following) {
                    model.toggleFollow()
                }
                profileButton("…", false) { model.showUserMenu() }
            }
            profileButton(stringResource(Res.string.media), false) { model.navigateToMediaUserTimeline() }
        }
    }
}

/**
 * Misskey text (MFM) with its emoji, as MkyUserItem draws a user's bio: a tap on a link, a hashtag or a mention goes to
 * [listener], a long tap on a link to [onLongClickLink], one elsewhere to [onLongClick].
 */
@Composable
private fun MkyProfileText(
    text: String,
    user: User,
    uiState: MkyProfileViewModel.UiState,
    listener: MkyProfileScreenListener,
    modifier: Modifier,
    onLongClick: () -> Unit,
    onLongClickLink: (String) -> Unit,
) {
    val theme = Theme.currentTheme
    val emojiCounter = remember { mutableIntStateOf(0) }
    val content = remember(text, uiState.serverEmojiMap, uiState.uiConfig) {
        val tpEmojis = MkyUtil.convertToTPEmojis(text, user.getEmojisOrEmpty(), uiState.serverEmojiMap)
        TPMisskeyComposeEmojiUtil.misskeyMfmToAnnotatedString(text, tpEmojis, uiState.uiConfig, EmojiSizeType.Body, true, emojiCounter, theme)
    }
    val haptic = rememberHapticFeedback()
    MyClickableText(
        text = content.annotatedString,
        modifier = modifier,
        style = TextStyle(color = ThemeColorHelper.textColor(theme), fontSize = 14.sp),
        onClick = { offset, _, _ ->
            content.annotatedString.dispatchAction(offset, listener::onClickTextLink, listener::onClickHashtag, listener::onClickScreenName)
        },
        onLongClick = { offset, _, _ ->
            content.annotatedString.dispatchAction(offset, { haptic.performLongPressHaptic(); onLongClickLink(it) }, fallbackAction = onLongClick)
        },
        inlineContent = content.inlineContentMap,
        interactionSource = remember { MutableInteractionSource() },
    )
}

@Composable
private fun profileCount(caption: String, count: Long?, onClick: () -> Unit) {
    Text(
        text = "${count ?: 0} $caption",
        fontSize = 14.sp,
        modifier = Modifier.padding(end = 12.dp).clickable(onClick = onClick),
    )
}

@Composable
private fun profileButton(text: String, highlighted: Boolean, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(8.dp),
        colors = if (highlighted) ButtonDefaults.buttonColors() else ButtonDefaults.outlinedButtonColors(),
        modifier = Modifier.padding(horizontal = 2.dp),
    ) {
        Text(text = text, fontSize = 14.sp, fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal)
    }
}
