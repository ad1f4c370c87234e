/*
 * Holds the image viewer's media parameter in a StateFlow: show sets it, dismiss clears it, and
 * Handle, which must run in a composition, opens a full-width dialog with ImageViewerScreen while
 * it is non-null.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fennoria.domain.ImageViewerMediaParam
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 画像ビューアプレゼンター
 */
class ImageViewerPresenter(
    private val logger: MyLogger = MyLogger("ImageViewerPresenter")
) {
    // 画像ビューア表示状態
    private val _imageViewerState = MutableStateFlow<ImageViewerMediaParam?>(null)

    /**
     * 画像ビューアダイアログを表示する
     */
    fun show(param: ImageViewerMediaParam) {
        logger.ii("画像ビューア表示[urls=${param.urls.size}, selectedIndex=${param.selectedIndex}]")
        _imageViewerState.value = param
    }

    /**
     * 画像ビューアを閉じる
     */
    fun dismiss() {
        _imageViewerState.value = null
    }

    /**
     * 表示状態に応じて画像ビューアダイアログを表示する
     */
    @Composable
    fun Handle() {
        val imageViewerMediaParam = _imageViewerState.collectAsState().value
        imageViewerMediaParam?.let { state ->
            logger.ii("ImageViewer表示")
            // Keyed on the collected value, so a new param from show replaces it while the same
            // one is reused across recompositions.
            val param = remember(state) { state }
            // Turning off the platform default width lets the viewer grow beyond the usual dialog
            // width; a dismiss request from the dialog and the screen's onClose both clear the
            // state.
            Dialog({ dismiss() }, DialogProperties(usePlatformDefaultWidth = false)) {
                ImageViewerScreen(
                    param = param,
                    onClose = { dismiss() }
                )
            }
        }
    }
}
