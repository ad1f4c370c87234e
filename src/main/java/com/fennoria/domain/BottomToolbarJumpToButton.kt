/*
 * Keeps a per-account choice of which tab a jump-to button opens, and persists the whole map as a
 * single JSON object string under prefKey. load replaces the in-memory map with what is stored,
 * setJumpToTabId changes one entry in memory, and save writes the entire map back. Changes are
 * lost unless save runs after them.
 */
package com.fennoria.domain

import com.fennoria.common.config.PrefUtil2
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

class BottomToolbarJumpToButton(private val prefKey: String) {
    private val accountIdToJumpToTabIdMap = hashMapOf<AccountId, TabId>()

    fun getJumpToTabId(accountId: AccountId): TabId? {
        return accountIdToJumpToTabIdMap[accountId]
    }

    fun load(util: PrefUtil2) {
        // Clearing first means that an account missing from storage has no entry afterwards,
        // rather than keeping a stale tab.
        accountIdToJumpToTabIdMap.clear()
        val jsonStr = util.getString(prefKey, null)
        if (jsonStr != null) {
            try {
                val jsonElement = Json.parseToJsonElement(jsonStr)
                val jsonObj = jsonElement.jsonObject
                jsonObj.entries.forEach{ entry ->
                    val accountId = AccountId(entry.key)
                    // A value that is not a JSON number throws here. Entries already added earlier
                    // in this loop stay in the map.
                    val tabId = TabId(entry.value.jsonPrimitive.long)
                    accountIdToJumpToTabIdMap[accountId] = tabId
                }
            } catch (e: Exception) {
                // invalid stored JSON is ignored
            }
        }
    }

    fun setJumpToTabId(accountId: AccountId, tabId: TabId) {
        accountIdToJumpToTabIdMap[accountId] = tabId
    }

    fun save(editor: PrefUtil2.Editor) {
        // Each account's raw key maps to its tab's numeric value. An account key "a" with tab 42
        // is written as {"a":42}.
        val jsonStr = Json.encodeToString(JsonObject.serializer(),
            JsonObject(accountIdToJumpToTabIdMap.mapKeys { entry -> entry.key.rawValue }
                .mapValues { entry -> JsonPrimitive(entry.value.value) })
        )
        editor.putString(prefKey, jsonStr)
    }
}
