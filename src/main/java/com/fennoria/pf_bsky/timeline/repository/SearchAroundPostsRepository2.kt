/*
 * Finds a target post among one user's posts. searchAsync is the entry point: it builds a
 * user-posts pane descriptor and first checks the local tab store for the post. Only if the post
 * is not stored does it page through the user's timeline, raising the fetch size each time.
 * Results are left in foundPostCid and, on failure, in mLastStatus, which callers read after
 * searchAsync returns. Progress goes out through the publishProgress callback, and both paths
 * finish by reporting completion.
 */
package com.fennoria.pf_bsky.timeline.repository

import com.fennoria.core.TabRecordToListDataConverterImpl
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.TabKey
import com.fennoria.domain_bsky.BsPager
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.timeline_repository_base.loader.TabRecordLoader
import com.fennoria.timeline_repository_bsky.repository.BlueskyTimelineRepository
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * 指定ユーザの投稿の中から検索対象の投稿を探す
 * まずDBを検索し、見つからなければユーザのタイムラインを取得数を増やしながら検索する
 */
class SearchAroundPostsRepository2(
    private val logger: MyLogger,
    private val publishProgress: suspend (progress: Int, maxProgress: Int) -> Unit,
    private val tabAccountIdWIN: AccountIdWIN,
    private val pagerFragmentViewModel: PagerFragmentViewModel,
    private val mSearchTargetStatusCid: String,
    private val mUserDid: String,
) : KoinComponent {
    /**
     * Resolved lazily from Koin on first access, with the logger passed as a construction
     * parameter.
     */
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    /**
     * Set only by searchAsync, and doSearchFromUserTimelines reads it, so calling that method
     * first would throw UninitializedPropertyAccessException.
     */
    private lateinit var mFakePaneInfo: PaneInfoImpl

    /**
     * Null until a search succeeds. On a DB hit it holds the requested cid without the post ever
     * being fetched.
     */
    var foundPostCid: String? = null
    /**
     * Assigned only when the timeline search fails. It holds the last fetched post, or null if
     * nothing was fetched.
     */
    var mLastStatus: FeedDefsFeedViewPost? = null

    /**
     * A record may be stored under the bare cid or under the cid joined to the user's did with an
     * underscore. For example, cid "abc" and did "d1" give "abc_d1". The second lookup runs only
     * if the first misses.
     */
    private fun doSearchFromDB(tabKey: TabKey): Boolean {
        logger.dd { "tabKey[$tabKey], mSearchTargetNoteId[$mSearchTargetStatusCid]" }
        // cid のみ、または cid_did の形式で登録されているかを確認する
        return tabDataStore.hasTabRecord(tabAccountIdWIN, tabKey, mSearchTargetStatusCid, RowType.BS_STATUS) ||
            tabDataStore.hasTabRecord(tabAccountIdWIN, tabKey, "${mSearchTargetStatusCid}_${mUserDid}", RowType.BS_STATUS)
    }

    /**
     * ユーザのタイムライン経由での検索
     */
    @OptIn(ExperimentalTime::class)
    private suspend fun doSearchFromUserTimelines() {
        // Each entry is one fetch's limit, so there are at most four requests and 180 posts. The
        // loop stops earlier on a match or when no cursor is found.
        val excuteSizeList = intArrayOf(10, 20, 50, 100)

        val maxProgress = 6
        val progress = 1
        //進捗
        publishProgress(maxProgress, progress)

        val elapsed = Clock.System.now().toEpochMilliseconds()

        logger.dd { "userId[$mUserDid] mSearchTargetNoteId[$mSearchTargetStatusCid]" }

        ///////////////////////////
        // 既存の TL を読み込む
        ///////////////////////////
        val tabKey = this.mFakePaneInfo.tabKey!!
        // The stored records seed list, and its pager entries supply the cursor for the later
        // fetches.
        val tabId = tabDataStore.getTabIdOrCreate(tabAccountIdWIN, tabKey)
        val tabRecordLoader = TabRecordLoader(logger)
        val tabRecords = tabRecordLoader.loadTabRecords(mFakePaneInfo, tabId)
        logger.ddWithElapsedTime({ "tabId=$tabId, list=${tabRecords.size}, elapsed[{elapsed}ms]" }, elapsed)

        val list = ArrayList<ListData>()
        val idSetForChecking = HashSet<String>() // IDの衝突チェック用セット
        TabRecordToListDataConverterImpl().convert(
            tabRecords,
            list,
            idSetForChecking,
            AnyStatusMap(),
        )
        logger.dd { "TL検索開始" }

        ///////////////////////////
        // 取得数を増やしながら再取得する
        ///////////////////////////
        var lastTabRecordNextCursor: BsPager? = null

        // 独自取得分一覧
        val batchCreateStatusList = mutableListOf<FeedDefsFeedViewPost>()

        // Progress reported inside the loop goes from 2 after the first fetch up to 5 after the
        // fourth, out of 6.
        for (i in excuteSizeList.indices) {
            val getCount = excuteSizeList[i]
            logger.dd { "TL検索($i): limit=$getCount" }

            // The first pass has no recorded pager and fetches from the newest post. Later passes
            // continue from the cursor of the first pager entry found in list.
            val fetchPager = if (lastTabRecordNextCursor != null) {
                // 既存データのページャの cursor を使う
                val lastCursor = list.firstNotNullOfOrNull { (it as? BsPagerListData)?.pager }
                if (lastCursor == null) {
                    logger.ww("次のページャが見つからないので終了")
                    break
                }
                BsPager(getCount, lastCursor.cursor)
            } else {
                BsPager(getCount, null)
            }

            // ユーザのタイムラインを取得する
            val batchSourceTimelineRepository = BlueskyTimelineRepository(
                logger,
                LastBlueskyRequestDelegate(logger),
                pagerFragmentViewModel.theViewModelScope
            )
            // The stored list goes to every fetch together with the pager, but only the returned
            // newTweets are searched for the target.
            val result = batchSourceTimelineRepository.fetchAsync(
                this.mFakePaneInfo,
                fetchPager,
                pagerFragmentViewModel.tabAccountIdWIN,
                list
            )
            val accountStatusListList = result.newTweets
            // Posts are collected across all passes, so the final lookup and mLastStatus cover
            // everything fetched.
            batchCreateStatusList.addAll(accountStatusListList)
            logger.dd { "TL: ${accountStatusListList.size}件" }

            // 見つかったら抜ける
            val targetCid = accountStatusListList.any {
                it.post.cid == mSearchTargetStatusCid
            }
            if (targetCid) {
                logger.dd { "見つかった" }
                break
            }

            // 次の取得まで少し待つ
            delay(100)

            // 次の繰り返しで続きを取得するためページャを記録
            lastTabRecordNextCursor = fetchPager

            //進捗
            publishProgress(maxProgress, (i + 1) + progress)
        }

        //進捗（完了）
        publishProgress(maxProgress, maxProgress)
        // Suspends briefly so other coroutines can run and cancellation can be observed before the
        // result is computed.
        yield()

        // Re-scans all collected posts, so foundPostCid equals the target cid on a match and stays
        // null otherwise.
        val targetStatus = batchCreateStatusList.firstOrNull { it.post.cid == mSearchTargetStatusCid }
        this.foundPostCid = targetStatus?.post?.cid
        logger.dd { "foundPostCid: $foundPostCid" }
        // Exactly one of the two analytics events is sent, chosen by whether the post was found.
        if (foundPostCid == null) {
            // Firebase 記録
            // アクションログ：見つからない
            pagerFragmentViewModel.firebaseAnalyticsSelectItem("/b/search_around_posts/not_found")
            // 最後のステータスを記録しておく
            this.mLastStatus = batchCreateStatusList.lastOrNull()
        } else {
            // Firebase 記録
            // アクションログ：見つかった
            pagerFragmentViewModel.firebaseAnalyticsSelectItem("/b/search_around_posts/found")
        }
    }

    /**
     * Must complete before foundPostCid and mLastStatus are read. Both the DB path and the
     * timeline path end by publishing 100 of 100.
     */
    suspend fun searchAsync(userInfo: ActorDefsProfileViewBasic) {
        mFakePaneInfo = PaneInfoImpl(PaneType.BS_USER_POSTS).apply {
            param.screenNameWIN = userInfo.screenNameWIN
        }
        //////////////////////////
        // STEP1: DBからまず索敵
        //////////////////////////
        val tabKey = this.mFakePaneInfo.tabKey!!
        // A DB hit returns early, with no network fetch and no analytics event.
        val foundOnDb = doSearchFromDB(tabKey)
        if (foundOnDb) {
            logger.dd { "Found on DB: @${userInfo.handle},$mSearchTargetStatusCid" }
            foundPostCid = mSearchTargetStatusCid
            //進捗（完了）
            publishProgress(100, 100)
            return
        }
        yield()

        //////////////////////////
        // STEP2: ユーザのタイムライン経由での検索
        //////////////////////////
        doSearchFromUserTimelines()
        yield()

        //進捗（完了）
        publishProgress(100, 100)
        yield()
    }
}
