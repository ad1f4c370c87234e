/*
 * Refreshes the instance emoji list when it is stale, then reloads the given note, and shows a
 * reload message only when reloadStatusIn returns true. After a refresh, the server emojis are
 * loaded and a bus event announces them.
 */
package com.fennoria.pf_fediverse.mky_timeline

import kotlin.time.Clock
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import misskey4j.entity.Note
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.messageReload

// 絵文字リロード
suspend fun MkyTimelineViewModel.reloadNoteAndEmojis(status: Note) {
    logger.dd { "reloadNoteAndEmojis: ${status.id}" }
    val mkyEmojisRepository = MkyEmojisRepository(
        logger = logger,
        instanceName = pagerFragmentViewModel.tabAccountInstanceName,
    )
    val emojiReloadIntervalSeconds = 10 * 60
    // Example: a list stored 9 minutes ago gives 540 s, which is under 600, so there is no reload.
    // A missing time counts as 0, so the list always reloads.
    val elapseTimeLastStore = (Clock.System.now().toEpochMilliseconds() - (mkyEmojisRepository.store.getLastModified() ?: 0)) / 1000
    if (elapseTimeLastStore < emojiReloadIntervalSeconds) {
        logger.dd { "絵文字一覧のリロード不要(経過時間: ${elapseTimeLastStore}s)" }
    } else {
        logger.dd { "絵文字一覧のリロード開始" }
        mkyEmojisRepository.loadAsync(true)

        logger.dd { "絵文字一覧のリロード完了" }
        loadMisskeyServerEmojis()
        eventBus2.sendNewMisskeyEmojisLoadedAt()
    }

    if (reloadStatusIn(status)) {
        pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.messageReload))
    }
}
