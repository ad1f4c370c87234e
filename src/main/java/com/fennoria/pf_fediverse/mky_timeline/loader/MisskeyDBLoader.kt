/*
 * Loads a Misskey pane's stored rows from the local database and hands them to the legacy timeline
 * through a DBLoaderDelegate. Each of the three private loaders follows the same steps: resolve
 * the tab id, load the unread data id, load the tab's records, store the first record's updatedAt
 * as the last load time, and parse each raw row into a typed object keyed by its timestamp id.
 * loadDbAsync chooses a loader from the pane type. If nothing comes back it starts the initial
 * fetcher; otherwise it shows the rows, marks a search target, restores the position and starts
 * the new-data fetcher. loadAndReplaceAsync always takes the note path and replaces the shown rows
 * while keeping the position. Both run inside delegate.execute and check for an account change
 * only after loading.
 */
package com.fennoria.pf_fediverse.mky_timeline.loader

import ar.yield
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.TabId
import com.fennoria.pf_fediverse.mky_timeline.usecase.UserNotesUtil
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragmentViewModelImpl
import com.fennoria.pf_legacy_timeline.timeline.loader.DBLoaderDelegate
import com.fennoria.timeline_repository.loader.TabRecordLoader
import misskey4j.api.response.i.IFavoritesResponse
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import kw.c_2
import misskey4j.entity.Note
import kotlin.time.Clock
import java.util.ArrayList
import java.util.HashMap

class MisskeyDBLoader(private val f: LegacyTimelineFragment) : KoinComponent {
    private val logger: MyLogger = f.logger
    val viewModel: LegacyTimelineFragmentViewModelImpl = f.viewModel
    /**
     * Every step goes through this one delegate, built from the fragment's view models: unread
     * state, raw row loading, reflecting rows into the list and starting fetchers.
     */
    private val delegate = DBLoaderDelegate(
        timelineRefreshViewModel = viewModel,
        mainActivityViewModel = f.mainActivityViewModel,
        fragment = f,
    )
    /**
     * The pane type chooses the loader branch in loadDbAsync, and tabKey appears in the log lines.
     */
    private val mPaneInfo = f.paneInfo

    /**
     * When no tab id can be resolved, it returns null records and an empty map and skips all
     * database work.
     */
    private suspend fun getTabRecords():
            Pair<List<TabRecord>?, Map<String, Note>> {
        val start = Clock.System.now().toEpochMilliseconds()

        val tabId = f.pagerFragmentViewModel.getTabIdOrCreate()
            ?: return Pair(null, emptyMap())

        delegate.loadUnreadDataId(tabId)
        yield()

        val tabRecords = TabRecordLoader(logger).loadTabRecords(mPaneInfo, tabId)
        logger.ddWithElapsedTime({ buildTabRecordsLoadedMessage(tabId, tabRecords) }, start)

        val tabRecordCount = tabRecords.size
        // The size guard is needed because indexing an empty list with [0] would throw.
        if (tabRecordCount > 0) {
            f.pagerFragmentViewModel.setLastLoadedTime(tabRecords[0].updatedAt)
        }
        yield()

        // Entries are keyed by timestamp id, so a duplicate id overwrites the earlier note and the
        // last row wins.
        val timestampNoteMap = HashMap<String, Note>()
        delegate.loadRawRecords(
            tabRecords,
            tabRecordCount,
            RowType.MKY_NOTE
        ) { timestampId: String, rawNote: String ->
            timestampNoteMap[timestampId] = MisskeyObjectFactory2(logger).createNote(rawNote)
        }
        yield()

        // This uses the same start as the first log line, so the time it reports covers the whole
        // method, parsing included; {elapsed} is literal text, not a Kotlin template.
        logger.ddWithElapsedTime(
            {
                buildString {
                    append(" loaded [")
                    append(mPaneInfo.tabKey)
                    append("]")

                    append(" tabId=[")
                    append(tabId)
                    append("]")

                    append(" [")
                    append(tabRecords.size)
                    append("items] elapsed[{elapsed}ms]")
                }
            },
            start
        )
        return Pair(tabRecords, timestampNoteMap)
    }

    /**
     * It follows the same steps as getTabRecords, but parses rows with createFavorite; rows are
     * still requested with RowType.MKY_NOTE.
     */
    private suspend fun getTabRecordsForFavorite():
            Pair<List<TabRecord>?, Map<String, IFavoritesResponse>> {
        val start = Clock.System.now().toEpochMilliseconds()

        val tabId = f.pagerFragmentViewModel.getTabIdOrCreate()
            ?: return Pair(null, emptyMap())

        delegate.loadUnreadDataId(tabId)
        yield()

        val tabRecords = TabRecordLoader(logger).loadTabRecords(mPaneInfo, tabId)
        logger.ddWithElapsedTime({ buildFavoriteLoadedMessage(tabId, tabRecords) }, start)

        val tabRecordCount = tabRecords.size
        if (tabRecordCount > 0) {
            f.pagerFragmentViewModel.setLastLoadedTime(tabRecords[0].updatedAt)
        }
        yield()

        val timestampNoteMap = HashMap<String, IFavoritesResponse>()
        delegate.loadRawRecords(
            tabRecords,
            tabRecordCount,
            RowType.MKY_NOTE
        ) { timestampId: String, rawFavorite: String ->
            timestampNoteMap[timestampId] = MisskeyObjectFactory2(logger).createFavorite(rawFavorite)
        }
        yield()

        logger.ddWithElapsedTime(
            {
                buildString {
                    append(" loaded [")
                    append(mPaneInfo.tabKey)
                    append("]")

                    append(" tabId=[")
                    append(tabId)
                    append("]")

                    append(" [")
                    append(tabRecords.size)
                    append("items] elapsed[{elapsed}ms]")
                }
            },
            start
        )
        return Pair(tabRecords, timestampNoteMap)
    }

    /**
     * It follows the same steps as getTabRecords, but requests RowType.MKY_USER_REACTION rows and
     * parses them with createUserReaction into c_2 values.
     */
    private suspend fun getTabRecordsForUserReaction():
            Pair<List<TabRecord>?, Map<String, c_2>> {
        val start = Clock.System.now().toEpochMilliseconds()

        val tabId = f.pagerFragmentViewModel.getTabIdOrCreate()
            ?: return Pair(null, emptyMap())

        delegate.loadUnreadDataId(tabId)
        yield()

        val tabRecords = TabRecordLoader(logger).loadTabRecords(mPaneInfo, tabId)
        logger.ddWithElapsedTime({ buildUserReactionLoadedMessage(tabId, tabRecords) }, start)

        val tabRecordCount = tabRecords.size
        if (tabRecordCount > 0) {
            f.pagerFragmentViewModel.setLastLoadedTime(tabRecords[0].updatedAt)
        }
        yield()

        val timestampNoteMap = HashMap<String, c_2>()
        delegate.loadRawRecords(
            tabRecords,
            tabRecordCount,
            RowType.MKY_USER_REACTION
        ) { timestampId: String, rawUserReaction: String ->
            timestampNoteMap[timestampId] =
                MisskeyObjectFactory2(logger).createUserReaction(rawUserReaction)
        }
        yield()

        logger.ddWithElapsedTime({ buildUserReactionElapsedMessage(this, tabId, tabRecords) }, start)
        return Pair(tabRecords, timestampNoteMap)
    }

    /**
     * It ignores the pane type and always uses the note loader, then replaces the shown rows while
     * keeping the scroll position; no fetcher is started here.
     */
    suspend fun loadAndReplaceAsync() {
        delegate.execute {
            val (tabRecords, timestampNoteMap) = delegate.load { getTabRecords() }

            // The check runs after loading, so rows loaded for a previous account are dropped and
            // the block returns false instead of showing them.
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) {
                return@execute false
            }

            delegate.reflectToTimelineWithReplaceKeepPosition(
                tabRecords,
                AnyStatusMap(
                    misskeyNoteMap = timestampNoteMap
                ),
                f
            )
            true
        }
    }

    suspend fun loadDbAsync() {
        delegate.execute {
            // For the user notes and pinned notes panes, treatMutedUser returning true ends the
            // block with true before anything is loaded.
            if (mPaneInfo.type == PaneType.MKY_USER_NOTES ||
                mPaneInfo.type == PaneType.MKY_USER_PINNED_NOTES
            ) {
                if (UserNotesUtil(f).treatMutedUser()) {
                    return@execute true
                }
            }
            // delegate.load hands back only the record list, so each when branch also stores its
            // parsed map in this var for use after the load.
            var anyStatusMap: AnyStatusMap? = null
            val tabRecords = delegate.load {
                // MKY_FAVORITE uses the favorite map and MKY_USER_NOTES uses the user reaction
                // map. Every other type, MKY_USER_PINNED_NOTES included, uses the note map.
                when (mPaneInfo.type) {
                    PaneType.MKY_FAVORITE -> {
                        val (tabRecords, timestampFavoriteMap) = getTabRecordsForFavorite()
                        anyStatusMap = AnyStatusMap(
                            misskeyFavoriteMap = timestampFavoriteMap
                        )
                        tabRecords
                    }
                    PaneType.MKY_USER_NOTES -> {
                        val (tabRecords, timestampUserReactionMap) = getTabRecordsForUserReaction()
                        anyStatusMap = AnyStatusMap(
                            misskeyUserReactionMap = timestampUserReactionMap
                        )
                        tabRecords
                    }
                    else -> {
                        val (tabRecords, timestampNoteMap) = getTabRecords()
                        anyStatusMap = AnyStatusMap(
                            misskeyNoteMap = timestampNoteMap
                        )
                        tabRecords
                    }
                }
            }

            if (delegate.restoreDBLoadStateIfAccountIdChanged()) {
                return@execute false
            }
            logger.dd { "DB\u30ed\u30fc\u30c9\u7d50\u679c: tabRecords=" + (tabRecords?.size ?: 0) }

            // Null records (no tab id) and an empty list both lead to the initial fetcher, and in
            // that case nothing is reflected and focus is not requested.
            if (tabRecords.isNullOrEmpty()) {
                delegate.startInitialFetcher()
            } else {
                // Ok, reflect loaded data and do auto loading
                delegate.reflectToTimeline(tabRecords, anyStatusMap!!)

                val searchTargetNoteId = mPaneInfo.param.searchTargetStatusIdString
                logger.dd { "searchTargetNoteId[$searchTargetNoteId]" }
                if (searchTargetNoteId != null) {
                    // Record data ids hold the numeric long form of the id, so the Misskey id is
                    // converted before comparing. The unread marker is then set with the converted
                    // id string.
                    val searchTargetDataId = MisskeyIdConverter(logger).misskeyIdToLongId(searchTargetNoteId).toString()
                    // Only the first record whose did.did matches exactly is used; for example, if
                    // the conversion gave 123, only a record whose did.did is "123" would match,
                    // and the unread id is then DataId("123").
                    val found = tabRecords.firstOrNull { it.did.did == searchTargetDataId }
                    if (found != null) {
                        // \u691c\u7d22\u5bfe\u8c61ID\u304c\u898b\u3064\u304b\u3063\u305f
                        logger.dd { "found searchTargetNoteId[$searchTargetNoteId]" }
                        delegate.setMUnreadDataId(DataId(searchTargetDataId))
                    }
                }

                // The unread data id is set before this call, and the position is restored only
                // after the rows have been reflected.
                delegate.restoreInitialPosition()

                // \u30db\u30fc\u30e0TL\u306f\u8a2d\u5b9a\u304c\u6709\u52b9\u306a\u5834\u5408\u306e\u307f\u81ea\u52d5\u8aad\u307f\u8fbc\u307f\u3092\u958b\u59cb\u3059\u308b
                if (mPaneInfo.type == PaneType.MKY_HOME_TIMELINE) {
                    if (TPConfig2.autoLoadAtStartup.value) {
                        delegate.startNewDataFetcher()
                    }
                } else {
                    delegate.startNewDataFetcher()
                }
                f.mRecyclerViewPresenter.requestFocus()
            }
            true
        }
    }

    companion object {
        /**
         * The three loaded-message builders produce identical text and differ only in name.
         */
        private fun buildTabRecordsLoadedMessage(tabId: TabId, tabRecords: ArrayList<TabRecord>) =
            "loaded tab records tabId[$tabId]," +
                    " count[${tabRecords.size}] elapsed[{elapsed}ms]"

        private fun buildFavoriteLoadedMessage(tabId: TabId, tabRecords: ArrayList<TabRecord>) =
            "loaded tab records tabId[$tabId]," +
                    " count[${tabRecords.size}] elapsed[{elapsed}ms]"

        private fun buildUserReactionLoadedMessage(tabId: TabId, tabRecords: ArrayList<TabRecord>) =
            "loaded tab records tabId[$tabId]," +
                    " count[${tabRecords.size}] elapsed[{elapsed}ms]"

        /**
         * This builds the same text as the inline buildString in the note and favorite loaders. It
         * reads tabKey through the loader it is passed, because the companion has no access to an
         * instance's mPaneInfo.
         */
        private fun buildUserReactionElapsedMessage(
            misskeyDBLoader: MisskeyDBLoader,
            tabId: TabId,
            tabRecords: ArrayList<TabRecord>,
        ) = buildString {
            append(" loaded [")
            append(misskeyDBLoader.mPaneInfo.tabKey)
            append("]")

            append(" tabId=[")
            append(tabId)
            append("]")

            append(" [")
            append(tabRecords.size)
            append("items] elapsed[{elapsed}ms]")
        }
    }
}
