/*
 * Re-fetches a fixed set of tweet IDs and, for results with two or more media entities or a single
 * non-photo medium, puts the fetched copy into the TimelineFragment's status list. loadAsync hands
 * doLookup a Twitter instance through FragmentCoroutineUtil. doLookup wraps the lookup call in
 * lastTwitterRequestDelegate.withProfile, then walks the results and writes replacements into
 * viewModel.mStatusList in place. It returns the number of replaced entries, or null when the
 * lookup result is null.
 */
package com.fennoria.pf_timeline_fragment_impl.usecase

import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import jp.quasatro.util.MyLogger
import twitter4j.Twitter
import twitter4j.TwitterException

class LookupTweetForMultiImageUseCase(
    private val f: TimelineFragment,
    private val mLookupTargetIds: Array<Long>
) {
    private val logger: MyLogger = f.logger

    @Throws(TwitterException::class)
    fun doLookup(twitter: Twitter): Int? {
        logger.dd("start [" + mLookupTargetIds.size + "]")
        try {
            // lookup takes a vararg of primitive longs, so the boxed Array<Long> is copied into a
            // LongArray for the spread below.
            val ids = LongArray(mLookupTargetIds.size)
            for (i in mLookupTargetIds.indices) {
                ids[i] = mLookupTargetIds[i]
            }
            val result = f.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfile(
                "/twitter/lookup/",
                "lookup"
            ) {
                twitter.lookup(*ids)
            }
            if (result == null) {
                logger.ii("result is null")
                return null
            }
            logger.dd("result:[" + result.size + "]")
            var updated = 0
            for (status in result) {
                // The media test uses the retweeted status when there is one, yet the stored entry
                // and the ID matched below come from the outer status.
                val targetStatus = status.getRetweetedStatusOrStatus()
                // Examples: three media give true, one video gives true, one photo gives false,
                // and no media give false, so hasMultiPhotos is also true for a single non-photo
                // medium.
                val hasMultiPhotos = if (targetStatus.mediaEntities.size >= 2) {
                    true // 画像が2つ以上
                } else {
                    if (targetStatus.mediaEntities.isEmpty()) {
                        false // 画像が存在しない
                    } else {
                        // 画像が1つだけの場合
                        if (targetStatus.mediaEntities[0].type == "photo") {
                            false // 画像が1つでtype=photoなので単一画像
                        } else {
                            true // 画像が1つでtype=video等なので単一画像なし
                        }
                    }
                }
                if (hasMultiPhotos) {
                    // 複数画像のツイートが見つかった
                    val statusId = status.id
                    // An ID must be in mLoadedIdSet and also be found in mStatusList; if either
                    // check fails, the status is skipped and not counted.
                    if (f.viewModel.mLoadedIdSet.contains(statusId)) {
                        // まだこの ID が対象としてヒットする
                        val index = f.viewModel.mStatusList.indexOfFirst { it.id == statusId }

                        // リストの対象の index が更新対象
                        if (index >= 0) {
                            // 以前のデータを保存しておく(インデントレベルを引き継ぐため)
                            val prevStatusListData = f.viewModel.mStatusList[index]
                            // 新しい status で置き換える
                            val newStatusListData = StatusListData(statusId, status)
                            // Only the status comes from the lookup; the old entry's indentLevel
                            // is copied so the row keeps its indentation.
                            newStatusListData.indentLevel = prevStatusListData.indentLevel
                            f.viewModel.mStatusList[index] =
                                newStatusListData
                            // updated counts replacements, so a status that appears twice in the
                            // result replaces the same row twice and is counted twice.
                            updated++
                        }
                    }
                }
            }
            logger.dd("updated:[$updated]")
            return updated
        } catch (e: TwitterException) {
            throw e
        }
    }

    suspend fun loadAsync(): Int? {
        // doLookup runs with the Twitter instance the utility supplies as it.
        return FragmentCoroutineUtil.runWithTwitterInstanceFragment(f, null) {
            doLookup(it)
        }
    }
}
