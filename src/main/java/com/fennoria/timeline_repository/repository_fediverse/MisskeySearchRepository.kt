/*
 * Runs a query typed into a Misskey search pane and merges the outcome into that pane's list.
 * fetchAsync is the entry point: it gets the account's Misskey instance and sends a query that is
 * wholly an http(s) URL to fetchByAPShowAPI, and anything else to fetchBySearchAPI. Both paths
 * append to the caller-owned statusList, and both API calls are wrapped by lastRequestDelegate's
 * profile rate limiting. In a pane with a searchName, search results are also handed to
 * MisskeyRepository for local saving, scheduled through the injected coroutineScope.
 */
package com.fennoria.timeline_repository.repository_fediverse

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core.util.FediverseSearchUtil
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core.util.UsedPagerType
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyUserListData
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.core_fediverse.util.setPager
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.timeline_repository.merger.MisskeyPagerNotesMerger
import com.fennoria.ui_core.repository.MergeResult

import apshow.ApShowResult
import aprequest.ApShowRequest
import misskeyclient.MisskeyApiException
import misskeyclient.MisskeyInstance
import notes.FoundNote
import searchrequest.SearchByTagRequest
import searchrequest.SearchRequest
import timing.PerfClocks
import users.MisskeyUser

import jp.quasatro.util.MyLogger

import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Keeps no mutable state of its own; the logger, request delegate and scope come from the caller,
 * and merge timing is written back into lastRequestDelegate.
 */
class MisskeySearchRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Log text with the number of found notes and of raw JSON dump entries, for example "result:
     * [20, 20]".
     */
    private fun summarizeResult(
        notes: List<FoundNote>,
        dumpList: List<JsonDumpDataByString>,
    ) = "result: [${notes.size}, ${dumpList.size}]"

    /**
     * Log text for an ap/show reply; either id prints as null when that part of the reply is
     * absent.
     */
    private fun summarizeApShowResult(
        apShowResult: ApShowResult,
        note: FoundNote?,
        user: MisskeyUser?,
    ) = "result: type[${apShowResult.type}], noteId[${note?.id}], userId[${user?.id}]"

    private fun doneLabel() = "done"

    // 検索欄にURLを入力して通常検索ボタンを押したときはmisskeyの検索APIではなくap/show APIをたたく
    private suspend fun fetchByAPShowAPI(
        misskey: MisskeyInstance,
        queryText: String,
        statusList: MutableList<ListData>,
    ): MergeResult<Any> {
        // Only MisskeyApiException is caught below, so the IllegalStateException for an empty
        // reply, and any other exception, reach the caller.
        return try {
            val apiResponse = lastRequestDelegate.withProfileRateLimit(
                "/mk/ap/show",
                "ap.show"
            ) {
                val req = ApShowRequest()
                req.uri = queryText
                misskey.apShowApi().show(req)
            }
            val apShowResult = apiResponse.value
            val note = apShowResult.note
            val user = apShowResult.user
            logger.dd { summarizeApShowResult(apShowResult, note, user) }
            // A user wins over a note: when the reply carries both, only the user is added to
            // statusList and the note is dropped.
            if (user != null) {
                statusList.add(MkyUserListData(user))
                return MergeResult(0, 0, 1, UsedPagerType.InitialOrFollowing, listOf(user))
            }
            if (note != null) {
                statusList.add(MkyNoteListData(note))
            } else {
                // With neither a user nor a note, nothing has been added to statusList before this
                // throw.
                throw IllegalStateException("ap/show result is invalid.[${apShowResult.type}]")
            }
            MergeResult(0, 0, 1, UsedPagerType.InitialOrFollowing, listOf(note))
        } catch (e: MisskeyApiException) {
            logger.ee(e)
            // Any API error other than ENOTFOUND is logged and then rethrown unchanged.
            if (e.message?.contains("ENOTFOUND") == true) {
                // ENOTFOUND のときはエラー扱いにせず0件として処理する
                statusList.add(
                    SimpleLabelListData(
                        text = "Not Found",
                        createdAt = -1,
                        items = persistentListOf(),
                    )
                )
                // The "Not Found" label row gets createdAt -1 and no items, and the result carries
                // an empty list.
                return MergeResult(0, 0, 0, UsedPagerType.InitialOrFollowing, emptyList())
            } else {
                throw e
            }
        }
    }

    private suspend fun fetchBySearchAPI(
        misskey: MisskeyInstance,
        queryText: String,
        pager: MkyPager,
        statusList: List<ListData>,
        dumpInfoList: ArrayList<JsonDumpDataByString>,
        paneInfo: PaneInfo,
    ): MergeResult<FoundNote> {
        val apiResponse = lastRequestDelegate.withProfileRateLimit(
            "/mk/search",
            "notes.search"
        ) {
            // For a hashtag query the first character is dropped, so "#misskey" is sent as the tag
            // "misskey". Both request kinds get the same pager.
            if (FediverseSearchUtil.isHashtagSearchQuery(queryText)) {
                // ハッシュタグ検索
                logger.dd { "searchByTag: $queryText" }
                val tag = queryText.substring(1)
                val req = SearchByTagRequest(tag)
                req.setPager(pager)
                misskey.searchApi().searchByTagTask(req)
            } else {
                // 一般のテキスト検索
                logger.dd { "search: $queryText" }
                val req = SearchRequest()
                req.text = queryText
                req.setPager(pager)
                misskey.searchApi().searchTask(req)
            }
        }

        // The raw response is turned into dump entries and appended to the caller's dumpInfoList,
        // which fetchAsync passes on to the local save.
        val dumpList = MisskeyRepositoryUtil.convertToJsonDumpList(apiResponse.raw)
        dumpInfoList.addAll(dumpList)

        val notes = apiResponse.value.toList()
        logger.dd { summarizeResult(notes, dumpList) }

        // 表示の更新
        val startTime = PerfClocks.instance.clock.now()
        // The merger only reads statusList here. The clock is read just before and after the
        // merge, so elapsedTimeOfMerge excludes the network call.
        val merger = MisskeyPagerNotesMerger(logger)
        val merged = merger.merge(statusList, pager, notes, paneInfo)
        lastRequestDelegate.elapsedTimeOfMerge = PerfClocks.instance.clock.now() - startTime
        return merged
    }

    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        tabAccountIdWIN: AccountIdWIN, // タブのアカウントID
        queryText: String,
        pager: MkyPager,
        statusList: MutableList<ListData>
    ): MergeResult<out Any> {
        // The whole fetch, including the blocking API calls, runs on Dispatchers.IO rather than
        // the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            logger.dd { "query[$queryText]" }
            val misskey = MisskeyUtil2.getMisskeyInstance(tabAccountIdWIN, logger)

            // URL判定
            val userInputUrlPattern =
                "^https?://[-_.!~*'()a-zA-Z0-9;/?:@&=+\$,%#]+\$".toPattern()
            // matches() needs the entire query to be a URL, and the character class has no space.
            // Text with a word before the URL, or with any space, therefore goes to the normal
            // search.
            val flagUrl = userInputUrlPattern.matcher(queryText).matches()
            val mergeResult: MergeResult<out Any> = if (flagUrl) {
                // ap/show APIをたたく
                // → URLからノートやユーザーの詳細を表示する
                fetchByAPShowAPI(misskey, queryText, statusList)
            } else {
                // 検索APIをたたく
                val dumpInfoList = ArrayList<JsonDumpDataByString>()
                val result = fetchBySearchAPI(misskey, queryText, pager, statusList, dumpInfoList, paneInfo)

                // 検索結果をローカルに保存
                if (paneInfo.param.searchName != null) {
                    // Only panes with a searchName save. The result's newTweets, the updated
                    // statusList and this call's dumpInfoList are passed together. Whether the
                    // save runs inline or is launched is left to runWhenAutoUpdateModeOrLaunch,
                    // using the delegate's autoUpdateMode.
                    RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
                        // 更新したステータスをローカルDBへ保存
                        MisskeyRepository(paneInfo.tabKey, tabAccountIdWIN, logger, lastRequestDelegate)
                            .saveMergedNoteData(result.newTweets, statusList, dumpInfoList)
                    }
                }
                result
            }

            logger.dd { doneLabel() }

            // yield lets other coroutines run and throws CancellationException if the job was
            // cancelled, so a cancelled search returns no result.
            yield()

            // The type is MergeResult<out Any> because the ap/show branch yields MergeResult<Any>
            // and the search branch yields MergeResult<FoundNote>.
            mergeResult
        }
    }

}
