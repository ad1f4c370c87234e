package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.fennoria.core_compose.LinkAreaThumbnailSizeDialogPresenter
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.MkyUrlMetadata
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * カード長押しメニュー (「リンク領域サムネイルサイズ」項目) の表示ステートを管理する presenter
 *
 * @property logger このクラス用のロガー
 */
class MkyCardLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger(MkyCardLongClickMenuPresenter::class.java.simpleName),
) {
    /** カード長押しメニュー Dialog の表示状態 */
    private val _dialogState = MutableStateFlow<MkyCardLongClickMenuDialogState?>(null)

    /** カード長押しメニュー Dialog と、その子 Dialog (リンク領域サムネイルサイズ) をハンドル */
    @Composable
    fun HandleCardLongClickMenuDialog() {
        // Collected as state so that setting or clearing _dialogState recomposes this function and
        // shows or hides the menu.
        val dialogState = _dialogState.collectAsState().value
        val theme = Theme.currentTheme

        // The child presenter is remembered so its state survives recomposition, and its dialog is
        // handled before the menu regardless of dialogState, so the thumbnail-size dialog stays
        // shown after the menu closes.
        val linkAreaThumbnailSizePresenter = remember { LinkAreaThumbnailSizeDialogPresenter() }
        linkAreaThumbnailSizePresenter.HandleLinkAreaThumbnailSizeDialog()

        if (dialogState != null) {
            MkyCardLongClickMenuDialog(
                metadata = dialogState.metadata,
                viewModel = dialogState.viewModel,
                theme = theme,
                onDismiss = {
                    dismissDialog()
                },
                onPreviewImage = dialogState.onPreviewImage,
                linkAreaThumbnailSizePresenter = linkAreaThumbnailSizePresenter,
            )
        }
    }

    /** カード領域の長押しメニュー表示 */
    fun showCardLongClickMenu(
        metadata: MkyUrlMetadata,
        model: MkyTimelineViewModel,
        onPreviewImage: (imageUrl: String, linkUrl: String?) -> Unit,
    ) {
        logger.dd { "showCardLongClickMenu: url=${metadata.url}" }
        // Replaces any menu already shown; only one card menu exists at a time, and a new
        // long-click overrides the previous metadata and callback.
        _dialogState.value = MkyCardLongClickMenuDialogState(
            metadata = metadata,
            viewModel = model,
            onPreviewImage = onPreviewImage,
        )
    }

    /** Dialog を閉じる */
    fun dismissDialog() {
        // Null means no menu; the child thumbnail-size dialog is not closed by this.
        _dialogState.value = null
    }
}
