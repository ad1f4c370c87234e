package com.fennoria.pf_fediverse.presenter

import androidx.compose.runtime.MutableState
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.repository.MstInstanceInfoRepository
import com.fennoria.core_fediverse.util.MstVisibilityUtil2
import com.fennoria.domain.TPAccount
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import torvanix.api.entity.Status

/**
 * Fills availableVisibilities with the visibilities the account's instance supports, in the order
 * of MstVisibilityUtil2.visibilityExResources.
 */
suspend fun loadAvailableVisibilities(
        logger: MyLogger,
        account: TPAccount,
        availableVisibilities: MutableState<List<Status.Visibility>>,
    ) {
        try {
            val accountInstance = MstInstanceInfoRepository(logger, account.instanceName).loadAsync(false)
            val instanceCompatChecker = MstInstanceCompatChecker(logger, accountInstance)
            val allAvailableVisibilities = mutableListOf<Status.Visibility>()
            for (visibilityExResource in MstVisibilityUtil2.visibilityExResources) {
                val visibility = visibilityExResource.visibility
                // PublicUnlisted and Personal are offered only when the instance compat checker
                // reports them available.
                if (visibility == Status.Visibility.PublicUnlisted) {
                    if (instanceCompatChecker.isVisibilityKmybluePublicUnlistedAvailable()) {
                        allAvailableVisibilities.add(visibility)
                    }
                } else if (visibility == Status.Visibility.Personal) {
                    if (instanceCompatChecker.isVisibilityPersonalAvailable()) {
                        allAvailableVisibilities.add(visibility)
                    }
                } else if (visibility == Status.Visibility.Limited) {
                    // LIMITED は設定画面では扱わない
                } else {
                    allAvailableVisibilities.add(visibility)
                }
            }
            availableVisibilities.value = allAvailableVisibilities
        } catch (e: Exception) {
            logger.ee("Failed to load instance info", e)
            // インスタンス情報が取れない場合は標準の公開範囲のみ
            availableVisibilities.value = listOf(
                Status.Visibility.Public,
                Status.Visibility.Unlisted,
                Status.Visibility.Private,
                Status.Visibility.Direct
            )
        }
    }

// 少し待ってからローディング表示を有効にする
suspend fun showLoadingAfterDelay(showLoading: MutableState<Boolean>) {
    // A load that finishes within 300 ms never shows the loading indicator.
    delay(300L)
    showLoading.value = true
}
