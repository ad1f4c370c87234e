/*
 * Routes pager force-reload events to the timeline's reload selection dialog; the event payloads
 * are ignored.
 */
package com.fennoria.pf_fediverse.mky_timeline

/**
 * 強制リロードイベントをコレクトし、リロード選択ダイアログを表示する
 */

internal suspend fun MkyTimelineFragment2.collectForceReloadEvents() {
    pagerFragmentViewModel.doForceReloadEvent.collect {
        viewModel.misskeyReloadSelectionDialogPresenter.show()
    }
}
