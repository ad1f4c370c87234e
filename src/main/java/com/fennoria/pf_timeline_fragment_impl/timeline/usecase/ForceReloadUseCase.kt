/*
 * Forces a timeline pane to reload from scratch. A progress dialog wraps background work that
 * deletes the pane's account cache file, clears app caches and deletes the pane's stored records.
 * Afterwards the shown status list is emptied and the fragment reloads. The companion's
 * deleteAccountCacheFile takes any PagerFragmentImpl.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import androidx.lifecycle.lifecycleScope
import com.fennoria.core.AppCache
import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.safeGetContext
import k2.a_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class ForceReloadUseCase(
    private val f: TimelineFragment
) {
    private val logger = f.logger

    fun start() {
        // Without a context no dialog can be shown, so nothing is launched.
        val context = f.safeGetContext() ?: return
        f.coroutineTarget.launch {
            logger.dd("start")
            try {
                // Created before the slow work so an account switch during it can be detected
                // afterwards.
                val accountChangeDetector = AccountChangeDetector(f.accountProvider)
                CoroutineUtil.progressDialog(context, "Loading...") {
                    FragmentCoroutineUtil.networkLoading(f) {
                        withContext(Dispatchers.a()) {
                            doInBackgroundFragment(f)
                        }
                    }
                }
                logger.dd("done, start after logic")
                // If the account changed meanwhile, the list clearing and reload are skipped.
                if (accountChangeDetector.isAccountIdChanged()) {
                    return@launch
                }
                // Lets a pending cancellation take effect before the list is touched.
                yield()
                // The list is emptied and observers notified before doReload, so the reload starts
                // from an empty list.
                f.viewModel.statusListOperator.clear()
                f.viewModel.notifyListDataChanged()
                f.setSwipeRefreshLayoutRefreshing(false)
                logger.dd("** 削除完了後のリロード開始")
                f.doReload()
            } catch (e: Throwable) {
                logger.ee("catch")
                logger.ee(e)
                FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
            }
        }
    }

    /**
     * バックグラウンド処理
     */
    private fun doInBackgroundFragment(fragment: TimelineFragment): Void? {
        // Base for every elapsed-time log below, so each logs time since the start, not since the
        // previous step.
        val t0 = System.currentTimeMillis()
        val paneInfo = fragment.paneInfo
        deleteAccountCacheFile(paneInfo, fragment)
        logger.ddWithElapsedTime("cache file deleted[{elapsed}ms]", t0)
        when (paneInfo.type) {
            PaneType.TW_FOLLOW, PaneType.TW_FOLLOWER -> {
                // Follow and follower panes also trigger a forced reload of the id lists through
                // the activity; !! requires the activity to be attached.
                val fennoRiaActivity = fragment.fennoRiaActivity!!
                (fennoRiaActivity).lifecycleScope.i {
                    fennoRiaActivity.mainUseCaseProvider.autoLoadFollowFollowerIdsAsync(fennoRiaActivity, true)
                }
                logger.ddWithElapsedTime("start force reload of friend/follower ids[{elapsed}ms]", t0)
            }
            else -> {
            }
        }
        AppCache.clearAllCache()
        val cacheHolder = a_2.a(fragment.requireContext())
        cacheHolder.c().clear()
        cacheHolder.b().clear()
        logger.ddWithElapsedTime("app all cache cleared[{elapsed}ms]", t0)
        fragment.doDeleteTableRecords()
        logger.ddWithElapsedTime("done[{elapsed}ms]", t0)
        // Always null; the Void? type carries no result.
        return null
    }

    private fun TimelineFragment.doDeleteTableRecords() {
        // A null tab id means no tab records are deleted.
        val tabId = pagerFragmentViewModel.tabIdOrCreate
        if (tabId != null) {
            fennoRiaActivity?.databaseRepository?.deleteOldTabRecords(tabId, -1L)
        }

        // User tweet panes also drop the pinned tweet records stored under the pane's screen name.
        if (paneInfo.type == PaneType.TW_USER_TWEET) {
            fennoRiaActivity?.databaseRepository?.deleteOldUserPinnedTweetRecords(paneInfo.param.screenName)
        }
    }

    companion object {
        fun deleteAccountCacheFile(paneInfo: PaneInfo, f: PagerFragmentImpl) {
            // A pane without a cache filename has no file to delete.
            paneInfo.cacheFilename?.let {
                val accountCacheFileDataStore = f.accountCacheFileDataStore
                accountCacheFileDataStore.delete(it)
            }
        }
    }

}
