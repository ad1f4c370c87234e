/*
 * Fetches a Mastodon post and its thread context, saves each post's raw JSON through the raw-data
 * repository, puts the parsed posts into a shared status cache, and returns them in display order.
 * fetchConversation moves to the IO dispatcher, gets a client for the account and hands off to
 * fetchConversationsInternal. That method calls getStatus and then getContext, each through the
 * rate-limit delegate, gathering id-to-JSON pairs into one map that is saved once both calls
 * return. getReplyChainFromCache later follows inReplyToId links through the same cache, so it
 * only reaches posts that earlier fetches stored there.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.FediverseDBCache2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import torvanix.MastodonClient
import torvanix.api.entity.Context
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Mastodonの会話（ぶら下がりリプライ）をAPIで取得するクラス
 */
class MstConversationRepository(private val logger: MyLogger) : KoinComponent {
    /**
     * jsonMap maps a status id to its raw JSON text, gathered from the getStatus and getContext
     * responses.
     */
    data class ConversationResult(
        val targetStatus: Status,
        val allStatuses: List<Status>,
        val jsonMap: Map<String, String>, // ID->JSON
    )

    /**
     * Resolved lazily through Koin on first use, with this repository's logger passed as a
     * parameter.
     */
    private val rawDataRepository by inject<RawDataRepository> { parametersOf(logger) }

    private fun buildOrderedStatusList(
        targetStatus: Status,
        context: Context
    ): List<Status> {
        // Builds descendants reversed, then the target, then ancestors reversed; with ancestors
        // [A1, A2] and descendants [D1, D2] the result is [D2, D1, T, A2, A1].
        val result = ArrayList<Status>()
        val idSet = HashSet<String>()
        run {
            // 上から下の順に並べる（リプライがぶら下がるため逆順）
            context.descendants.reversed().forEach { status ->
                result.add(status)
                idSet.add(status.id)
            }

            // The target is added only when no descendant already has its id; the idSet check
            // applies only to the target and the ancestors, not among descendants.
            if (!idSet.contains(targetStatus.id)) {
                // ターゲットが含まれていない
                result.add(targetStatus) // 返信元ツイートの下に表示する
                idSet.add(targetStatus.id)
            }

            // 上から下の順に並べる
            context.ancestors.reversed().forEach { status ->
                if (!idSet.contains(status.id)) {
                    result.add(status)
                    idSet.add(status.id)
                }
            }
        }
        logger.dd { "result[${result.joinToString{ it.id }}], idSet[${idSet.joinToString{ it }}]" }
        return result
    }

    private suspend fun fetchConversationsInternal(
        client: MastodonClient,
        targetStatusId: String,
        lastRequestDelegate: LastRequestDelegate,
    ): ConversationResult {
        logger.dd { "target status [$targetStatusId]" }
        // target status
        val jsonMap = hashMapOf<String, String>()
        val targetStatusResponse = lastRequestDelegate.withProfileRateLimit(
            null,
            "getStatus"
        ) {
            // jsonMap is handed to collectJsonToByString, so the target's JSON can go into the
            // same map as the context entries.
            client.statuses.getStatus(targetStatusId).collectJsonToByString(jsonMap).execute()
        }
        val targetStatus = targetStatusResponse.value
        val contextResponse = lastRequestDelegate.withProfileRateLimit(
            "/m/conversation",
            "getContext"
        ) {
            client.statuses.getContext(targetStatusId)
                .doOnJson { json, _ ->
                val root =
                    Json.parseToJsonElement(json)
                        .jsonObject
                // Each ancestor's raw JSON is stored under its "id" string; elements without an id
                // are skipped, and a repeated id overwrites the earlier entry.
                root.get("ancestors")?.let {
                    val ancestors = it.jsonArray
                    ancestors.forEach { statusJson ->
                        statusJson.jsonObject.get("id")?.let { idJson ->
                            idJson.jsonPrimitive.content
                        } ?.let { idString ->
                            jsonMap[idString] = statusJson.toString()
                        }
                    }
                }
                // Descendants are handled like ancestors and share the same map, so an id present
                // in both keeps the last JSON written.
                root.get("descendants")?.let {
                    val descendants = it.jsonArray
                    descendants.forEach { statusJson ->
                        statusJson.jsonObject.get("id")?.let { idJson ->
                            idJson.jsonPrimitive.content
                        }?.let { idString ->
                            jsonMap[idString] = statusJson.toString()
                        }
                    }
                }
            }
                .execute()
        }
        val context = contextResponse.value
        logger.dd { "context: descendants[${context.descendants.size}], ancestors[${context.ancestors.size}], map[${jsonMap.size}]" }
        // Runs only after both requests have returned, so if either call throws, nothing is
        // written to the database.
        saveToDatabase(jsonMap)

        // 順に並べる
        val orderedStatusList = buildOrderedStatusList(targetStatus, context)

        // ステータスキャッシュへの保存
        orderedStatusList.forEach {
            // Filling the cache here is what lets getReplyChainFromCache and getStatusFromCache
            // find these posts later.
            FediverseDBCache2.sMstStatusCache.put(it.id, it)
        }
        return ConversationResult(targetStatus, orderedStatusList, jsonMap)
    }

    private fun saveToDatabase(jsonMap: HashMap<String, String>) {
        // DB保存
        val jsonData = mutableListOf<JsonDumpDataByString>()
        // Each map entry becomes one dump row, keyed by the status id.
        for (entry in jsonMap) {
            jsonData.add(JsonDumpDataByString(entry.key, entry.value))
        }
        rawDataRepository.saveJsonDumpDataListByString(jsonData, RowType.MST_STATUS)
    }

    suspend fun fetchConversation(
        targetStatusId: String,
        accountId: AccountIdWIN,
        lastRequestDelegate: LastRequestDelegate,
    ): ConversationResult = withContext(Dispatchers.IO) {
        // The client is obtained inside the IO context, so any blocking setup stays off the
        // caller's thread.
        val client = TorvanixUtil2.getMastodonClient(accountId, logger)
        return@withContext fetchConversationsInternal(client, targetStatusId, lastRequestDelegate)
    }

    // キャッシュからポストリストを生成する
    fun getReplyChainFromCache(startId: String?, maxCount: Int = 100): List<Status> {
        val results = mutableListOf<Status>()
        var count = 0
        var statusId = startId
        // Walks from a post to its parents, child first, stopping at a null id, "-1", a post not
        // in the cache, or maxCount; with the chain C→B→A and maxCount 2, the result is [C, B].
        while (count < maxCount) {
            if (statusId == null || statusId == "-1") break
            val status = getStatusFromCache(statusId)
            if (status == null) {
                // 未ロードなのでここでストップ
                logger.dd { "未ロードなのでここでストップ" }
                break
            }
            logger.dd { "[$count] -> @${status.account?.acct} ${status.createdAt}" }
            results.add(status)
            statusId = status.inReplyToId
            count++
        }
        return results
    }

    /**
     * Returns null when the id has not been cached.
     */
    fun getStatusFromCache(statusId:String): Status? {
        return FediverseDBCache2.sMstStatusCache.get(statusId)
    }
}
