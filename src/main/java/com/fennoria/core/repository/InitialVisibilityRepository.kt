/*
 * Keeps each account's initial post visibility as one JSON array string under a single preference
 * key. save turns each entry into an object with accountId, instanceName, initialVisibility and
 * initialVisibilityLocalOnly and overwrites the whole stored list. load parses that array back
 * into entries. A single shared instance is created lazily.
 */
package com.fennoria.core.repository

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class InitialVisibilityRepository private constructor() {

    companion object {
        private const val PREF_KEY = "initial_visibility_of_accounts_json"
        val instance by lazy {
            InitialVisibilityRepository()
        }
    }

    data class InitialVisibility(
        val accountIdWIN: AccountIdWIN,
        val initialVisibility: String,
        val initialVisibilityLocalOnly: Boolean,
    )

    private val logger = MyLogger("InitialVisibilityRepository")

    /**
     * A null result means either nothing is stored or the text could not be parsed. An empty list
     * means an empty array was stored or every element was skipped.
     */
    fun load(): List<InitialVisibility>? {
        val text = PrefUtil2.current.getString(PREF_KEY, "")
        if (text.isNullOrEmpty()) return null
        try {
            val jsonArray = Json.parseToJsonElement(text).jsonArray
            val items = ArrayList<InitialVisibility>()
            jsonArray.forEach { jsonElement ->
                val jsonObject = jsonElement.jsonObject
                val accountIdString =
                    jsonObject["accountId"]?.jsonPrimitive?.contentOrNull ?: return@forEach
                val instanceName =
                    jsonObject["instanceName"]?.jsonPrimitive?.contentOrNull ?: return@forEach
                val initialVisibility =
                    jsonObject["initialVisibility"]?.jsonPrimitive?.contentOrNull ?: return@forEach
                val initialVisibilityLocalOnly =
                    jsonObject["initialVisibilityLocalOnly"]?.jsonPrimitive?.boolean ?: false
                items.add(InitialVisibility(
                    AccountIdWIN.of(
                        accountIdString,
                        instanceName
                    ),
                    initialVisibility,
                    initialVisibilityLocalOnly
                ))
            }
            return items
        } catch (e: Exception) {
            logger.ee(e)
        }
        return null
    }

    fun save(list: List<InitialVisibility>) {
        val prefs = PrefUtil2.current

        val e = prefs.edit()
        val jsonArray = list.map { visibility ->
            buildJsonObject {
                put("accountId", visibility.accountIdWIN.accountId.rawValue)
                put("instanceName", visibility.accountIdWIN.instanceName.rawValue)
                put("initialVisibility", visibility.initialVisibility)
                put("initialVisibilityLocalOnly", visibility.initialVisibilityLocalOnly)
            }
        }
        val text = JsonArray(jsonArray)
        val json = text.toString()
        e.putString(PREF_KEY, json)
        e.apply()
    }
}
