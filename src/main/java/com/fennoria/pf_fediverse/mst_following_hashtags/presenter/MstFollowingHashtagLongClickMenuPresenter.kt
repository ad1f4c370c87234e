/*
 * Holds at most one pending long-click menu request in a StateFlow.
 * showFollowingHashtagLongClickMenu stores the tag and view model, and the composable
 * HandleFollowingHashtagLongClickMenuDialog collects that flow and draws the dialog while the
 * value is non-null. Closing the dialog calls dismissDialog, which clears the state so the next
 * recomposition emits nothing.
 */
package com.fennoria.pf_fediverse.mst_following_hashtags.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.domain.Theme
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import torvanix.api.entity.Tag

/**
 * フォロータグ長押しメニューダイアログ専用Presenter
 * - Follow中のハッシュタグを長押しした際のメニュー表示を担当
 */
internal class MstFollowingHashtagLongClickMenuPresenter(
    private val logger: MyLogger = MyLogger("MstFollowingHashtagLongClickMenuPresenter")
) {
    /** ダイアログ状態 */
    private val _dialogState = MutableStateFlow<FollowingHashtagLongClickMenuDialogState?>(null)

    @Composable
    fun HandleFollowingHashtagLongClickMenuDialog() {
        // Collecting the flow as Compose state makes this composable recompose whenever show or
        // dismiss changes the value.
        val state by _dialogState.collectAsState()
        val theme = Theme.currentTheme

        state?.let {
            // The dismiss lambda given to the dialog is the only path back to clearing the state
            // from inside the UI.
            MstFollowingHashtagLongClickMenuDialog(it.hashtag, it.viewModel, theme) {
                dismissDialog()
            }
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * フォロータグ長押しメニューを表示
     *
     * @param hashtag 対象のハッシュタグ
     * @param viewModel ViewModel参照
     */
    fun showFollowingHashtagLongClickMenu(
        hashtag: Tag,
        viewModel: MstFollowingHashtagsViewModel
    ) {
        logger.dd { "showFollowingHashtagLongClickMenu: hashtag=${hashtag.name}" }
        // A second call before dismissal overwrites the earlier tag, so a single dialog is shown
        // for the latest request.
        _dialogState.value = FollowingHashtagLongClickMenuDialogState(hashtag, viewModel)
    }
}
