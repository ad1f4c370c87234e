/*
 * Finds out whether a target post, given by its cid, is among one user's posts. searchAsync builds
 * a user-posts pane for that user and first checks the stored tab records. Only if nothing is
 * stored does it fetch the user's timeline in pages of growing size, stopping at the page that
 * holds the cid or when no continuation pager is left. Progress goes out through publishProgress,
 * and the outcome is left in foundPostCid and, when nothing is found, mLastStatus.
 */
package com.fennoria.pf_bsky.timeline.repository

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.TabId
import com.fennoria.domain.TabKey
import com.fennoria.domain_bsky.BsPager
import com.fennoria.pf_core.AndroidPagerFragmentViewModel as PagerFragmentViewModelImpl
import com.fennoria.timeline_repository.converter.TabRecordToListDataConverterImpl
import com.fennoria.timeline_repository.loader.TabRecordLoader
import com.fennoria.timeline_repository_bsky.repository.BlueskyTimelineRepository

import java.util.HashSet
import java.util.LinkedList

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class SearchAroundPostsRepository (
    private val context: Context,
    private val logger: MyLogger,
    private val publishProgress: suspend (Int, Int) -> Unit,
    private val tabAccountIdWIN: AccountIdWIN,
    private val pagerFragmentViewModel: PagerFragmentViewModelImpl,
    private val mSearchTargetStatusCid: String,
    private val mUserDid: String,
) : KoinComponent {
    /**
     * Holds the target cid once it is found in the DB or in fetched pages, and stays null
     * otherwise.
     */
    var foundPostCid: String? = null
    /**
     * Assigned only by searchAsync, so both search methods depend on searchAsync having run first.
     */
    private lateinit var mFakePaneInfo: PaneInfoImpl
    /**
     * Set only on the not-found path, to the last post fetched; it stays null if no posts came
     * back.
     */
    var mLastStatus: FeedDefsFeedViewPost? = null

    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }

    private suspend fun doSearchFromUserTimelines() {
        // TL を取得して検索
        // とりあえず小さいサイズから取得して早めに見つかればいいな戦略
        val tabId: TabId
        // Each entry is the limit for one request, so there are at most four requests and
        // 10+20+50+100 = 180 posts.
        val cursorSize = intArrayOf(10, 20, 50, 100)
        // Progress steps are 1 at the start, index+2 after each page without the target (2 to 5),
        // and 6 at the end.
        val progressMax = 6

        // ProgressDialog
        publishProgress(progressMax, 1)

        val startMillis = System.currentTimeMillis()

        logger.dd { "userId[$mUserDid] mSearchTargetNoteId[$mSearchTargetStatusCid]" }
        val tabKey = mFakePaneInfo.tabKey!!
        tabId = tabDataStore.getTabIdOrCreate(tabAccountIdWIN, tabKey)
        val listData = TabRecordLoader(logger).loadTabRecords(mFakePaneInfo, tabId)
        logger.ddWithElapsedTime({ "tabId=$tabId, list=${listData.size}, elapsed[{elapsed}ms]" }, startMillis)

        val list = LinkedList<ListData>()
        val displayedIds = HashSet<String>()
        // The list starts with the stored records. fetchAsync merges new pages into it, and later
        // pages take their cursor from the pager entries in it.
        TabRecordToListDataConverterImpl().convert(listData, list, displayedIds, AnyStatusMap())

        logger.dd { "TL検索開始" }
        var resultList = mutableListOf<FeedDefsFeedViewPost>()

        var lastPager: BsPager? = null

        for (index in cursorSize.indices) {
            val cursorGet = cursorSize[index]
            logger.dd { "TL検索($index): limit=$cursorGet" }

            val pager: BsPager
            if (lastPager != null) {
                // Continues from the cursor of the first pager entry in the merged list. If there
                // is no such entry, the loop ends before the remaining sizes.
                val servicePagerPrev: BsPager? = list.firstNotNullOfOrNull { (it as? BsPagerListData)?.pager }
                if (servicePagerPrev == null) {
                    logger.ww("次のページャが見つからないので終了")
                    break
                }
                pager = BsPager(cursorGet, servicePagerPrev.cursor)
            } else {
                pager = BsPager(cursorGet, null)
            }

            val timelineRepository = BlueskyTimelineRepository(
                logger,
                pagerFragmentViewModel.lastBlueskyRequestDelegate,
                pagerFragmentViewModel.viewModelScope,
                context
            )
            val mergeResult = timelineRepository.fetchAsync(mFakePaneInfo, pager, pagerFragmentViewModel.tabAccountIdWIN, list)
            resultList.addAll(mergeResult.newTweets)
            logger.dd { "TL: ${mergeResult.newTweets.size}件" }

            // On a hit, the loop exits before the delay and the progress step, so progress jumps
            // straight to 6.
            if (mergeResult.newTweets.orEmpty().any { it.post.cid == mSearchTargetStatusCid }) {
                logger.dd { "見つかった" }
                break
            }

            // Adds a short pause between successive timeline requests.
            @Suppress("MagicNumber")
            delay(100) // sleep

            // ProgressDialog
            publishProgress(progressMax, index + 2)
            lastPager = pager
        }

        // ProgressDialog
        publishProgress(progressMax, progressMax)

        yield()

        // Searches every post gathered over all pages, not just the last page.
        val found = resultList.find { it.post.cid == mSearchTargetStatusCid }
        foundPostCid = found?.post?.cid
        if (foundPostCid == null) {
            // not found
            pagerFragmentViewModel.firebaseAnalyticsSelectItem("/b/search_around_posts/not_found")
            mLastStatus = resultList.lastOrNull()
        } else {
            pagerFragmentViewModel.firebaseAnalyticsSelectItem("/b/search_around_posts/found")
        }
    }

    /**
     * DBのTLから対象ポストを検索
     * @return 見つかったか
     */
    private fun doSearchFromDB(tabKey: TabKey): Boolean {
        // Runs entirely against the local tab store and makes no network request.
        logger.dd { "tabKey[$tabKey], mSearchTargetNoteId[$mSearchTargetStatusCid]" }

        // 通常のIDと、データソースIDの両方を使って検索
        val sldsIdCandidates = listOf(mSearchTargetStatusCid, "${mSearchTargetStatusCid}_$mUserDid")
        for (sldsId in sldsIdCandidates) {
            if (tabDataStore.hasTabRecord(tabAccountIdWIN, tabKey, sldsId, RowType.BS_STATUS)) {
                return true
            }
        }

        return false
    }

    /**
     * Both paths end with publishProgress(100, 100), whatever range the timeline search used
     * before.
     */
    suspend fun searchAsync(user: ActorDefsProfileViewBasic) {
        // Describes the user's posts tab, so the DB check and the fetches use the same tab key.
        val paneInfo = PaneInfoImpl(PaneType.BS_USER_POSTS)
        paneInfo.param.screenNameWIN = user.screenNameWIN
        mFakePaneInfo = paneInfo

        // DBのTLから対象ポストを検索
        val tabKey = mFakePaneInfo.tabKey!!
        val foundOnDb = doSearchFromDB(tabKey)
        // A DB hit sets foundPostCid directly, with no network fetch and no analytics event.
        if (foundOnDb) {
            logger.dd { "Found on DB: @${user.handle},$mSearchTargetStatusCid" }
            foundPostCid = mSearchTargetStatusCid

            publishProgress(100, 100)
            return
        }
        yield()

        // DB検索で見つからない場合、ユーザーのTLを取得して検索
        doSearchFromUserTimelines()
        yield()

        publishProgress(100, 100)
        yield()
    }
}
