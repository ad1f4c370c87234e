/*
 * Draws a Mastodon account's profile from MstProfileViewModel.uiState: header, avatar,
 * emoji-rendered name, relationship badges, bio and fields, counts, join date and action buttons.
 * MstProfileScreen collects state and effects and composes the presenters' dialog handlers before
 * it checks whether a profile is loaded. It then shows a loading or error text, or hands off to
 * ProfileArea, which lays the profile out in one scrolling column. MstHtmlText turns Mastodon HTML
 * into tappable text for both the bio and the field values.
 */
package com.fennoria.pf_fediverse.mst_profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Button
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.fennoria.core_compose.MyClickableText
import com.fennoria.core_compose.TPComposeEmojiUtil
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.TPMastodonComposeEmojiUtil
import com.fennoria.core_compose.dispatchAction
import com.fennoria.core_fediverse.getToUserWrap
import com.fennoria.core_fediverse.util.TPFediverseDateTimeUtil
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelection
import com.fennoria.public_resource.R
import torvanix.api.entity.Account

/**
 * Mastodon プロフィール画面
 *
 * Shows the profile in uiState and hands taps to the view model (navigation goes out as effects,
 * which MstProfileScreenEffectCollector forwards to the listener) or straight to the listener.
 */
@Composable
fun MstProfileScreen(
    viewModel: MstProfileViewModel,
    listener: MstProfileScreenListener,
) {
    // uiState is a StateFlow, so collectAsState yields its current value at once and recomposes on
    // each change.
    val uiState by viewModel.uiState.collectAsState()

    // Effects are collected here so that navigation reaches the fragment through the listener.
    LaunchedEffect(viewModel) {
        // The effect is keyed on viewModel, so a new view model restarts collection and the old
        // collector is cancelled.
        viewModel.effect.collect(MstProfileScreenEffectCollector(listener))
    }

    // The account-selection confirm dialog is drawn only while its state in uiState is non-null.
    uiState.confirmDialogWithAccountSelectionState?.let {
        GeneralPurposeConfirmDialogWithAccountSelection(it)
    }
    // These handlers are composed before the null-profile check below, so they stay in the
    // composition while the profile is loading or has failed.
    viewModel.userOtherMenuPresenter.HandleUserMenuDialog()
    viewModel.userOtherMenuPresenter.HandleCopyDialog()
    viewModel.hideBoostConfirmDialogPresenter.HandleHideBoostConfirmDialog()
    viewModel.listMemberPresenter2.HandleListMemberDialog()
    // The mute handler and the follow/unfollow handler get the same callback, which calls
    // onFollowStatusChanged.
    viewModel.muteUserPresenter.HandleMuteUserDialog(viewModel.pagerFragmentViewModel) {
        viewModel.onFollowStatusChanged()
    }
    viewModel.followUnfollowPresenter.HandleFollowUnfollowDialog(viewModel.pagerFragmentViewModel) {
        viewModel.onFollowStatusChanged()
    }
    viewModel.multiAccountRelationManagerPresenter.HandleMultiAccountRelationManagerDialog()
    viewModel.urlSubMenuPresenter.HandleUrlContextMenuDialog()

    val profile = uiState.profile
    // With no profile, the error message takes precedence over the loading text, and the return
    // keeps ProfileArea from being composed.
    if (profile == null) {
        Text(
            text = uiState.error ?: stringResource(R.string.loading_message),
            modifier = Modifier.padding(16.dp),
        )
        return
    }
    ProfileArea(viewModel, uiState, profile, listener)
}

@Composable
private fun ProfileArea(
    viewModel: MstProfileViewModel,
    uiState: MstProfileViewModel.UiState,
    profile: Account,
    listener: MstProfileScreenListener,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        // An empty header string is turned into null, so neither a null nor an empty header draws
        // an image; a tap opens the header in the image viewer.
        profile.header?.ifEmpty { null }?.let { header ->
            AsyncImage(
                model = header,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().height(120.dp).clickable { viewModel.navigateToImageViewer(header) },
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A tap on the avatar opens the avatar URL in the image viewer, by the same path as
            // the header.
            AsyncImage(
                model = profile.avatar,
                contentDescription = profile.displayName,
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .clickable { viewModel.navigateToImageViewer(profile.avatar) },
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                // 名前 (カスタム絵文字)
                val (name, nameEmojis) = remember(profile, uiState.emojis, uiState.uiConfig) {
                    // The name is recomputed only when profile, emojis or uiConfig change. The
                    // builder fills inlineContent while it writes the annotated string, and the
                    // resulting pair is split into name and nameEmojis.
                    val inlineContent = mutableMapOf<String, InlineTextContent>()
                    buildAnnotatedString {
                        // An empty display name falls back to userName, so a profile without a
                        // display name still shows a name.
                        TPComposeEmojiUtil.buildEmojiAnnotatedString(
                            this, profile.displayName.ifEmpty { profile.userName }, uiState.uiConfig, uiState.emojis,
                            inlineContent, EmojiSizeType.Name,
                        )
                    } to inlineContent
                }
                Text(
                    text = name,
                    inlineContent = nameEmojis,
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp,
                )
                // The handle is shown with a leading @, but the listener receives acct without it.
                Text(
                    text = "@" + profile.acct,
                    modifier = Modifier.clickable { listener.onClickScreenName(profile.acct) },
                )
                // 関係性 (フォローされている・ブロック中)
                Row {
                    // Comparing with true hides both badges while relationship is still null.
                    if (uiState.relationship?.isFollowed == true) {
                        TPComposeUtil2.BorderedText(stringResource(R.string.followed), uiState.uiConfig.fontScale)
                    }
                    if (uiState.relationship?.isBlocking == true) {
                        TPComposeUtil2.BorderedText(stringResource(R.string.blocking), uiState.uiConfig.fontScale)
                    }
                }
            }
        }

        // 自己紹介
        if (profile.note.isNotEmpty()) {
            // Only the bio passes a long-tap fallback, which hands the bio HTML to onLongClickBio;
            // field values below keep the empty default.
            MstHtmlText(profile.note, uiState, viewModel, listener, Modifier.padding(top = 12.dp)) {
                listener.onLongClickBio(profile.note)
            }
        }
        // プロフィール項目
        profile.fields.forEach { field ->
            Row(modifier = Modifier.padding(top = 8.dp)) {
                // The field name and value share the row by weight 1:2, so the value gets two
                // thirds of the width.
                Text(text = field.name, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                MstHtmlText(field.value, uiState, viewModel, listener, Modifier.weight(2f))
            }
        }
        // The URL line is shown only when profile.url is non-empty, and a tap sends it to
        // navigateToUrl.
        if (profile.url.isNotEmpty()) {
            Text(
                text = profile.url,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .clickable { viewModel.navigateToUrl(profile.url) },
            )
        }

        // 投稿数・フォロー数・フォロワー数
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Each count is its label string, a space and the number; a count of 42 reads as the
            // label followed by " 42".
            Text(
                text = stringResource(R.string.menu_show_timeline) + " " + profile.statusesCount,
                modifier = Modifier.clickable { viewModel.navigateToUserTimeline() },
            )
            Text(
                text = stringResource(R.string.following) + " " + profile.followingCount,
                modifier = Modifier.clickable { viewModel.navigateToFollowing() },
            )
            Text(
                text = stringResource(R.string.followed) + " " + profile.followersCount,
                modifier = Modifier.clickable { viewModel.navigateToFollowers() },
            )
        }
        // formatSince needs a Context, so LocalContext is read here during composition.
        Text(
            text = "since " + TPFediverseDateTimeUtil.formatSince(LocalContext.current, profile.createdAt),
            fontSize = 12.sp,
            modifier = Modifier.padding(top = 8.dp),
        )

        Row(
            modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // On one's own profile the edit button takes the place of the follow button.
            if (uiState.isMe) {
                Button(onClick = { viewModel.navigateToProfileEdit() }) {
                    Text(stringResource(R.string.profile_edit_button))
                }
            } else {
                val following = uiState.relationship?.isFollowing == true
                // The button is disabled while a follow change is in progress or before the
                // relationship has loaded. With a null relationship, following is false, so the
                // label reads as follow.
                Button(
                    onClick = { viewModel.toggleFollow() },
                    enabled = !uiState.isFollowProcessing && uiState.relationship != null,
                ) {
                    Text(stringResource(if (following) R.string.following else R.string.follow))
                }
            }
            OutlinedButton(onClick = { viewModel.showUserMenu() }) {
                Text("…")
            }
        }

        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            OutlinedButton(onClick = { listener.onClickSendMention(profile.getToUserWrap()) }) {
                Text(stringResource(R.string.send_mention_button_mastodon))
            }
            // A mention can be sent from any profile, including one's own, but the DM button is
            // hidden on one's own profile.
            if (!uiState.isMe) {
                OutlinedButton(onClick = { listener.onClickSendDm(profile.getToUserWrap()) }) {
                    Text(stringResource(R.string.send_dm_button))
                }
            }
        }
        OutlinedButton(
            onClick = { viewModel.navigateToMediaUserTimeline() },
            modifier = Modifier.padding(top = 8.dp),
        ) {
            Text(stringResource(R.string.menu_show_media_timeline_mastodon))
        }
    }
}

/**
 * Mastodon HTML (the bio, a field's value) with its links, hashtags and mentions tappable, as MstUserItem draws a
 * user's bio; a long tap on a link opens the link menu, elsewhere [onLongClick].
 */
@Composable
private fun MstHtmlText(
    html: String,
    uiState: MstProfileViewModel.UiState,
    viewModel: MstProfileViewModel,
    listener: MstProfileScreenListener,
    modifier: Modifier,
    onLongClick: () -> Unit = {},
) {
    // Parsing runs again only when the HTML, emojis or uiConfig change; the result carries the
    // annotated text and the inline emoji content used below.
    val parsed = remember(html, uiState.emojis, uiState.uiConfig) {
        TPMastodonComposeEmojiUtil.mastodonHtmlToAnnotatedString(html, false, uiState.emojis, uiState.uiConfig, EmojiSizeType.Body)
    }
    val text = parsed.annotatedString
    // On a tap, the annotation at the tapped offset decides which listener method runs: link,
    // hashtag or screen name. On a long tap only a URL handler is given, so a link opens the URL
    // context menu, whose search option goes to onClickShowSearch. Any other offset runs the
    // onLongClick fallback.
    MyClickableText(
        text = text,
        modifier = modifier,
        style = LocalTextStyle.current,
        onClick = { offset, _, _ ->
            text.dispatchAction(offset, listener::onClickTextLink, listener::onClickHashtag, listener::onClickScreenName)
        },
        onLongClick = { offset, _, _ ->
            text.dispatchAction(offset, { url ->
                viewModel.urlSubMenuPresenter.showUrlContextMenu(url, viewModel.pagerFragmentViewModel) { listener.onClickShowSearch(it) }
            }, fallbackAction = onLongClick)
        },
        inlineContent = parsed.inlineContentMap,
        interactionSource = remember { MutableInteractionSource() },
    )
}
