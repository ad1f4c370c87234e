/*
 * Runs the start-up loads for a Mastodon account one after another: instance info, then follow
 * relations, then announcements. Each use case is awaited before the next starts, and none forces
 * a reload. Announcements are skipped unless the view model reports the home screen.
 */
package com.fennoria.core_fediverse

import com.fennoria.core_fediverse.usecase.AutoLoadMastodonInstanceInfoUseCase
import com.fennoria.main_usecase_impl.usecase.AutoLoadFediverseFollowRelationUseCase
import com.fennoria.main_usecase_impl.usecase.AutoLoadMastodonAnnouncementsUseCase
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLogger

internal object MastodonAutoLoadPreRequirementInfoLauncher {

    /**
     * Load instance information, follow relations and announcements
     */
    suspend fun start(
        tpi: FennoRiaInterface,
        logger: MyLogger,
    ) {
        // インスタンス情報保存・アナウンス取得
        logger.dd { "インスタンス情報を自動取得する" }
        AutoLoadMastodonInstanceInfoUseCase(
            tp = tpi,
        ).loadAsync(forceReload = false)

        logger.dd { "フォロー関係一覧の自動取得" }
        AutoLoadFediverseFollowRelationUseCase(
            tp = tpi,
        ).loadAsync(forceReload = false)

        // Returning here still leaves instance info and follow relations loaded, since those steps
        // ran first.
        if (!tpi.viewModel.isHome) {
            return
        }
        logger.dd { "インスタンスのアナウンスを自動取得する" }
        AutoLoadMastodonAnnouncementsUseCase(
            tp = tpi,
        ).loadAsync(forceReload = false)
    }
}
