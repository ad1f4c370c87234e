/*
 * Fills the profile screen from local cache before any network load. startAsync waits briefly,
 * then reads the cached Account and cached relationship on a background dispatcher through
 * loadProfileCacheFile, which posts the relationship itself. If a cached account is found, it is
 * shown, and the relationship is fetched from the API when none was cached; otherwise the
 * fragment's reload is scheduled.
 */
package com.fennoria.pf_mst_profile_fragment_impl.usecase

import com.fennoria.core.repository.MstUserRepository
import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.domain.PaneInfo
import com.fennoria.pf_mst_profile_fragment_impl.MstProfileFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import torvanix.api.entity.Account

class MstProfileCacheFileLoader(
    private val f: MstProfileFragment,
    private val mPaneInfo: PaneInfo
) {
    private val logger = f.logger

    /**
     * Runs on Dispatchers.Default, hence postValue; a missing cached relationship leaves the view
     * model value untouched.
     */
    private fun loadProfileCacheFile(): Account? {
        // 前回取得時のキャッシュファイルを読み込む
        val userId = f.targetUserId
        val user = MstUserRepository(logger, f.tabAccountIdWIN).getFromLocalCache(userId)

        val currentRelationship = MstRelationshipLoader.loadRelationshipFromCacheFile(f)
        if (currentRelationship != null) {
            f.viewModel.relationship.postValue(currentRelationship)
        }
        return user
    }

    fun startAsync() {
        val context = f.requireContext()
        val pageTitle = mPaneInfo.getDefaultPageTitle(context)
        logger.dd("[$pageTitle] preparing..., job: ${f.jobStatus}")
        f.coroutineTarget.launch {
            // ユーザ変更チェック
            val accountChangeDetector = AccountChangeDetector(f.accountProvider)

            logger.dd("[$pageTitle] delaying...")
            delay(300L)

            logger.dd("[$pageTitle] start")
            val pagerFragmentViewModel = f.pagerFragmentViewModel
            val cacheUser = FragmentCoroutineUtil.dbLoading(pagerFragmentViewModel, {
                // キャンセルされた時の処理
                logger.dd("キャンセルされた")
            }, {
                // キャッシュの読み込み処理
                withContext(Dispatchers.Default) {
                    // Waits for the initial database load before the cache files are read.
                    f.pagerFragmentViewModel.delayForInitialDBLoad(f.mainActivityViewModel)
                    loadProfileCacheFile()
                }
            })

            if (accountChangeDetector.isAccountIdChanged) {
                // ユーザ変更されているので終了
                return@launch
            }

            // With no cached account for this id, the reload after 100 ms runs as its own
            // coroutine, so this one finishes at once.
            if (cacheUser == null) {
                // 該当IDのキャッシュファイルがなければ、少し遅延させてから自動ロードする
                f.coroutineTarget.launch {
                    delay(100L)
                    logger.dd("[$pageTitle] 自動ロード開始")
                    f.doReload()
                }
            } else {
                // キャッシュファイルが読めたので設定して反映(リレーションシップが未設定ならAPIから取得)
                f.viewModel.user.value = cacheUser
                // The API is reached only when the cache read left no relationship in the view
                // model.
                if (f.viewModel.relationship.value == null) {
                    val relationship = MstRelationshipLoader(f, cacheUser.id).loadRelationshipViaAPI()
                    f.viewModel.relationship.postValue(relationship)
                }
            }
        }
    }
}
