package com.fennoria.core.event

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain.TPAccount

/**
 * One-time events emitted to trigger navigation or UI actions.
 */
sealed class CmpEvent {
    /** Navigate to the Deck screen. */
    data class NavigateToDeck(val deckParamJson: String) : CmpEvent()

    /** Navigate to the tab edit screen. */
    data object NavigateToTabEditScreen : CmpEvent()

    /** Navigate to the search configuration screen. */
    data object NavigateToSearchConfigScreen : CmpEvent()

    /** Navigate to the about screen. */
    data object NavigateToAboutScreen : CmpEvent()

    /** Show the image viewer with the given media parameters. */
    data class ShowImageViewer(val param: ImageViewerMediaParam) : CmpEvent()

    /** Show a video player with the given data. */
    data class ShowVideoPlayer(val data: Any) : CmpEvent()

    /** Navigate Bluesky profile edit screen. */
    data class NavigateToBlueskyProfileEditScreen(val accountId: String) : CmpEvent()

    /** Navigate Misskey profile edit screen. */
    data class NavigateToMisskeyProfileEditScreen(
        val accountId: String,
        val instanceName: String,
    ) : CmpEvent()

    /** Navigate Mastodon profile edit screen. */
    data class NavigateToMastodonProfileEditScreen(
        val accountId: String,
        val instanceName: String,
    ) : CmpEvent()

    /** Navigate up to the previous screen. */
    data object NavigateUp : CmpEvent()

    /** Navigate to the login screen. */
    data class NavigateToLoginScreen(
        val currentAccount: TPAccount?,
        val onboarding: Boolean,
    ) : CmpEvent()

    /** Navigate to the publish screen with full parameters. */
    data class NavigateToPublishScreen(
        val accountIdWIN: AccountIdWIN?,
        val inReplyToStatusId: String?,
        val quoteId: String?,
        val initialText: String?,
        val visibility: String? = null,
        val cwEnabled: Boolean = false,
        val cwText: String? = null,
        val sensitive: Boolean = false,
        val editMediaUrls: List<String>? = null,
        val editMediaDescriptions: List<String>? = null,
        val editStatusId: String? = null,
        val channelId: String? = null,
        val channelName: String? = null,
    ) : CmpEvent()

    /** Navigate to cross-post screen. */
    data class NavigateToCrossPostScreen(
        val initialAccountIdWIN: String? = null,
        val initialBody: String = "",
    ) : CmpEvent()

    /** Show FAB with specific type and text. */
    data class ShowFab(val fabType: FabType, val fabText: String = "") : CmpEvent()

    /** Hide FAB entirely. */
    data object HideFab : CmpEvent()

    /** Show account select dialog before publishing. */
    data object ShowPublishAccountSelectDialog : CmpEvent()

    /** FAB was clicked. */
    data object FabClicked : CmpEvent()

    /** Perform full app reset. */
    data object PerformFullAppReset : CmpEvent()

    /** Perform navigation reset. */
    data object PerformNavigationReset : CmpEvent()

    /** Navigate to the publish screen with shared content. */
    data class NavigateToPublishScreenFromShare(
        val text: String?,
        val imageUris: List<String>,
        val videoUri: String?,
    ) : CmpEvent()
}
