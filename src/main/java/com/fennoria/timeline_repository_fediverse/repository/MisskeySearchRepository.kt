/*
 * Runs a Misskey search for one pane and merges what comes back into the caller's list. fetchAsync
 * moves to the Default dispatcher and picks a path from the query: a whole-string http(s) URL is
 * resolved through ap/show into one user or note, and any other text goes to tag search or
 * free-word search. Search results are merged against the pager by MisskeyPagerNotesMerger. Both
 * paths write into the shared statusList, and both API calls go through lastRequestDelegate's rate
 * limiting. When the pane has a search name, the search path also saves the merged notes and their
 * raw JSON through MisskeyRepository.
 */
package com.fennoria.timeline_repository_fediverse.repository

import misskey4j.api.request.ap.ApShowRequest
import kotlin.time.Clock
import kotlinx.coroutines.yield
import com.fennoria.core.util.FediverseSearchUtil
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyUserListData
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.core_fediverse.util.setPager
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.UsedPagerType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.timeline_repository_fediverse.merger.MisskeyPagerNotesMerger
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import misskey4j.MisskeyException
import misskey4j.Misskey
import misskey4j.entity.Note as MkyNote
import misskey4j.api.request.notes.NotesSearchRequest
import misskey4j.api.request.notes.NotesSearchByTagRequest
import java.util.regex.Pattern

class MisskeySearchRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Resolves a URL to a single user or note, appends one row to statusList and returns a result
     * holding just that entity.
     */
    private suspend fun fetchByAPShowAPI(
        misskey: Misskey,
        queryText: String,
        statusList: MutableList<ListData>
    ): MergeResult<Any> {
        return try {
            // ap/show で単体取得してみる
            val response = lastRequestDelegate.withProfileRateLimit(
                "/mk/ap/show",
                "ap.show",
            ) {
                val request = ApShowRequest()
                request.uri = queryText
                misskey.ap().show(request)
            }
            val value = response.get()
            val session = value.note
            val config = value.user
            logger.dd {
                "result: type[${value.type}], noteId[${session?.id}], userId[${config?.id}]"
            }
            // The user is checked first, so if both fields were set the user would win and the
            // note would be ignored.
            if (config != null) {
                statusList.add(MkyUserListData(config))
                MergeResult<Any>(0, 0, 1, UsedPagerType.InitialOrFollowing, listOf(config))
            } else if (session != null) {
                statusList.add(MkyNoteListData(session))
                MergeResult<Any>(0, 0, 1, UsedPagerType.InitialOrFollowing, listOf(session))
            } else {
                // This IllegalStateException is not caught by either handler below, so it reaches
                // the caller.
                error("ap/show result is invalid.[${value.type}]")
            }
        } catch (e: MisskeyException) {
            logger.ee(e)
            val message = e.message
            // Only failures whose message contains ENOTFOUND become a "Not Found" label row with
            // an empty result; every other MisskeyException is rethrown.
            if (message != null && message.contains("ENOTFOUND")) {
                statusList.add(SimpleLabelListData("Not Found", -1L))
                MergeResult<Any>(0, 0, 0, UsedPagerType.InitialOrFollowing, emptyList())
            } else {
                throw e
            }
        } catch (e: SerializationException) {
            // A response that cannot be parsed shows a "Parse Error" label row instead of
            // throwing.
            logger.ee("SerializationException: ${e.message}")
            statusList.add(SimpleLabelListData("Parse Error", -1L))
            MergeResult<Any>(0, 0, 0, UsedPagerType.InitialOrFollowing, emptyList())
        }
    }

    /**
     * search 検索
     */
    private suspend fun fetchBySearchAPI(
        misskey: Misskey,
        queryText: String,
        pager: MkyPager,
        statusList: MutableList<ListData>,
        dumpInfoList: ArrayList<JsonDumpDataByString>,
        info: PaneInfo,
    ): MergeResult<MkyNote> {
        // Misskey search APIを呼び出して結果を得る
        val response = lastRequestDelegate.withProfileRateLimit(
            "/mk/search",
            "notes.search",
        ) {
            if (FediverseSearchUtil.isHashtagSearchQuery(queryText)) {
                // ハッシュタグ検索
                logger.dd { "searchByTag: $queryText" }
                // substring(1) drops the query's first character, so a query such as "#kotlin" is
                // sent as the tag "kotlin".
                val param = NotesSearchByTagRequest(queryText.substring(1))
                param.setPager(pager)
                misskey.notes().searchByTag(param)
            } else {
                // フリーワード検索
                logger.dd { "search: $queryText" }
                val param = NotesSearchRequest()
                param.query = queryText
                param.setPager(pager)
                misskey.notes().search(param)
            }
        }
        // The raw JSON is collected before the notes are parsed, so dumpInfoList is filled for the
        // later save step even though only the caller's list is used here.
        val jsonDumpList = MisskeyRepositoryUtil.convertToJsonDumpList(response.json)
        dumpInfoList.addAll(jsonDumpList)
        val notes = response.get().toList()
        logger.dd { "result: [${notes.size}, ${jsonDumpList.size}]" }

        // This timestamp is taken after the API call returns, so the stored duration covers only
        // the merge. For example, 1000 ms here and 1035 ms afterwards gives 35.
        val elapsedMsAfterAPICall = Clock.System.now().toEpochMilliseconds()
        val merger = MisskeyPagerNotesMerger(logger)
        val result = merger.merge(statusList, pager, notes, info)
        lastRequestDelegate.elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds() - elapsedMsAfterAPICall

        return result
    }

    /**
     * Entry point: runs either the ap/show path or the search path on Dispatchers.Default and
     * returns that path's MergeResult. statusList is modified in place.
     */
    suspend fun fetchAsync(
        info: PaneInfo,
        win: AccountIdWIN,
        queryText: String,
        pager: MkyPager,
        statusList: MutableList<ListData>
    ): MergeResult<*> {
        val result = withContext(Dispatchers.Default) {
            logger.dd { "query[$queryText]" }
            val misskey = MisskeyUtil2.getMisskeyInstance(win, logger)
            val mergeResult: MergeResult<*>
            // The regex must match the whole query. A URL with a space or other unlisted character
            // falls through to text search. The pattern is compiled again on every call.
            if (Pattern.compile("^https?://[-_.!~*'()a-zA-Z0-9;/?:@&=+\$,%#]+$").matcher(queryText).matches()) {
                // ap/show で単体取得してみる
                mergeResult = fetchByAPShowAPI(misskey, queryText, statusList)
            } else {
                // search 検索
                val dumpInfoList = arrayListOf<JsonDumpDataByString>()
                mergeResult = fetchBySearchAPI(misskey, queryText, pager, statusList, dumpInfoList, info)

                // 検索名があれば検索結果を保存する
                if (info.param.searchName != null) {
                    // autoUpdateMode decides how the save is run. The block captures statusList,
                    // which the caller also holds.
                    RepositoryUtil.runWhenAutoUpdateModeOrLaunch(
                        coroutineScope,
                        lastRequestDelegate.autoUpdateMode
                    ) {
                        // A MisskeyRepository is built per save, keyed by the pane's tabKey and
                        // this account.
                        val accountDao = MisskeyRepository(info.tabKey, win, logger, lastRequestDelegate)
                        accountDao.saveMergedNoteData(mergeResult.newTweets, statusList, dumpInfoList)
                    }
                }
            }
            logger.dd { "done" }
            // yield lets other coroutines run and throws if this one was cancelled, before the
            // result is returned.
            yield()
            return@withContext mergeResult
        }
        return result
    }
}
