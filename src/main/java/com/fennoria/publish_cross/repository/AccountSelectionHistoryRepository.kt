/*
 * Keeps up to ten account combinations, newest first, as one JSON array string in preferences
 * under the CrossPostAccountSelectionHistory key. saveHistory reads the list through loadHistory,
 * puts the new combination at the front, trims the tail and rewrites the whole array, while
 * clearHistory deletes the key. Each method catches and logs its own exceptions, so callers get an
 * empty list or no write instead of an error.
 */
package com.fennoria.publish_cross.repository

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * アカウント選択履歴のリポジトリ
 * アカウント組み合わせの履歴を保存・管理
 */
class AccountSelectionHistoryRepository(
    private val logger: MyLogger
) {
    companion object {
        /**
         * saveHistory drops entries from the end, which holds the oldest, until at most this many
         * remain.
         */
        private const val MAX_HISTORY_COUNT = 10 // 最大保存件数
    }

    /**
     * アカウント選択履歴を読み込む
     */
    fun loadHistory(): List<AccountSelectionHistoryItem> {
        return try {
            // A missing key, as after clearHistory, or an empty string gives an empty list without
            // parsing.
            val jsonString = PrefUtil2.current.getString("CrossPostAccountSelectionHistory", null)
            if (jsonString.isNullOrEmpty()) {
                emptyList()
            } else {
                val json = Json.parseToJsonElement(jsonString)
                json.jsonArray.mapNotNull { historyElement ->
                    val historyObj = historyElement.jsonObject
                    // Entries lacking timestamp or accountIds are skipped, but a non-numeric
                    // timestamp makes long throw, and the catch then returns an empty list for the
                    // whole history.
                    val timestamp = historyObj["timestamp"]?.jsonPrimitive?.long ?: return@mapNotNull null
                    val accountIds = historyObj["accountIds"]?.jsonArray?.mapNotNull { accountElement ->
                        val accountObj = accountElement.jsonObject
                        // Accounts lacking either field are dropped one by one, so an entry can
                        // remain with fewer or no accounts.
                        val accountIdStr = accountObj["accountId"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null
                        val instanceNameStr = accountObj["instanceName"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null
                        AccountIdWIN.of(accountIdStr, instanceNameStr)
                    } ?: return@mapNotNull null

                    AccountSelectionHistoryItem(accountIds, timestamp)
                }.also {
                    logger.dd { "アカウント選択履歴を読み込みました: ${it.size}件" }
                }
            }
        } catch (e: Exception) {
            logger.ee("アカウント選択履歴の読み込みに失敗しました", e)
            emptyList()
        }
    }

    /**
     * アカウント選択履歴を保存
     * 同じアカウントの組み合わせがある場合は新しい日時で上書き
     */
    fun saveHistory(accountIds: List<AccountIdWIN>) {
        if (accountIds.isEmpty()) return

        try {
            // If this read fails it yields an empty list, and the write below then stores only the
            // new item.
            val currentHistory = loadHistory().toMutableList()
            // A stored entry with the same accounts in any order, matched by equal size and
            // containsAll, is removed below so this one replaces it at the front.
            val newItem = AccountSelectionHistoryItem(
                accountIds = accountIds,
                timestamp = Clock.System.now().toEpochMilliseconds()
            )

            // 既存の同じアカウント組み合わせを削除
            currentHistory.removeAll { item ->
                item.accountIds.size == accountIds.size && item.accountIds.containsAll(accountIds)
            }

            // 新しい履歴を先頭に追加
            currentHistory.add(0, newItem)

            // 最大件数を超えた場合は古いものを削除
            while (currentHistory.size > MAX_HISTORY_COUNT) {
                // For example, ten stored entries plus a new combination make eleven, and removing
                // the last index drops the oldest.
                currentHistory.removeAt(currentHistory.size - 1)
            }

            // Keys and value types here must match what loadHistory reads, or saved entries are
            // skipped or the whole load fails.
            val newJsonString =
                JsonArray(
                    currentHistory.map { item ->
                        JsonObject(
                            mutableMapOf(
                                "accountIds" to
                                    JsonArray(
                                        item.accountIds.map {
                                            JsonObject(
                                                mutableMapOf(
                                                    "accountId" to JsonPrimitive(it.accountId.rawValue),
                                                    "instanceName" to JsonPrimitive(it.instanceName.rawValue),
                                                )
                                            )
                                        }
                                    ),
                                "timestamp" to JsonPrimitive(item.timestamp),
                            )
                        )
                    }
                )

            PrefUtil2.current.edit {
                putString("CrossPostAccountSelectionHistory", newJsonString.toString())
            }
            // Logs the number of accounts in this combination, not the number of history entries.
            logger.dd { "アカウント選択履歴を保存しました: ${accountIds.size}件" }
        } catch (e: Exception) {
            logger.ee("アカウント選択履歴の保存に失敗しました", e)
        }
    }

    /**
     * アカウント選択履歴をクリア
     */
    fun clearHistory() {
        try {
            PrefUtil2.current.edit {
                remove("CrossPostAccountSelectionHistory")
            }
            logger.dd { "アカウント選択履歴をクリアしました" }
        } catch (e: Exception) {
            logger.ee("アカウント選択履歴のクリアに失敗しました", e)
        }
    }
}
