/*
 * Drives a dialog for renoting a Misskey note into a channel, exposing its state as one StateFlow
 * that is replaced on each step. showChannelRenoteDialog stores the note with a loading state,
 * fetches channels from the file cache or else the network, then fills in the sorted list.
 * renoteToChannel reads that stored note, closes the dialog and runs the renote use case in the
 * view model's scope. hideDialog resets to the default state, which also clears the note, so a
 * renote needs a dialog that is still open.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.lifecycle.viewModelScope
import com.fennoria.core_fediverse.repository.MkyChannelsRepository
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRenoteActionUseCase2
import misskey4j.entity.Channel
import misskey4j.entity.Note
import resources.Res
import resources.renote_completed
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

/**
 * Misskey 投稿をチャンネルに renote（リノート）するためのダイアログプレゼンター。
 *
 * チャンネル一覧の取得・ダイアログの表示・リノートアクションの実行を担う。
 * [MkyChannelRenoteDialogState] の [StateFlow] を公開し、UI へ状態を届ける。
 */
class MkyChannelRenotePresenter(private val logger: MyLogger) {

    /**
     * Every update assigns a new state object instead of copying fields, so any field not passed
     * falls back to its default.
     */
    private val _dialogState = MutableStateFlow<MkyChannelRenoteDialogState>(
        MkyChannelRenoteDialogState(),
    )
    val dialogState: StateFlow<MkyChannelRenoteDialogState> = _dialogState

    /**
     * Misskey チャンネル一覧を取得する。
     *
     * まずローカルキャッシュを確認し、キャッシュがなければサーバーから取得する。
     * 失敗した場合は null を返す。
     */
    private suspend fun loadChannelsAsync(model: MkyTimelineViewModel): List<Channel>? {
        // Any exception but cancellation is reported through handleException and turned into null,
        // so callers treat a failure the same as having no channels.
        return try {
            val repo = MkyChannelsRepository(model.accountIdWIN, logger)
            val cached = repo.loadFromFile()
            // Only a null from loadFromFile starts the network load; an empty cached list is
            // returned as it is.
            cached ?: model.withNetworkActioning { repo.loadAsync(false) }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not reported through handleException as a
            // failed load.
            throw e
        } catch (e: Exception) {
            model.pagerFragmentViewModel.handleException(e)
            null
        }
    }

    /**
     * チャンネル選択ダイアログを非表示にして状態をリセットする。
     */
    fun hideDialog() {
        _dialogState.value = MkyChannelRenoteDialogState()
    }

    /**
     * 選択したチャンネルに投稿をリノートする。
     */
    fun renoteToChannel(channel: Channel, model: MkyTimelineViewModel) {
        // With no stored note, because the dialog was closed or never opened, the call does
        // nothing.
        val note = _dialogState.value.note ?: return
        // The dialog closes before the network call, so its state no longer holds the note while
        // the renote runs.
        hideDialog()
        model.viewModelScope.launch {
            try {
                val useCase = MkyRenoteActionUseCase2(
                    note,
                    model.accountIdWIN,
                    channel.id,
                    logger,
                )
                model.withNetworkActioning {
                    useCase.execute()
                }
                // Reached only when execute returns without throwing; any exception skips this
                // message and goes to handleException.
                model.pagerFragmentViewModel.showSnackbarOrToast(
                    getString(Res.string.renote_completed),
                )
            } catch (e: Exception) {
                logger.ee("renoteToChannel failed", e)
                model.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    /**
     * チャンネル選択ダイアログを表示し、チャンネル一覧を読み込む。
     */
    fun showChannelRenoteDialog(note: Note, model: MkyTimelineViewModel) {
        model.viewModelScope.launch {
            model.hideStatusTapMenu()
            // 読み込み中ダイアログを表示
            _dialogState.value = MkyChannelRenoteDialogState(
                showDialog = true,
                isLoading = true,
                note = note,
            )

            val channels = loadChannelsAsync(model)
            if (channels == null) {
                logger.ee("channels is null")
                // A failed load closes the dialog and clears the note before the message is shown.
                _dialogState.value = MkyChannelRenoteDialogState()
                model.pagerFragmentViewModel.showSnackbarOrToast("Cannot get channels")
                return@launch
            }

            // Drops a stale result: if the dialog was closed during loading, or a later call
            // reopened it for another note (an identity check), this list must not overwrite that
            // state.
            if (!_dialogState.value.showDialog || _dialogState.value.note !== note) {
                return@launch
            }

            // Channels are sorted by name in ascending order, so "b", "a" is shown as "a", "b".
            _dialogState.value = MkyChannelRenoteDialogState(
                showDialog = true,
                channels = channels.sortedBy { ch -> ch.name },
                isLoading = false,
                note = note,
            )
        }
    }
}
