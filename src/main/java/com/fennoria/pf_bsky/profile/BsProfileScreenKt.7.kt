package com.fennoria.pf_bsky.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.createdAtAsInstant
import com.fennoria.core_bsky.displayNameOrHandle
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_compose.MySelectableAndClickableText
import com.fennoria.core_compose.MySelectableText
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.FennoRiaDialog
import com.fennoria.domain.Theme
import com.fennoria.domain.util.TPDateTimeUtil2
import com.fennoria.pf_bsky.R
import jp.quasatro.util.TkConfig
import org.jetbrains.compose.resources.stringResource
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ProfileArea(
    isMe: Boolean,
    isLoggedIn: Boolean,
    name: String?,
    detailed: ActorDefsProfileViewDetailed,
    fontSize: Float,
    theme: Theme,
    state: BsProfileViewModel.UiState,
    onBannerClick: (profile: ActorDefsProfileViewDetailed) -> Unit = {},
    onIconClick: (profile: ActorDefsProfileViewDetailed) -> Unit = {},
    onTextClick: (text: String) -> Unit = {},
    onUrlClick: (url: String) -> Unit = {},
    onHashtagClick: (hashtag: String) -> Unit = {},
    onEditClick: () -> Unit = {},
    onFollowClick: (ActorDefsProfileViewDetailed) -> Unit = {},
    onBlockClick: (ActorDefsProfileViewDetailed) -> Unit = {},
    onMuteClick: (ActorDefsProfileViewDetailed) -> Unit = {},
    onReportClick: (ActorDefsProfileViewDetailed) -> Unit = {},
    onMoreClick: (ActorDefsProfileViewDetailed) -> Unit = {},
    onBioClick: (ActorDefsProfileViewDetailed) -> Unit = {},
    onKnownFollowersClick: (ActorDefsProfileViewDetailed) -> Unit = {},
    onFollowersClick: (ActorDefsProfileViewDetailed) -> Unit = {},
    onMentionClick: (ActorDefsProfileViewDetailed) -> Unit = {},
    onAvatarClick: () -> Unit = {},
    onPinClick: () -> Unit = {},
    onDebugClick: () -> Unit = {},
) {
    // The run block lets the extension properties such as displayNameOrHandle,
    // handleWithoutDefaultDomain and createdAtAsInstant be read without a receiver.
    detailed.run {
        // The vertical scroll sits on the outer column, so the banner scrolls away together with
        // the profile text.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            BannerAndIconArea(
                banner = detailed.banner,
                displayName = displayNameOrHandle,
                avatar = detailed.avatar,
                onBannerClick = { onBannerClick(detailed) },
                onIconClick = { onIconClick(detailed) },
                onAvatarClick = { onMuteClick(detailed) },
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
            ) {
                NameAndScreenNameColumns(
                    isLoggedIn,
                    displayNameOrHandle,
                    handleWithoutDefaultDomain,
                    fontSize,
                    theme,
                    muted = state.muted,
                    verifiedStatus = verification?.verifiedStatus == "valid",
                    trusted = verification?.trustedVerifierStatus == "valid",
                    onVerifiedMarkClick = onAvatarClick,
                )
                // The PDS details are shown only in debug builds or debug mode, and so is the
                // debug menu button further down.
                if (TkConfig.debugMode) {
                    PdsArea(
                        state.didDetails,
                        fontSize,
                        theme,
                    )
                }
                // The value is read once outside FlowRow. In previews the DID is left out, so
                // preview output does not depend on a real account identifier.
                val isInspectionMode = LocalInspectionMode.current
                FlowRow(verticalArrangement = Arrangement.Center) {
                    // account DID, not shown in previews
                    if (!isInspectionMode) {
                        Text(
                            text = detailed.did,
                            fontSize = 9.sp * fontSize,
                            modifier = Modifier.padding(4.dp),
                        )
                    }
                }
                FlowRow(verticalArrangement = Arrangement.Center) {
                    // follows / followers / posts counts
                    Text(
                        text = "${detailed.followsCount ?: 0} follows",
                        color = theme.uiDescTextColor,
                        fontSize = 12.sp * fontSize,
                        modifier = Modifier
                            .clickable { onBioClick(detailed) }
                            .padding(4.dp),
                    )
                    Text(
                        text = "${detailed.followersCount ?: 0} followers",
                        color = theme.uiDescTextColor,
                        fontSize = 12.sp * fontSize,
                        modifier = Modifier
                            .clickable { onKnownFollowersClick(detailed) }
                            .padding(4.dp),
                    )
                    Text(
                        text = "${detailed.postsCount ?: 0} posts",
                        color = theme.uiDescTextColor,
                        fontSize = 12.sp * fontSize,
                        modifier = Modifier
                            .clickable { onFollowersClick(detailed) }
                            .padding(4.dp),
                    )
                }
                // The whole "since" row is skipped when the creation time is null or cannot be
                // read as an instant. The first-post spinner then has no place to appear.
                createdAtAsInstant?.let {
                    val dateText = "since: " + TPDateTimeUtil2.formatDateText(it)
                    Row(
                        modifier = Modifier
                            .align(Alignment.End)
                            .clickable { onDebugClick() },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = dateText,
                            modifier = Modifier.padding(0.dp),
                            textAlign = TextAlign.End,
                            style = TextStyle(
                                color = theme.uiDescTextColor,
                                fontSize = 9.sp * fontSize,
                                fontFamily = TPComposeFontProvider.myFontFamily,
                            ),
                        )
                        // The spinner scales with fontSize: at 1.0 it is 12 dp, and at 1.5 it is
                        // 18 dp, so it stays in line with the text beside it.
                        if (state.isLoadingFirstPost) {
                            Spacer(modifier = Modifier.size(4.dp))
                            CircularProgressIndicator(
                                modifier = Modifier.size((12 * fontSize).dp),
                                color = theme.uiDescTextColor,
                                strokeWidth = 1.dp,
                            )
                        }
                    }
                }
                // A null description becomes an empty string, so the bio text block is still laid
                // out and keeps its padding.
                MySelectableAndClickableText(
                    description ?: "",
                    12.sp * fontSize,
                    TPConfig2.lineSpacingScale,
                    theme,
                    { onTextClick(it) },
                    true,
                    { onUrlClick(it) },
                    true,
                    { onHashtagClick(it) },
                    Modifier
                        .fillMaxWidth()
                        .padding(4.dp),
                )
                KnownFollowersArea(
                    knownFollowers = detailed.viewer?.knownFollowers,
                    fontSize = fontSize,
                    theme = theme,
                    onNameClick = onHashtagClick,
                    onClick = onEditClick,
                )
                // labeler row
                LabelerRowArea(detailed, state, fontSize, theme)
                Spacer(modifier = Modifier.padding(24.dp))
                // The user's own profile gets a single edit button. Other profiles get follow,
                // options and block buttons.
                if (isMe) {
                    ProfileButton(
                        onClick = { onMentionClick(detailed) },
                        text = stringResource(Res.string.edit),
                        fontSize = fontSize,
                    )
                } else {
                    ProfileButton(
                        onClick = { onMoreClick(detailed) },
                        text = if (detailed.viewer?.following != null) {
                            stringResource(Res.string.unfollow)
                        } else {
                            stringResource(Res.string.follow)
                        },
                        fontSize = fontSize,
                    )
                    ProfileButton(
                        onClick = { onFollowClick(detailed) },
                        text = stringResource(Res.string.follow_options),
                        fontSize = fontSize,
                    )
                    // Both branches show a button with the same label. Only the non-null branch
                    // forwards the profile to a callback; the other opens the local dialog
                    // instead.
                    if (name != null) {
                        ProfileButton(
                            onClick = { onBlockClick(detailed) },
                            text = stringResource(Res.string.block),
                            fontSize = fontSize,
                        )
                    } else {
                        // The flag lives in remember, so it survives recomposition but resets when
                        // this branch leaves composition, for example once name becomes non-null.
                        var showBlockDialog by remember { mutableStateOf(false) }
                        ProfileButton(
                            onClick = { showBlockDialog = true },
                            text = stringResource(Res.string.block),
                            fontSize = fontSize,
                            enabled = true,
                        )
                        // The handle gets an "@" prefix and is passed as the format argument of
                        // block_unavailable_message, then wrapped as an AnnotatedString because
                        // the dialog takes a styled message.
                        val message = buildAnnotatedString {
                            append(
                                stringResource(
                                    Res.string.block_unavailable_message,
                                    "@" + detailed.handleWithoutDefaultDomain,
                                )
                            )
                        }
                        // With confirmText null and both callbacks only clearing the flag, this
                        // dialog is informational: confirming or dismissing just closes it.
                        FennoRiaDialog(
                            showDialog = showBlockDialog,
                            title = null,
                            message = message,
                            confirmText = null,
                            onConfirm = { showBlockDialog = false },
                            onDismissRequest = { showBlockDialog = false },
                        )
                    }
                }
                if (TkConfig.debugMode) {
                    ProfileButton(
                        onClick = { onReportClick(detailed) },
                        text = "Debug Menu",
                        fontSize = fontSize,
                    )
                }
                // The tall bottom spacer lets the last button scroll clear of anything drawn over
                // the bottom of the screen.
                Spacer(modifier = Modifier.height(128.dp))
            }
        }
        // This sits outside the scrolling Column but inside detailed.run, so its visibility is
        // driven only by state.showVerifierDialog and not by the scroll position.
        VerifierDialog(
            showVerifierDialog = state.showVerifierDialog,
            profile = detailed,
            verifierProfile = state.verifierProfile,
            uiConfig = state.uiConfig,
            theme = theme,
            onMoreClick = { onPinClick() },
        )
    }
}

@Composable
private fun NameAndScreenNameColumns(
    isLoggedIn: Boolean,
    displayName: String?,
    screenName: String?,
    fontSize: Float,
    theme: Theme,
    muted: Boolean,
    verifiedStatus: Boolean,
    trusted: Boolean,
    onVerifiedMarkClick: () -> Unit,
) {
    // The padding is in dp equal to fontSize, so it grows with the user's font scale. At 1.0 this
    // is 1 dp.
    Column(
        modifier = Modifier
            .padding(top = fontSize.dp)
            .padding(horizontal = fontSize.dp),
    ) {
        // display name
        MySelectableText(
            text = displayName ?: "",
            fontSize = fontSize.sp * 1.5,
            theme = theme,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
        )
        // screen name + "Follows you" tag
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MySelectableText(
                text = "@${screenName ?: ""}",
                fontSize = fontSize.sp,
                theme = theme,
                color = theme.uiDescTextColor,
            )
            if (muted) {
                Text(
                    text = "Muted",
                    color = theme.uiWarnTextColor,
                    fontSize = fontSize.sp * 0.8,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                    modifier = Modifier.padding(start = 4.dp),
                )
            }
            // Each mark is a square of fontSize dp and opens the same handler, so either icon
            // brings up the verifier details.
            if (verifiedStatus) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_bsky_verified_24),
                    contentDescription = null,
                    modifier = Modifier
                        .size(fontSize.dp)
                        .clickable { onVerifiedMarkClick() },
                    tint = theme.uiDescTextColor,
                )
            }
            if (trusted) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_bsky_trusted_verifier_24),
                    contentDescription = null,
                    modifier = Modifier
                        .size(fontSize.dp)
                        .clickable { onVerifiedMarkClick() },
                    tint = theme.uiDescTextColor,
                )
            }
            if (!isLoggedIn) {
                Text(
                    text = "Follows you",
                    color = theme.uiDescTextColor,
                    fontSize = fontSize.sp * 0.8,
                    fontFamily = TPComposeFontProvider.myFontFamily,
                    modifier = Modifier.padding(start = 4.dp),
                )
            }
        }
    }
}

/**
 * The banner fills the width at a 3:1 ratio, so on a 360 dp wide screen it is 120 dp tall.
 */
@Composable
private fun BannerAndIconArea(
    banner: String?,
    displayName: String?,
    avatar: String?,
    onBannerClick: () -> Unit,
    onIconClick: () -> Unit,
    onAvatarClick: () -> Unit,
) {
    // banner image
    Box(modifier = Modifier) {
        AsyncImage(
            model = banner,
            contentDescription = displayName,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3f)
                .clickable {
                    onBannerClick()
                },
            contentScale = ContentScale.Crop,
        )

        // icon image
        AsyncImage(
            model = avatar,
            contentDescription = displayName,
            modifier = Modifier
                .size(80.dp)
                .align(Alignment.BottomStart)
                .offset(x = 8.dp, y = 40.dp)
                .clip(CircleShape)
                .clickable {
                    onIconClick()
                },
            contentScale = ContentScale.Crop,
        )
    }
}
