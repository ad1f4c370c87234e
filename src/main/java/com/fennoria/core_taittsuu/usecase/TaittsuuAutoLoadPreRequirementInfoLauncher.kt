/*
 * Runs the home auto-load with logoutCheck set to true, but only when the view model reports
 * isHome; its Boolean result is dropped.
 */
package com.fennoria.core_taittsuu.usecase

import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLogger

object TaittsuuAutoLoadPreRequirementInfoLauncher {

    suspend fun start(tpi: FennoRiaInterface, logger: MyLogger) {
        if (tpi.viewModel.isHome) {
            logger.dd { "ホームを取得し、ログボとキャンペーンを判定する" }
            AutoLoadTaittsuuHomeUseCase(tpi).loadAsync(true)
        }
    }
}
