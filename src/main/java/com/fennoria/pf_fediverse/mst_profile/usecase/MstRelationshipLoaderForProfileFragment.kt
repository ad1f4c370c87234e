/*
 * Loads the relationship between the fragment's tab account and a target user. The companion reads
 * it synchronously from the DB, while startAsync loads it on the IO dispatcher within the view
 * model's scope. Loading is skipped for the home profile tab and for the user's own profile. A
 * loaded relation is posted to the view model's relationship LiveData only if the account has not
 * changed since the coroutine started.
 */
package com.fennoria.pf_fediverse.mst_profile.usecase

import com.fennoria.core_fediverse.repository.MstRelationshipRepository
import com.fennoria.domain.FediverseRelation
import com.fennoria.pf_core.util.FragmentCoroutineUtil
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment
import com.fennoria.shared_core.util.AccountChangeDetector

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import torvanix.api.entity.Account

import androidx.lifecycle.viewModelScope

class MstRelationshipLoaderForProfileFragment(
    private val f: MstProfileFragment,
    user: Account,
) {
    private val logger: MyLogger = f.logger

    /**
     * Bound to one tab account and target user at construction, so each loader instance serves
     * only that pair.
     */
    private val repository =
        MstRelationshipRepository(
            f.tabAccountIdWIN, // 表示しているユーザのアカウント
            user, // 動的に取得する情報のターゲットユーザ
            logger,
        )

    companion object {
        // Returns null and logs an error when the fragment has no user; otherwise it builds a
        // loader just to reach its repository's DB read.
        fun loadRelationshipFromDB(f: MstProfileFragment): FediverseRelation? {
            val user = f.user
            if (user == null) {
                MyLog.ee("user is null")
                return null
            }
            return MstRelationshipLoaderForProfileFragment(f, user).repository.loadFromDB()
        }
    }

    fun startAsync() {
        logger.dd { "preparing..., job: ${f.jobStatus}" }
        // Runs in the view model's scope, so it is cancelled when that view model is cleared
        // rather than with the fragment's view.
        f.viewModel.viewModelScope.launch {
            val accountChangeDetector = AccountChangeDetector(f.accountProvider)

            logger.dd { "delaying..." }
            // Waits 300 ms before starting the load.
            delay(300)
            logger.dd { "start" }

            // The first lambda only logs on cancellation; the load itself is the trailing block.
            FragmentCoroutineUtil.dbLoading(
                f.pagerFragmentViewModel,
                { logger.dd { "キャンセルされた" } },
            ) {
                withContext(Dispatchers.IO) {
                    // プロフィールの関係情報をロードする
                    f.pagerFragmentViewModel.delayForInitialDBLoad(
                        f.mainActivityViewModel,
                    )

                    // プロフィールのロードとフォローチェックをする
                    val relation =
                        if (f.viewModel.isHomeProfileTab.value == true ||
                            f.viewModel.isMe.value == true
                        ) {
                            // 動的にプロフィールを読み込まない
                            // スクリーンネームがない = Tweetから飛んできていない = ホームタブ or 自分自身のプロフィールタブ
                            logger.dd { "no screenname (may be me?)" }
                            null
                        } else {
                            repository.loadAsyncOrNull(false)
                        }

                    relation?.also {
                        logger.dd { "loaded: $it" }
                        if (accountChangeDetector.isAccountIdChanged()) {
                            logger.dd { "アカウント切替済みなので処理中断" }
                            // Leaves only the also block, skipping the post.
                            return@also
                        }
                        // 関係情報を反映する
                        f.viewModel.relationship.postValue(it)
                    }
                }
            }

            // Checked before posting the relationship and again here after the load.
            if (accountChangeDetector.isAccountIdChanged()) {
                logger.dd { "アカウント切替済みなので処理中断" }
                return@launch
            }
        }
    }
}
