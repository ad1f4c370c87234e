/*
 * Asks the view model's server-announcement presenter to load announcements, passing force
 * through. It returns true when that call completes, and false with a log entry when there is no
 * presenter or loading throws.
 */
package com.fennoria.core_fediverse.usecase

import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLogger

/**
 * Mastodon のサーバー告知（アナウンス）を取得する UseCase
 */
class AutoLoadMastodonAnnouncementsUseCase(private val tp: FennoRiaInterface) {
    private val logger: MyLogger by lazy { tp.logger }

    suspend fun loadAsync(force: Boolean): Boolean {
        val presenter = tp.viewModel.getServerAnnouncementPresenter()
        if (presenter == null) {
            logger.ww("serverAnnouncementPresenter is null")
            return false
        }

        return try {
            presenter.loadAnnouncements(force)
            true
        } catch (e: Exception) {
            logger.ee("Failed to load announcements", e)
            false
        }
    }
}
