package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.fennoria.core_compose.LinkAreaThumbnailSizeDialogPresenter
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.PreviewCard

class MstCardLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MstCardLongClickMenuPresenter"),
) {
    /**
     * Null means no dialog is shown; setting a state opens it and clearing it closes it.
     */
    private val _dialogState = MutableStateFlow<CardLongClickMenuDialogState?>(null)

    @Composable
    fun HandleCardLongClickMenuDialog() {
        val dialogState by _dialogState.collectAsState()
        val theme = Theme.currentTheme
        // Remembered so the size dialog's state survives recomposition; its handler runs on every
        // recomposition, even while the card menu is hidden, so it can stay open after that menu
        // closes.
        val linkAreaThumbnailSizeDialogPresenter = remember { LinkAreaThumbnailSizeDialogPresenter() }
        linkAreaThumbnailSizeDialogPresenter.HandleLinkAreaThumbnailSizeDialog()
        dialogState?.let {
            MstCardLongClickMenuDialog(
                card = it.card,
                model = it.viewModel,
                theme = theme,
                onDismiss = remember(this) { { dismissDialog() } },
                requestPreviewImage = it.onPreviewImage,
                linkAreaThumbnailSizeDialogPresenter = linkAreaThumbnailSizeDialogPresenter,
            )
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showCardLongClickMenu(
        card: PreviewCard,
        model: MstTimelineViewModel,
        onPreviewImage: (title: String, imagePageUrl: String) -> Unit,
    ) {
        logger.dd { "showCardLongClickMenu: card.url=${card.url}" }
        // 画面に表示
        _dialogState.value = CardLongClickMenuDialogState(
            card = card,
            viewModel = model,
            onPreviewImage = onPreviewImage,
        )
    }
}
