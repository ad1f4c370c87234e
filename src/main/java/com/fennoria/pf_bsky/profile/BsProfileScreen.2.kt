package com.fennoria.pf_bsky.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_compose.TPComposeUtil2
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitle
import com.fennoria.domain.TPAccount
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.bs_think_twice_for_unfollow
import resources.bs_think_twice_for_unfollow_message
import resources.confirm_progress_profile_follow_message
import resources.confirm_progress_profile_follow_title
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

// Asks for confirmation before following or unfollowing the given user
@Composable
fun ProfileFollowConfirmDialog(
    account: TPAccount,
    screenName: String,
    useAlternateColor: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // useAlternateColor picks the "think twice" wording, so the caller sets it for an unfollow;
    // false gives the follow confirmation.
    val title =
        if (useAlternateColor) {
            stringResource(Res.string.bs_think_twice_for_unfollow)
        } else {
            stringResource(Res.string.confirm_progress_profile_follow_title)
        }
    val message =
        if (useAlternateColor) {
            // The handle gets an "@" prefix here, so screenName must be passed without one or it
            // shows "@@".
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
    // Both buttons only forward to the callbacks; closing the dialog is left to the caller through
    // onConfirm or onDismiss.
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
    TPComposeUtil2.prepareCommonPreviewConfig()
    // Builds the screen from a basic profile with no detailed profile, so the preview shows what
    // appears before the full profile has loaded.
    val model =
        BsProfileViewModel().apply {
            setPreviewData(
                detailedProfile = null,
                userWrap =
                    ActorDefsProfileViewBasic().apply {
                        this.did = "1"
                        this.handle = "sample-user.example"
                        this.displayName = "やまだたろう"
                        this.avatar = null
                        // With no viewer state, the preview shows no follow relationship.
                        this.viewer = null
                        this.labels = null
                    }.toUserWrap,
                uiState = BsProfileViewModel.UiState(),
            )
        }
    BsProfileScreen(
        model = model,
        listener = dummyBsProfileScreenListener,
    )
}
