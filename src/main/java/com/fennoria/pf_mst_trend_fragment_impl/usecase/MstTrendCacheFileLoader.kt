/*
 * Restores the trend list when the fragment starts, or reloads it when there is no usable cache. A
 * coroutine waits briefly, then on the IO dispatcher waits for the initial database load and reads
 * the cache with MstTrendRepository.loadFromDisk. Back on the launching context, it shows the
 * cached tags after restoring the scroll position, or calls doReload when loadFromDisk returned
 * null.
 */
package com.fennoria.pf_mst_trend_fragment_impl.usecase

import com.fennoria.pf_mst_trend_fragment_impl.MstTrendFragment
import com.fennoria.pf_mst_trend_fragment_impl.repository.MstTrendRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import torvanix.api.exception.MastodonException

class MstTrendCacheFileLoader(private val f: MstTrendFragment) {
    private val logger = f.logger

    fun startAsync() {
        logger.dd("preparing..., job: ${f.jobStatus}")
        f.coroutineTarget.launch {
            logger.dd("delaying...")
            delay(200)
            logger.dd("start")
            val trendTweetListFromCacheFile = try {
                withContext(Dispatchers.IO) {
                    // This wait finishes before the cache file is read.
                    f.pagerFragmentViewModel.delayForInitialDBLoad(f.mainActivityViewModel)
                    MstTrendRepository(f).loadFromDisk().apply {
                        logger.dd("size[" + this?.size + "]")
                    }
                }
            } catch (e: MastodonException) {
                logger.e(e)
                // A MastodonException ends the coroutine here, so neither the cached list nor a
                // reload follows.
                return@launch
            }
            // Null covers both a missing cache file and one past the 900-second limit.
            if (trendTweetListFromCacheFile != null) {
                // ファイルから復旧
                logger.dd("done : キャッシュファイルを採用する")
                f.restoreScrollPos()
                f.reflectTrendsToList(trendTweetListFromCacheFile)
            } else {
                logger.dd("done : キャッシュファイルがない(または一定時間経過した)ので自動ロードする")
                delay(100)
                logger.dd("リロード開始")
                f.doReload()
            }
        }
    }
}
