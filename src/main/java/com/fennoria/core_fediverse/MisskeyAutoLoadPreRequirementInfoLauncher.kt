/*
 * Starts the automatic loads for a Misskey view: follow relations are loaded on every screen, then
 * instance announcements are loaded only when the view model is the home screen; both calls pass
 * forceReload false.
 */
package com.fennoria.core_fediverse

import com.fennoria.main_usecase_impl.usecase.AutoLoadFediverseFollowRelationUseCase
import com.fennoria.main_usecase_impl.usecase.AutoLoadMisskeyAnnouncementsUseCase
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLogger

object MisskeyAutoLoadPreRequirementInfoLauncher {

    suspend fun start(
        tpi: FennoRiaInterface,
        logger: MyLogger,
    ) {
        logger.dd { "フォロー関係一覧の自動取得" }
        val alffruc = AutoLoadFediverseFollowRelationUseCase(tpi)
        // This load is awaited before the home check, so follow relations always finish first,
        // including on screens that are not home.
        alffruc.loadAsync(forceReload = false)

        // アナウンスの取得はホーム画面のみ
        if ( ! tpi.viewModel.isHome) {
            return
        }

        // インスタンスのアナウンスを自動取得する
        logger.dd { "インスタンスのアナウンスを自動取得する" }
        val almauc = AutoLoadMisskeyAnnouncementsUseCase(tpi)
        almauc.loadAsync(forceReload = false)
    }
}
