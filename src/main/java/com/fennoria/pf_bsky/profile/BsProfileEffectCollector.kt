/*
 * Turns each Effect from BsProfileViewModel into one side effect: a snackbar, an event on the
 * shared CmpEventBus, a URI opened through Compose's UriHandler, or a navigation call. Each
 * navigation builds a new LaunchBsMainScreenPresenter from the tab's account and viewModelScope,
 * and no presenter is kept between effects. Every branch runs inside emit, except the image
 * viewer, which launches its own coroutine.
 */
package com.fennoria.pf_bsky.profile

import androidx.compose.ui.platform.UriHandler
import com.fennoria.core.event.CmpEvent
import com.fennoria.core.event.CmpEventBus
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.pf_bsky.timeline.LaunchBsMainScreenPresenter
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps no state of its own; the tab account, target screen name and UI state are read from
 * viewModel when each effect arrives.
 */
internal class BsProfileEffectCollector(
    private val viewModel: BsProfileViewModel,
    private val uriHandler: UriHandler,
    private val cmpEventBus: CmpEventBus,
    private val snackbarEventBus: SnackbarEventBus,
) : FlowCollector<BsProfileViewModel.Effect> {
    override suspend fun emit(effect: BsProfileViewModel.Effect) {
        when (effect) {
            is BsProfileViewModel.Effect.StartSendMessage -> {
                // Starting a message opens no screen; the user sees only a fixed snackbar text.
                snackbarEventBus.showSnackbar("まだできないよー")
            }

            is BsProfileViewModel.Effect.StartSendPost -> {
                // Opens the publish screen as a new post with no reply target and no attachment;
                // handle alice.bsky.social gives the text "@alice.bsky.social " with a trailing
                // space, so typing continues after the mention.
                cmpEventBus.emit(
                    CmpEvent.NavigateToPublishScreen(
                        accountIdWIN = viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                        inReplyToStatusId = null,
                        attachmentSocialVersionUri = null,
                        prefillText = "@${effect.user.handle} ",
                    )
                )
            }

            is BsProfileViewModel.Effect.ShowFollowFollowers -> {
                val presenter = LaunchBsMainScreenPresenter(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    viewModel.viewModelScope
                )
                val user = effect.user
                // True calls showFollow and false calls showFollower, both with the same DID and
                // screen name.
                if (effect.showFollows) {
                    presenter.showFollow(user.did, user.screenNameWIN)
                } else {
                    presenter.showFollower(user.did, user.screenNameWIN)
                }
            }

            is BsProfileViewModel.Effect.ShowProfileEditActivity -> {
                // Passes the raw id of the account that owns this tab, not the viewed user's id.
                cmpEventBus.emit(
                    CmpEvent.NavigateToBlueskyProfileEditScreen(
                        viewModel.pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue
                    )
                )
            }

            is BsProfileViewModel.Effect.NavigateToUserTimeline -> {
                val user = effect.user
                // Differs from the ShowUser branch in using singleMode false and taking the screen
                // name from the user object.
                LaunchBsMainScreenPresenter(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    viewModel.viewModelScope
                ).showUserTimelineIn(
                    singleMode = false,
                    userId = user.did,
                    screenName = user.screenNameWIN,
                    categoryName = null,
                    bundleForUserListMemberTimeline = null
                )
            }

            is BsProfileViewModel.Effect.OpenKnownFollowers -> {
                val presenter = LaunchBsMainScreenPresenter(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    viewModel.viewModelScope
                )
                // Requires uiState to hold a UiState, or the cast throws; while no profile is
                // loaded the DID is null and is passed on as null.
                presenter.showKnownFollowers(
                    viewModel.targetScreenName,
                    (viewModel.uiState.value as BsProfileViewModel.UiState).profile?.did
                )
            }

            is BsProfileViewModel.Effect.OpenExternalBrowser -> {
                uriHandler.openUri(effect.url)
            }

            is BsProfileViewModel.Effect.ShowFirstPostConversation -> {
                LaunchBsMainScreenPresenter(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    viewModel.viewModelScope
                ).showConversationByUri(effect.postUri)
            }

            is BsProfileViewModel.Effect.OpenHashtag -> {
                LaunchBsMainScreenPresenter(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    viewModel.viewModelScope
                ).showSearch(effect.hashtag)
            }

            is BsProfileViewModel.Effect.ShowUser -> {
                // The instance is always bsky_social, whatever the handle; screenName "bob"
                // becomes ScreenNameWIN(ScreenName("bob"), bsky_social).
                LaunchBsMainScreenPresenter(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    viewModel.viewModelScope
                ).showUserTimelineIn(
                    singleMode = true,
                    userId = effect.did,
                    screenName = ScreenNameWIN(ScreenName(effect.screenName), InstanceName.bsky_social),
                    categoryName = null,
                    bundleForUserListMemberTimeline = null,
                )
            }

            is BsProfileViewModel.Effect.OpenImageViewer -> {
                // Launching lets emit return before the viewer event is sent, and the send is
                // cancelled if viewModelScope ends first.
                viewModel.viewModelScope.launch {
                    val imageUrl = effect.url
                    // A one-item list whose clicked item is the same URL, so the viewer opens on
                    // that image.
                    val param = ImageViewerMediaParam(
                        mediaList = listOf(imageUrl),
                        onMediaClick = imageUrl,
                    )
                    cmpEventBus.emit(
                        CmpEvent.ShowImageViewer(param)
                    )
                }
            }
        }
    }
}
