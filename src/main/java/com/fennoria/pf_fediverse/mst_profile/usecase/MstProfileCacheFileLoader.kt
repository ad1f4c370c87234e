/*
 * Loads a profile's user from the local cache and its relationship from the database, then decides
 * whether a network reload is needed. startAsync launches on the fragment's coroutine target,
 * waits 300 ms, and runs loadProfileCacheFile on Dispatchers.Default inside dbLoading. It stops if
 * the account changed meanwhile. Otherwise, on a cache miss it schedules f.doReload, and on a hit
 * it publishes the user and fills in the relationship if still missing. All results reach the UI
 * only through the fragment's viewModel.
 */
package com.fennoria.pf_fediverse.mst_profile.usecase

import com.fennoria.core_fediverse.repository.MstRelationshipRepository
import com.fennoria.core_fediverse.repository.MstUserRepository
import com.fennoria.domain.PaneInfo
import com.fennoria.pf_core.util.FragmentCoroutineUtil
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment
import com.fennoria.shared_core.util.AccountChangeDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import torvanix.api.entity.Account

class MstProfileCacheFileLoader(
    val f: MstProfileFragment,
    private val mPaneInfo: PaneInfo
) {
    val logger = f.logger

    // ユーザー情報が取得できなかった場合はnullが返る
    fun loadProfileCacheFile(): Account? {
        val userId = f.targetUserId
        val userRepo = MstUserRepository(logger, f.tabAccountIdWIN)
        val user = userRepo.getFromLocalCache(userId)

        // relationの読み込み
        val relationship = MstRelationshipLoaderForProfileFragment.loadRelationshipFromDB(f)
        // A null relationship leaves any value already in the view model untouched rather than
        // clearing it.
        if (relationship != null) {
            // postValue is used because, from startAsync, this runs on Dispatchers.Default rather
            // than the main thread.
            f.viewModel.relationship.postValue(relationship)
        }

        return user
    }

    fun startAsync() {
        val defaultPageTitle = mPaneInfo.getDefaultPageTitleWithSubAccount(f.requireContext())
        logger.dd { "[$defaultPageTitle] preparing..., job: ${f.jobStatus}" }

        // キャッシュファイルからの読み込みと非同期API処理
        f.coroutineTarget.launch {
            // アカウント変更検知用
            val changeDetector = AccountChangeDetector(f.accountProvider)

            // 少し待機
            logger.dd { "[$defaultPageTitle] delaying..." }
            delay(300)
            logger.dd { "[$defaultPageTitle] start" }

            // キャッシュファイルから取得
            val cacheFileUser = FragmentCoroutineUtil.dbLoading(
                f.pagerFragmentViewModel,
                {
                    // キャンセル時
                    logger.dd { "キャンセルされた" }
                }
            ) {
                // delayForInitialDBLoad runs before the cache read, so the read starts only once
                // that wait returns.
                withContext(Dispatchers.Default) {
                    f.pagerFragmentViewModel.delayForInitialDBLoad(f.mainActivityViewModel)
                    // キャッシュファイルの読み込み
                    loadProfileCacheFile()
                }
            }
            // アカウント依存画面でアカウントが変わっていたら動作しない
            if (changeDetector.isAccountIdChanged()) return@launch

            // A null means nothing was cached for targetUserId, so a network reload is scheduled
            // in its own coroutine 100 ms later instead of running inline.
            if (cacheFileUser == null) {
                // キャッシュファイル読み込みに失敗していたら通信が必要な状況
                f.coroutineTarget.launch {
                    // 100ms後に動作
                    delay(100)
                    logger.dd { "[$defaultPageTitle] 自動ロード開始" }
                    // 通信でデータ取得
                    f.doReload()
                }
            } else {
                // キャッシュファイル読み込みに成功したら通信が不要
                f.viewModel.user.value = cacheFileUser

                // The relationship is fetched here only when the database step in
                // loadProfileCacheFile supplied none.
                if (f.viewModel.relationship.value == null) {
                    // relation の読み込み
                    val relationshipRepository = MstRelationshipRepository(f.tabAccountIdWIN, cacheFileUser, logger)
                    // When loadAsyncOrNull(false) returns null, the relationship stays unset.
                    relationshipRepository.loadAsyncOrNull(false)?.let {
                        f.viewModel.relationship.postValue(it)
                    }
                }
            }
        }
    }
}
