package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.fennoria.core_compose.LinkAreaThumbnailSizeDialogPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal

/**
 * Holds at most one card menu at a time; a null state means no dialog is drawn.
 */
class BsCardLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("BsCardLongClickMenuPresenter"),
) {
    private val _dialogState = MutableStateFlow<CardLongClickMenuDialogState?>(null)

    @Composable
    fun HandleCardLongClickMenuDialog() {
        val state = _dialogState.collectAsState().value
        val currentTheme = Theme.getCurrentTheme()
        val linkAreaThumbnailSizeDialogPresenter = remember { LinkAreaThumbnailSizeDialogPresenter() }
        // The thumbnail size dialog is handled on every composition, not only while the card menu
        // is open, so it stays shown after the card menu closes.
        linkAreaThumbnailSizeDialogPresenter.HandleLinkAreaThumbnailSizeDialog()
        if (state != null) {
            BsCardLongClickMenuDialog(
                card = state.card,
                model = state.viewModel,
                currentTheme = currentTheme,
                onDismissRequest = { dismissDialog() },
                onPreviewImage = state.onPreviewImage,
                linkAreaThumbnailSizeDialogPresenter = linkAreaThumbnailSizeDialogPresenter,
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Replaces any open menu state; the card and the view model are kept until dismissDialog
     * clears them.
     */
    fun showCardLongClickMenu(
        card: EmbedExternalViewExternal,
        model: BsTimelineViewModel,
        onPreviewImage: (imageUrl: String, linkUrl: String) -> Unit,
    ) {
        logger.dd { "showCardLongClickMenu: card.uri=${card.uri}" }
        _dialogState.value =
            CardLongClickMenuDialogState(
                card = card,
                viewModel = model,
                onPreviewImage = onPreviewImage,
            )
    }
}
