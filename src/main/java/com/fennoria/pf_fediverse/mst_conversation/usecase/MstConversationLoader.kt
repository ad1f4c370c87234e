/*
 * Loads a Mastodon conversation around one target status and shows it in the fragment's timeline
 * list. startAsync runs fetchConversations with a Mastodon client through FragmentCoroutineRunner.
 * fetchConversations fetches the target and its context under the profile rate limiter, saves the
 * raw JSON of each context status by id, and returns a list without duplicate ids, ordered
 * descendants, then target, then ancestors. startAsync then clears the loading flags and fills the
 * status cache. It builds rows, indenting those newer than the target, merges them through
 * MergedDataReflector, restores the scroll position and signals an unread-count update.
 */
package com.fennoria.pf_fediverse.mst_conversation.usecase

import android.annotation.SuppressLint

import com.fennoria.core.repository.MergeResult
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.RowType
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain_fediverse.FediverseDBCache
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.mst_conversation.MstConversationTimelineFragment
import com.fennoria.pf_fediverse.runWithMastodonInstance
import com.fennoria.pf_legacy_timeline.reflector.MergedDataReflector
import com.fennoria.shared_core.util.UsedPagerType
import com.fennoria.shared_core.util.safeGetContext

import torvanix.MastodonClient
import torvanix.api.entity.Context
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException

import org.json.JSONObject

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import java.util.LinkedList

class MstConversationLoader(
    private val fragment: MstConversationTimelineFragment,
    val mTargetStatusId: String
) : KoinComponent {

    /**
     * The logger field is declared below, but inject is lazy, so parametersOf(logger) is only
     * evaluated on first use of rawDataRepository, after logger has been set.
     */
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    private val pagerFragmentViewModel = fragment.pagerFragmentViewModel

    private val logger = pagerFragmentViewModel.logger

    private suspend fun fetchConversations(client: MastodonClient): List<Status>? {
        logger.dd { "target status [$mTargetStatusId]" }
        // Maps status id to raw JSON text; both requests below fill it, and saveToDatabase writes
        // it in one batch.
        val statusIdDataMap = HashMap<String, String>()

        // target
        val status = pagerFragmentViewModel.lastMastodonRequestDelegate.withProfileRateLimit(
            null,
            "getStatus"
        ) {
            client.statuses.getStatus(mTargetStatusId).collectJsonToByString(statusIdDataMap)
                .execute()
        }.value

        // context
        val context = pagerFragmentViewModel.lastMastodonRequestDelegate.withProfileRateLimit(
            "/m/conversation",
            "getContext"
        ) {
            // The raw response is parsed again so that each ancestor and descendant object is
            // stored under its "id"; an id seen twice keeps the later JSON.
            client.statuses.getContext(mTargetStatusId).doOnJson { jsonObjectString, data ->
                data as Context
                val jsonObjectList = JSONObject(jsonObjectString)
                fun collect(parentJsonKey: String) {
                    val array = jsonObjectList.getJSONArray(parentJsonKey)
                    for (index in 0 until array.length()) {
                        val childJsonObject = array.getJSONObject(index)
                        statusIdDataMap[childJsonObject.getString("id")] =
                            childJsonObject.toString()
                    }
                }
                collect("ancestors")
                collect("descendants")
            }.execute()
        }.value
        logger.dd {
            "context: descendants[${context.descendants.size}], ancestors[${context.ancestors.size}], map[${statusIdDataMap.size}]"
        }
        logger.dd {
            "context: target[${status.id}], descendants[${context.descendants.joinToString {
                it.id
            }}], ancestors[${context.ancestors.joinToString { it.id }}], map[${statusIdDataMap.size}]"
        }
        // The dump is saved before the cancellation check, so it is written even when the list is
        // discarded.
        saveToDatabase(statusIdDataMap)

        val purgedStatusList: MutableList<Status> = ArrayList()
        // 重複ID除外用Set
        val idSet: MutableSet<String> = HashSet()

        // descendants(子孫リスト)を最初に追加
        for (i in context.descendants.indices.reversed()) {
            // 新しい順（timestamp降順）
            val s = context.descendants[i]
            // idSet starts empty, so descendants need no duplicate check; they are added in
            // reverse API order, e.g. descendants [d1, d2] give [d2, d1].
            purgedStatusList.add(s)
            idSet.add(s.id)
        }
        // The target is skipped if a descendant already has its id; with descendants [d1], target
        // t and ancestors [a1, a2], the result is [d1, t, a2, a1].
        if (!idSet.contains(status.id)) {
            purgedStatusList.add(status)
            idSet.add(status.id)
        }
        // ancestors(祖先リスト)を最後に追加
        for (i in context.ancestors.indices.reversed()) {
            // 新しい順（timestamp降順）
            val s = context.ancestors[i]
            if (!idSet.contains(s.id)) {
                purgedStatusList.add(s)
                idSet.add(s.id)
            }
        }
        logger.dd { "result[${purgedStatusList.joinToString { it.id }}], idSet[${idSet.joinToString { it }}]" }

        // Returning null tells startAsync the job was cancelled, and startAsync then calls
        // handleException(null).
        return if (!pagerFragmentViewModel.isCurrentJobRunning()) {
            logger.ii("task canceled")
            null
        } else {
            purgedStatusList
        }
    }

    /**
     * Builds one JsonDumpDataByString per map entry and saves them all with row type MST_STATUS in
     * a single call.
     */
    private fun saveToDatabase(statusIdDataMap: HashMap<String, String>) {
        val status = ArrayList<JsonDumpDataByString>()
        for ((key, value) in statusIdDataMap) {
            status.add(JsonDumpDataByString(key, value))
        }
        rawDataRepository.saveJsonDumpDataListByString(status, RowType.MST_STATUS)
    }

    @SuppressLint("NotifyDataSetChanged")
    suspend fun startAsync() {
        logger.dd { "start" }
        val result = try {
            FragmentCoroutineRunner(pagerFragmentViewModel).runWithMastodonInstance(null) { client ->
                fetchConversations(client)
            }
        } catch (e: MastodonException) {
            pagerFragmentViewModel.handleException(e)
            return
        } finally {
            // finally also runs after a MastodonException or any other exception, so the
            // ONE_STATUS_LOADER loading flags are cleared in every case, before the null check.
            fragment.viewModel.setAllPagerObjectsNotLoading(ListData.Type.ONE_STATUS_LOADER)
        }
        if (result == null) {
            pagerFragmentViewModel.handleException(null)
            return
        }
        logger.dd { "result[${result.size}]" }
        // The trailing dummy spacer and pager row are removed before the new rows are merged in.
        fragment.viewModel.statusListOperator.removeLastDummySpacerAndPager()

        // sync DB cache
        result.forEach {
            // Each fetched status is written into the shared status cache under its id.
            FediverseDBCache.sMstStatusCache.f(it.id, it)
        }

        // scroll info
        val scrollInfo = fragment.mRecyclerViewPresenter.getScrollInfo()
        logger.dd { "getScrollInfo[$scrollInfo]" }

        val additionalTootList: LinkedList<ListData> = LinkedList()
        // マーカー：ターゲットの日時
        val markerStatusDateTime = run {
            val markerStatus = result.firstOrNull {
                it.id == mTargetStatusId
            }
            // If the target is missing or has no creation date, the marker is 0, so every status
            // with a positive timestamp gets indented.
            markerStatus?.createdAtAsDate?.time ?: 0L
        }
        // result is reversed into the row order, so [d1, t, a2, a1] becomes [a1, a2, t, d1]; only
        // rows created strictly after the target get indentLevel 1.
        result.reversed().forEach {
            val additionalToot = MstStatusListData(it)
            val tootDateTime =
                additionalToot.status?.createdAtAsDate?.time ?: 0L
            if (tootDateTime > markerStatusDateTime) { // 子孫
                additionalToot.indentLevel = 1
            }
            additionalTootList.add(additionalToot)
        }
        // reflect
        val mergeResult: MergeResult<Status> = MergeResult(
            0,
            result.size - 1,
            result.size,
            UsedPagerType.InitialOrFollowing,
            result
        )
        logger.dd { "statusList= ${additionalTootList.joinToString { it.id }}" }
        val scrollPosType = ScrollPosType.Bottom
        // The merge uses ScrollPosType.Bottom and the scrollInfo captured before any rows changed;
        // the same scrollInfo is then passed to restoreScrollPos.
        val reflector = MergedDataReflector(fragment, fragment.viewModel, scrollPosType)
        reflector.reflectMergedDataToList(mergeResult, additionalTootList, scrollInfo)

        // restore scroll position
        fragment.mRecyclerViewPresenter.restoreScrollPos(safeGetContext(fragment), scrollInfo)
        logger.dd { "restored scroll pos" }

        // update unread count
        fragment.mainActivityViewModel.unreadCountUpdated()
    }
}
