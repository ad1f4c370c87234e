/*
 * Holds the video to play in a state flow: show stores it and logs, and dismiss clears it. Handle,
 * placed in the composition, draws CmpMoviePlayerScreen in a dialog that drops the platform's
 * default width while the flow holds data.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fennoria.core_compose.movie_player.CmpMoviePlayerData
import com.fennoria.core_compose.movie_player.CmpMoviePlayerScreen
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 動画プレイヤープレゼンター: show() で動画プレイヤー画面をダイアログで開き、Handle() がそれを表示する
 */
class VideoPlayerPresenter(
    private val logger: MyLogger = MyLogger("VideoPlayerPresenter")
) {
    private val _videoPlayerState = MutableStateFlow<CmpMoviePlayerData?>(null)

    fun show(data: CmpMoviePlayerData) {
        logger.ii("動画プレイヤー表示")
        _videoPlayerState.value = data
    }

    fun dismiss() {
        _videoPlayerState.value = null
    }

    @Composable
    fun Handle() {
        // A null value returns before the Dialog is drawn, so clearing the flow through either the
        // back press or the close button removes the dialog.
        val data = _videoPlayerState.collectAsState().value ?: return
        Dialog({ dismiss() }, DialogProperties(usePlatformDefaultWidth = false)) {
            CmpMoviePlayerScreen(data = data, onCloseButtonClick = { dismiss() })
        }
    }
}
