/*
 * Loads a Misskey tab's saved rows from the local database and hands them to a
 * LazyColumnDBLoaderDelegate, which puts them on the timeline. Three private loaders run the same
 * steps. Each resolves the tab id, loads the unread id and the tab records, and records the
 * last-loaded time. Then each parses every raw JSON row into a note, favorite or user-reaction
 * object, keyed by its data id. The two public entry points choose a loader by pane type, run it
 * inside delegate.execute and delegate.load, and give up with false if the account id changed
 * meanwhile. loadDbAsync also starts an initial fetch when nothing is stored, or else runs
 * processAfterLoad to set the position and start fetching new data.
 */
package com.fennoria.pf_fediverse.mky_timeline.loader

import kotlinx.coroutines.yield
import com.fennoria.core.api.DBLoader
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import com.fennoria.pf_fediverse.mky_timeline.usecase.UserNotesUtil2
import com.fennoria.timeline_repository_base.loader.TabRecordLoader
import jp.quasatro.util.MyLogger
import misskey4j.api.response.i.IFavoritesResponse
import misskey4j.api.response.notes.UsersReactionsResponse
import org.koin.core.component.KoinComponent
import kotlin.time.Clock

/**
 * Every collaborator is read from the given view model once, at construction, so a loader instance
 * stays bound to one pane and tab.
 */
internal class MisskeyDBLoader2(private val viewModel: TabContentViewModel) : DBLoader, KoinComponent {
    private val logger: MyLogger = viewModel.logger
    private val pagerFragmentViewModel: PagerFragmentViewModel = viewModel.pagerFragmentViewModel
    private val delegate = LazyColumnDBLoaderDelegate(viewModel, viewModel.mainActivityViewModel)
    /**
     * The pane type picks the branch in both entry points, and its param supplies the search
     * target used in processAfterLoad.
     */
    private val mPaneInfo: PaneInfo = viewModel.pagerFragmentViewModel.paneInfo

    /**
     * Returns the tab records with a map from data id string to parsed Note; the pair is (null,
     * empty map) only when no tab id can be had.
     */
    private suspend fun getTabRecords(): Pair<List<TabRecord>?, Map<String, misskey4j.entity.Note>> {
        val startTick = Clock.System.now().toEpochMilliseconds()

        // get tabId
        val tabId = pagerFragmentViewModel.tabIdOrCreate ?: return Pair(null, emptyMap())

        // get unread DataId
        delegate.loadUnreadDataId(tabId)
        // Each yield lets other coroutines on the dispatcher run between database steps, and
        // throws if the calling job has been cancelled.
        yield()

        // get tab records
        val records = TabRecordLoader(logger).loadTabRecords(mPaneInfo, tabId)
        // The elapsed time is measured from startTick, so it includes the unread-id lookup as well
        // as the record query.
        logger.ddWithElapsedTime({
            "loaded tab records tabId[$tabId], count[${records.size}] elapsed[{elapsed}ms]"
        }, startTick)
        val recordsCount = records.size

        // update last loaded time
        if (recordsCount > 0) {
            // The first record's updatedAt becomes the pane's last-loaded time; the count check
            // keeps an empty list from throwing on records[0].
            pagerFragmentViewModel.setLastLoadedTime(records[0].updatedAt)
        }
        yield()

        // create objects
        val mkyNoteMap: MutableMap<String, misskey4j.entity.Note> = HashMap()
        // For each raw row the delegate hands back, the JSON is parsed into a Note and stored
        // under its data id; a repeated id overwrites the earlier entry.
        delegate.loadRawRecords(records, recordsCount, RowType.MKY_NOTE) { did, objJson ->
            mkyNoteMap[did] = MisskeyObjectFactory2(logger).createNote(objJson)
        }
        yield()
        logger.ddWithElapsedTime({
            " loaded [" + mPaneInfo.tabKey + "] tabId=[" + tabId + "] [" + records.size + "items] elapsed[{elapsed}ms]"
        }, startTick)
        // The same records list is returned beside the map, so callers can line rows up with
        // parsed objects by did.
        return Pair(records, mkyNoteMap)
    }

    /**
     * Same steps as getTabRecords, but each row is parsed as a favorite response; the row type
     * passed is still MKY_NOTE.
     */
    private suspend fun getTabRecordsForFavorite(): Pair<List<TabRecord>?, Map<String, IFavoritesResponse>> {
        val startTick = Clock.System.now().toEpochMilliseconds()

        // get tabId
        val tabId = pagerFragmentViewModel.tabIdOrCreate ?: return Pair(null, emptyMap())

        // get unread DataId
        delegate.loadUnreadDataId(tabId)
        yield()

        // get tab records
        val records = TabRecordLoader(logger).loadTabRecords(mPaneInfo, tabId)
        logger.ddWithElapsedTime({
            "loaded tab records tabId[$tabId], count[${records.size}] elapsed[{elapsed}ms]"
        }, startTick)
        val recordsCount = records.size

        // update last loaded time
        if (recordsCount > 0) {
            pagerFragmentViewModel.setLastLoadedTime(records[0].updatedAt)
        }
        yield()

        // create objects
        val mkyNoteMap: MutableMap<String, IFavoritesResponse> = HashMap()
        delegate.loadRawRecords(records, recordsCount, RowType.MKY_NOTE) { did, objJson ->
            mkyNoteMap[did] = MisskeyObjectFactory2(logger).createFavorite(objJson)
        }
        yield()
        logger.ddWithElapsedTime({
            " loaded [" + mPaneInfo.tabKey + "] tabId=[" + tabId + "] [" + records.size + "items] elapsed[{elapsed}ms]"
        }, startTick)
        return Pair(records, mkyNoteMap)
    }

    /**
     * Same steps again, using the MKY_USER_REACTION row type and parsing each row as a
     * user-reaction response.
     */
    private suspend fun getTabRecordsForUserReaction(): Pair<List<TabRecord>?, Map<String, UsersReactionsResponse>> {
        val startTick = Clock.System.now().toEpochMilliseconds()

        // get tabId
        val tabId = pagerFragmentViewModel.tabIdOrCreate ?: return Pair(null, emptyMap())

        // get unread DataId
        delegate.loadUnreadDataId(tabId)
        yield()

        // get tab records
        val records = TabRecordLoader(logger).loadTabRecords(mPaneInfo, tabId)
        logger.ddWithElapsedTime({
            "loaded tab records tabId[$tabId], count[${records.size}] elapsed[{elapsed}ms]"
        }, startTick)
        val recordsCount = records.size

        // update last loaded time
        if (recordsCount > 0) {
            pagerFragmentViewModel.setLastLoadedTime(records[0].updatedAt)
        }
        yield()

        // create objects
        val mkyNoteMap: MutableMap<String, UsersReactionsResponse> = HashMap()
        delegate.loadRawRecords(records, recordsCount, RowType.MKY_USER_REACTION) { did, objJson ->
            mkyNoteMap[did] = MisskeyObjectFactory2(logger).createUserReaction(objJson)
        }
        yield()
        logger.ddWithElapsedTime({
            " loaded [" + mPaneInfo.tabKey + "] tabId=[" + tabId + "] [" + records.size + "items] elapsed[{elapsed}ms]"
        }, startTick)
        return Pair(records, mkyNoteMap)
    }

    /**
     * Reloads from the database and replaces the timeline while keeping the scroll position; there
     * is no empty-list check here, so an empty or null result is passed straight to the delegate.
     */
    override suspend fun loadAndReplaceAsync() {
        delegate.execute {
            when (mPaneInfo.type) {
                PaneType.MKY_FAVORITE -> {
                    val favoriteData = delegate.load { getTabRecordsForFavorite() }
                    val records = favoriteData.first
                    // The account check runs after the load, so records read for a previous
                    // account are never shown; the block then returns false instead of true.
                    if (!delegate.restoreDBLoadStateIfAccountIdChanged()) {
                        // Only the map slot that matches the pane type is filled, and the other
                        // slots keep their defaults.
                        val map = AnyStatusMap(mkyFavoriteMap = favoriteData.second)
                        delegate.reflectToTimelineWithReplaceKeepPosition(
                            records,
                            map
                        )
                    } else {
                        return@execute false
                    }
                }
                PaneType.MKY_EMOJI_REACTIONS -> {
                    val userReactionData = delegate.load { getTabRecordsForUserReaction() }
                    val records = userReactionData.first
                    if (!delegate.restoreDBLoadStateIfAccountIdChanged()) {
                        val map = AnyStatusMap(mkyUserReactionMap = userReactionData.second)
                        delegate.reflectToTimelineWithReplaceKeepPosition(
                            records,
                            map
                        )
                    } else {
                        return@execute false
                    }
                }
                else -> {
                    val listData = delegate.load { getTabRecords() }
                    val records = listData.first
                    if (!delegate.restoreDBLoadStateIfAccountIdChanged()) {
                        val map = AnyStatusMap(mkyNoteMap = listData.second)
                        delegate.reflectToTimelineWithReplaceKeepPosition(
                            records,
                            map
                        )
                    } else {
                        return@execute false
                    }
                }
            }
            // Reached only when no branch returned early, meaning the timeline was updated.
            true
        }
    }

    /**
     * First load from the database; stored rows are shown when there are any, otherwise fetching
     * from the server begins.
     */
    override suspend fun loadDbAsync() {
        delegate.execute {
            if (mPaneInfo.type == PaneType.MKY_USER_NOTES ||
                mPaneInfo.type == PaneType.MKY_USER_PINNED_NOTES
            ) {
                // For user-note and pinned-note panes of a muted user, nothing is loaded or
                // fetched, yet the block still returns true.
                if (UserNotesUtil2(viewModel).treatMutedUser()) { // ミュートユーザかノートは強制ロードしない
                    return@execute true
                }
            }
            when (mPaneInfo.type) {
                PaneType.MKY_FAVORITE -> {
                    val favoriteData = delegate.load { getTabRecordsForFavorite() }
                    val records = favoriteData.first
                    if (!delegate.restoreDBLoadStateIfAccountIdChanged()) {
                        // Covers both a missing tab id, which gives null records, and a tab with
                        // no stored rows.
                        if (records != null && records.isNotEmpty()) {
                            val map = AnyStatusMap(mkyFavoriteMap = favoriteData.second)
                            // データベースから再構成
                            delegate.reflectToTimeline(records, map)
                            // Runs only after reflectToTimeline, so the position work in
                            // processAfterLoad acts on rows already on the timeline.
                            processAfterLoad(records)
                        } else {
                            // 画面に表示するデータが存在しない場合のみ新規取得
                            delegate.startInitialFetcher()
                        }
                    } else {
                        return@execute false
                    }
                }
                PaneType.MKY_EMOJI_REACTIONS -> {
                    val userReactionData = delegate.load { getTabRecordsForUserReaction() }
                    val records = userReactionData.first
                    if (!delegate.restoreDBLoadStateIfAccountIdChanged()) {
                        if (records != null && records.isNotEmpty()) {
                            val map = AnyStatusMap(mkyUserReactionMap = userReactionData.second)
                            delegate.reflectToTimeline(records, map)
                            processAfterLoad(records)
                        } else {
                            // 画面に表示するデータが存在しない場合のみ新規取得
                            delegate.startInitialFetcher()
                        }
                    } else {
                        return@execute false
                    }
                }
                else -> {
                    val listData = delegate.load { getTabRecords() }
                    val records = listData.first
                    if (!delegate.restoreDBLoadStateIfAccountIdChanged()) {
                        if (records != null && records.isNotEmpty()) {
                            val map = AnyStatusMap(mkyNoteMap = listData.second)
                            // データベースから再構成
                            delegate.reflectToTimeline(records, map)
                            processAfterLoad(records)
                        } else {
                            // 画面に表示するデータが存在しない場合のみ新規取得
                            delegate.startInitialFetcher()
                        }
                    } else {
                        return@execute false
                    }
                }
            }
            // The branches either fill the timeline or start the initial fetcher; a true result
            // does not mean rows were shown.
            true
        }
    }

    /**
     * Picks the starting scroll target, restores the position and, depending on pane type and
     * settings, starts fetching newer data.
     */
    private fun processAfterLoad(records: List<TabRecord>) {
        val searchTargetStatusIdString = mPaneInfo.param.searchTargetStatusIdString
        if (searchTargetStatusIdString != null) {
            // Record dids hold the converted long id as a string, so the Misskey id is converted
            // the same way before the string comparison below.
            val targetIdStringForFind = MisskeyIdConverter(logger).misskeyIdToLongId(searchTargetStatusIdString).toString() // 検索対象のStatusIdをLongIdに変換したもの
            val foundRecord = records.find {
                it.did.did == targetIdStringForFind
            }
            // If the target is not among the loaded records, the unread id from the earlier load
            // stays as it was.
            if (foundRecord != null) {
                logger.dd { "found searchTargetNoteId[$searchTargetStatusIdString]" }
                // Replaces the unread id loaded earlier and is set before restoreInitialPosition
                // runs on the same records.
                delegate.mUnreadDataId = DataId(targetIdStringForFind)
            }
        }
        delegate.restoreInitialPosition(records)
        // ホームタイムラインは起動時の自動ロード設定に従う
        if (mPaneInfo.type == PaneType.MKY_HOME_TIMELINE) {
            if (TPConfig2.autoLoadAtStartup.value) { // 設定が有効な場合のみ
                delegate.startNewDataFetcher()
            }
        } else {
            delegate.startNewDataFetcher()
        }
    }

}
