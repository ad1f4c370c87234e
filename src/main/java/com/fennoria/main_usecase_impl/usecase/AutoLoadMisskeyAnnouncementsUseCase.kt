/*
 * Loads Misskey announcements through the view model's server announcement presenter, the same
 * presenter the Mastodon announcements use case calls, and returns false when it is absent.
 */
package com.fennoria.main_usecase_impl.usecase

import com.fennoria.ui_core.FennoRiaInterface

class AutoLoadMisskeyAnnouncementsUseCase(private val tp: FennoRiaInterface) {

    // 自動ロード
    suspend fun loadAsync(forceReload: Boolean): Boolean {
        val presenter = tp.viewModel.serverAnnouncementPresenter
        if (presenter == null) {
            logger.ww("serverAnnouncementPresenter is null")
            return false
        }

        // Exceptions are logged and mapped to false, so the caller gets a result instead of a
        // throw.
        return try {
            presenter.loadAnnouncements(forceReload)
            true
        } catch (e: Exception) {
            logger.ee("Failed to load Misskey announcements", e)
            false
        }
    }

    private val logger by lazy {
        tp.logger
    }
}
