/*
 * Loads the cached user and relationship for the profile fragment and decides whether a network
 * reload is needed. `startAsync` launches on the fragment's coroutine target and waits 300 ms. It
 * then runs `loadProfileCacheFile` on the IO dispatcher inside `dbLoading`, and that method stores
 * the relationship write as a closure in `pendingRelationPost`. Back on the launch context, the
 * closure runs only if the account has not changed; otherwise it is dropped. With no cached user,
 * `doReload` is scheduled after 100 ms; with one, the user is shown and a missing relation is
 * fetched through the API.
 */
package com.fennoria.pf_fediverse.mky_profile.usecase

import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.core_fediverse.repository.MkyUserRepository
import com.fennoria.domain.PaneInfo
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment
import com.fennoria.ui_core.getDefaultPageTitleWithSubAccount
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import misskey4j.entity.User

class MkyProfileCacheFileLoader(
    private val f: MkyProfileFragment,
    private val mPaneInfo: PaneInfo,
) {
    private val logger: MyLogger = f.logger
    /**
     * Shared between the IO block and the launch body, and cleared after it is run or discarded,
     * so a relation read for one account is never applied later.
     */
    private var pendingRelationPost: (() -> Unit)? = null
    /**
     * Returns only the cached user, or null when none is cached; a cached relationship is kept
     * and posted to the view model after the account check.
     */
    private fun loadProfileCacheFile(): User? {
        val targetAccountId = f.targetUserId
        val user = MkyUserRepository(logger, f.tabAccountIdWIN).getFromLocalCache(targetAccountId, false)
        val relationship = MkyRelationshipLoaderForProfileFragment.loadRelationshipFromCacheFile(f)
        // Holding the write as a closure keeps it off the IO dispatcher and lets it be thrown away
        // if the account changes before it runs.
        pendingRelationPost = if (relationship != null) {
            { f.viewModel.relation.value = relationship }
        } else {
            null
        }
        return user
    }
    fun startAsync() {
        val paneTitle = mPaneInfo.getDefaultPageTitleWithSubAccount(f.requireContext())
        logger.dd {
            "[$paneTitle] preparing..., job: ${f.jobStatus}"
        }
        f.coroutineTarget.launch {
            // Created before the delay and the cache read, so an account switch during either of
            // them is seen by the check after loading.
            val detector = AccountChangeDetector(
                f.accountProvider
            )
            logger.dd { "[$paneTitle] delaying..." }
            delay(300)
            logger.dd { "[$paneTitle] start" }
            val user = FragmentCoroutineUtil2.dbLoading(
                f.pagerFragmentViewModel,
                { logger.dd { "キャンセルされた" } }
            ) {
                withContext(Dispatchers.IO) {
                    f.pagerFragmentViewModel.delayForInitialDBLoad(f.mainActivityViewModel)
                    loadProfileCacheFile()
                }
            }
            // After an account switch, neither the cached relation nor the cached user is applied,
            // and no reload or API call starts.
            if (detector.isAccountIdChanged()) {
                pendingRelationPost = null
                return@launch
            }
            pendingRelationPost?.invoke()
            pendingRelationPost = null
            if (user == null) {
                // キャッシュなし→自動更新
                f.coroutineTarget.launch {
                    delay(100)
                    logger.dd { "[$paneTitle] 自動ロード開始" }
                    f.doReload()
                }
            } else {
                // キャッシュあり→自動更新なし
                f.viewModel.user.value = user

                // The cached relationship, if any, was applied just above, so null here means no
                // relation from the cache or from earlier.
                if (f.viewModel.relation.value == null) {
                    // キャッシュファイルの読み込みに失敗してたら再度試す
                    val loader = MkyRelationshipLoaderForProfileFragment(f, user.g())
                    val relation = loader.loadRelationshipViaAPI()
                    // Uses `postValue` instead of direct assignment, as the relation comes back
                    // from the API loader.
                    f.viewModel.relation.postValue(relation)
                }
            }
        }
    }

}
