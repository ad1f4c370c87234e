/*
 * Draws the parts of a Bluesky profile header and forwards user actions on them. The composables
 * render relation badges, tappable follows, followers and posts counts, a rounded full-width
 * button, a follow or unfollow confirmation dialog, and a preview of the whole screen. The small
 * click helpers keep no state: each passes the profile or string it is given straight to the
 * caller's callback, and the logging variants print a line first. The dialog-visibility helpers
 * only read or write a caller-owned MutableState<Boolean>, so any composable that reads that state
 * recomposes when they change it.
 */
package com.fennoria.pf_bsky.profile

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.core_compose.TPComposeFontProvider
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.toColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.blocking
import resources.followed_by
import resources.followers
import resources.follows
import resources.posts
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitle
import com.fennoria.domain.TPAccount
import resources.bs_think_twice_for_unfollow
import resources.bs_think_twice_for_unfollow_message
import resources.confirm_progress_profile_follow_message
import resources.confirm_progress_profile_follow_title
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

// Part of the Bluesky profile screen's private helpers: the click handlers and
// composable bodies used by the profile area, its badges and count items,
// and the profile button with its text.


private fun profileAreaAction(detailed: ActorDefsProfileViewDetailed) { }
private fun profileAreaActionOne(detailed: ActorDefsProfileViewDetailed) { }
private fun profileAreaActionTen(detailed: ActorDefsProfileViewDetailed) { }
private fun profileAreaActionEleven(detailed: ActorDefsProfileViewDetailed) { }
private fun profileAreaActionTwelve(detailed: ActorDefsProfileViewDetailed) { }
private fun profileAreaActionThirteen(detailed: ActorDefsProfileViewDetailed) { }
private fun profileAreaActionFourteen(detailed: ActorDefsProfileViewDetailed) { }
private fun noOpAction() { }
private fun noOpActionSixteen() { }
private fun noOpActionSeventeen() { }
/**
 * Each of these helpers hands the same profile object to its callback unchanged, so the caller
 * decides what blocking, reporting or opening the bio does.
 */
private fun onBlockClick(onBlock: (ActorDefsProfileViewDetailed) -> Unit, detailed: ActorDefsProfileViewDetailed) = onBlock(detailed)
private fun onReportClick(onReport: (ActorDefsProfileViewDetailed) -> Unit, detailed: ActorDefsProfileViewDetailed) = onReport(detailed)
private fun onBioClick(onBio: (ActorDefsProfileViewDetailed) -> Unit, detailed: ActorDefsProfileViewDetailed) = onBio(detailed)

// showBadges forces every badge to be shown
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun profileAreaBadges(detailed: ActorDefsProfileViewDetailed, showBadges: Boolean, padding: Float, scope: FlowRowScope) {
    // A null labels list makes the safe call yield null, and the comparison with true turns that
    // into false. For example, labels [neutral, spam] gives true, and null labels gives false.
    // Only the exact lowercase value "spam" matches.
    val isSpam = detailed.labels?.any { it.`val` == "spam" } == true
    // The badges are emitted in a fixed order: spam, then followed-by, then blocking.
    if (isSpam || showBadges) TPComposeUtil2.BorderedText("Spam", padding)
    // Both relation badges test only whether the viewer field is non-null. The field's content is
    // never inspected, so any value shows the badge.
    if (detailed.viewer?.followedBy != null || showBadges) TPComposeUtil2.BorderedText(stringResource(Res.string.followed_by), padding)
    if (detailed.viewer?.blocking != null || showBadges) TPComposeUtil2.BorderedText(stringResource(Res.string.blocking), padding)
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun profileAreaCounts(detailed: ActorDefsProfileViewDetailed, onFollowsClick: (ActorDefsProfileViewDetailed) -> Unit, padding: Float, theme: Theme, onFollowersClick: (ActorDefsProfileViewDetailed) -> Unit, onPostsClick: (ActorDefsProfileViewDetailed) -> Unit, scope: FlowRowScope) {
    // Each lambda captures this call's profile and callback, so a tap reports the profile that was
    // rendered. The count is turned into text with toString, and a leading space is prepended to
    // the localized label.
    TPComposeUtil2.CountItem(detailed.followsCount.toString(), " " + stringResource(Res.string.follows), { onFollowsCountClick(onFollowsClick, detailed) }, padding, theme)
    TPComposeUtil2.CountItem(detailed.followersCount.toString(), " " + stringResource(Res.string.followers), { onFollowersCountClick(onFollowersClick, detailed) }, padding, theme)
    TPComposeUtil2.CountItem(detailed.postsCount.toString(), " " + stringResource(Res.string.posts), { onPostsCountClick(onPostsClick, detailed) }, padding, theme)
}

/**
 * These helpers let the count lambdas stay one-line calls; each one only invokes its callback with
 * the profile.
 */
private fun onFollowsCountClick(onFollows: (ActorDefsProfileViewDetailed) -> Unit, detailed: ActorDefsProfileViewDetailed) = onFollows(detailed)
private fun onFollowersCountClick(onFollowers: (ActorDefsProfileViewDetailed) -> Unit, detailed: ActorDefsProfileViewDetailed) = onFollowers(detailed)
private fun onPostsCountClick(onPosts: (ActorDefsProfileViewDetailed) -> Unit, detailed: ActorDefsProfileViewDetailed) = onPosts(detailed)
private fun onRelatedClick(onRelated: (ActorDefsProfileViewDetailed) -> Unit, detailed: ActorDefsProfileViewDetailed) = onRelated(detailed)

/**
 * The helpers below read or write the shared flag. Show writes true, and both hide and dismiss
 * write false, so either way of closing gives the same state.
 */
private fun isDialogVisible(it: MutableState<Boolean>) = it.value
private fun setDialogVisible(it: MutableState<Boolean>, value: Boolean) { it.value = value }
private fun showDialogAction(it: MutableState<Boolean>) = setDialogVisible(it, true)
private fun hideDialogAction(it: MutableState<Boolean>) = setDialogVisible(it, false)
private fun dismissDialogAction(it: MutableState<Boolean>) = setDialogVisible(it, false)

private fun onEditClick(onEdit: (ActorDefsProfileViewDetailed) -> Unit, detailed: ActorDefsProfileViewDetailed) = onEdit(detailed)
private fun invokeAction(action: () -> Unit) { action() }
/**
 * The line is printed to standard output before the callback runs, so it appears even if the
 * callback throws.
 */
private fun onUrlClickLogged(onClickUrl: (String) -> Unit, url: String) {
    println("ProfileArea: onClickUrl($url)")
    onClickUrl(url)
}
private fun onHashtagClickLogged(onClickHashtag: (String) -> Unit, tag: String) {
    println("ProfileArea: onClickHashtag($tag)")
    onClickHashtag(tag)
}
private fun onUserNameClickLogged(onClickUserName: (String) -> Unit, userName: String) {
    println("ProfileArea: onClickUserName($userName)")
    onClickUserName(userName)
}
private fun onMenuClick(onMenu: (ActorDefsProfileViewDetailed) -> Unit, detailed: ActorDefsProfileViewDetailed) = onMenu(detailed)
private fun onAvatarClick(onAvatar: (ActorDefsProfileViewDetailed) -> Unit, detailed: ActorDefsProfileViewDetailed) = onAvatar(detailed)
private fun onPinnedClick(onPinned: (ActorDefsProfileViewDetailed) -> Unit, detailed: ActorDefsProfileViewDetailed) = onPinned(detailed)
private fun runAction(action: () -> Unit) { action() }
private fun noOpString(s: String) {}
private fun noOpStringThree(s: String) {}
private fun noOpStringFour(s: String) {}
private fun noOpActionFive() {}
private fun profileAreaDetailedNoOp6(d: ActorDefsProfileViewDetailed) {}
private fun profileAreaDetailedNoOp7(d: ActorDefsProfileViewDetailed) {}
private fun profileAreaDetailedNoOp8(d: ActorDefsProfileViewDetailed) {}
private fun profileAreaDetailedNoOp9(d: ActorDefsProfileViewDetailed) {}

@Composable
fun ProfileButton(onClick: () -> Unit, text: String, padding: Float, enabled: Boolean = false) {
    // The button colors are chosen from the current theme's light or dark mode each time this
    // composes.
    val colors = TPComposeUtil2.buttonColors3(Theme.currentTheme.isLightTheme())
    // The button fills the width and then gets 4dp of padding on every side.
    // RoundedCornerShape(50) is a percentage, which gives fully rounded ends. The enabled argument
    // is not passed to Button, so the button stays clickable and the flag only affects the text
    // color.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(1f).padding(4.dp),
        shape = RoundedCornerShape(50),
        colors = colors
    ) { profileButtonText(padding, enabled, text, this) }
}

@Composable
private fun profileButtonText(padding: Float, enabled: Boolean, text: String, scope: RowScope) {
    // base size of 11sp, scaled by the given factor
    val font = 11.sp * padding
    // For example, a factor of 1.2 gives 13.2sp and a factor of 1 gives 11sp.
    val fontFamily = TPComposeFontProvider.myFontFamily
    // When enabled is true, the text color comes from the theme: gray in light mode and
    // translucent white in dark mode. When it is false, Color.Unspecified lets Text fall back to
    // the content color that the Button provides.
    val textColor = if (enabled) {
        if (Theme.currentTheme.isLightTheme()) {
            TPColor.COLOR_GRAY2.toColor
        } else {
            TPColor.COLOR_WHITE_A0.toColor
        }
    } else Color.Unspecified
    Text(
        text,
        Modifier.fillMaxWidth(1f),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = textColor,
            fontSize = font,
            fontFamily = fontFamily
        )
    )
}

// Asks for confirmation before following or unfollowing the given user
@Composable
fun ProfileFollowConfirmDialog(
    account: TPAccount,
    screenName: String,
    useAlternateColor: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The title and the message both branch on the same flag, so the unfollow wording and the
    // follow wording never mix.
    val title =
        if (useAlternateColor) {
            stringResource(Res.string.bs_think_twice_for_unfollow)
        } else {
            stringResource(Res.string.confirm_progress_profile_follow_title)
        }
    val message =
        if (useAlternateColor) {
            // The handle is prefixed with "@" before it is substituted into the format string; for
            // example, alice.example becomes @alice.example.
            stringResource(
                Res.string.bs_think_twice_for_unfollow_message,
                "@$screenName",
            )
        } else {
            stringResource(
                Res.string.confirm_progress_profile_follow_message,
                "@$screenName",
            )
        }
    // The plain message is wrapped in an AnnotatedString that has no styling. The positive button
    // runs onConfirm, and the cancel button, which is always shown, runs onDismiss. The dialog
    // appears whenever this function is composed, so the caller controls visibility by choosing
    // whether to call it.
    FennoRiaDialogWithAccountTitle(
        true,
        account = account,
        title = title,
        message = AnnotatedString(message),
        posButtonListener = onConfirm,
        showCancelButton = true,
        cancelListener = onDismiss,
    )
}

@Composable
private fun UserWrapPreview() {
    // The common preview configuration is prepared before the model is built.
    TPComposeUtil2.prepareCommonPreviewConfig()
    // The preview model has no detailed profile. Only the basic user is supplied, so the screen
    // renders from that wrapped user and a default UiState.
    val model =
        BsProfileViewModel().apply {
            setPreviewData(
                detailedProfile = null,
                userWrap =
                    ActorDefsProfileViewBasic().apply {
                        // The sample user sets avatar, viewer and labels to null, so no avatar
                        // image and no relation data are available to the screen.
                        this.did = "1"
                        this.handle = "sample-user.example"
                        this.displayName = "やまだたろう"
                        this.avatar = null
                        this.viewer = null
                        this.labels = null
                    }.toUserWrap,
                uiState = BsProfileViewModel.UiState(),
            )
        }
    // The dummy listener is supplied so that the screen can be composed without real actions
    // attached.
    BsProfileScreen(
        model = model,
        listener = dummyBsProfileScreenListener,
    )
}
