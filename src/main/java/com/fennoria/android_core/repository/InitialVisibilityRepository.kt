/*
 * Stores each account's default posting visibility and local-only flag as one JSON array string in
 * shared preferences under a single key, and reads it back. save turns each entry into an object
 * with the fields accountId, instanceName, initialVisibility and initialVisibilityLocalOnly, then
 * replaces the whole stored array. load parses those same fields back into InitialVisibility
 * values. Callers reach the one shared instance through the lazy companion property.
 */
package com.fennoria.android_core.repository

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import org.json.JSONArray
import org.json.JSONObject
import org.koin.core.component.KoinComponent

// 各アカウントに対する起動時の標準の投稿Visibility設定リポジトリ
class InitialVisibilityRepository private constructor() : KoinComponent {

    private val logger = MyLogger("InitialVisibilityRepository")

    /**
     * Returns null both when nothing is stored and when parsing fails, so callers cannot tell the
     * two apart. A saved empty list is stored as an empty JSON array and comes back as an empty
     * list, not null.
     */
    fun load(): List<InitialVisibility>? {
        val json = PrefUtil2.current.getString(PREF_KEY, "")

        if (json.isNullOrEmpty()) {
            return null
        }

        try {
            val jsonArray = JSONArray(json)
            val list = mutableListOf<InitialVisibility>()
            repeat(jsonArray.length()) { index ->
                val jsonObject = jsonArray.getJSONObject(index)
                val accountId = jsonObject.getString("accountId")
                val instanceName = jsonObject.getString("instanceName")
                list += InitialVisibility(
                    AccountIdWIN.of(accountId, instanceName),
                    jsonObject.getString("initialVisibility"),
                    jsonObject.getBoolean("initialVisibilityLocalOnly"),
                )
            }
            return list
        } catch (e: Exception) {
            logger.ee(e)
            return null
        }
    }

    fun save(initialVisibilities: List<InitialVisibility>) {
        val sharedPrefs = PrefUtil2.current.edit()

        // JSONに変換して保存
        val jsonArray = JSONArray()
        for (it in initialVisibilities) {
            val jsonObject = JSONObject()
            jsonObject.put("accountId", it.accountIdWIN.accountId.rawValue)
            jsonObject.put("instanceName", it.accountIdWIN.instanceName.rawValue)
            jsonObject.put("initialVisibility", it.initialVisibility)
            jsonObject.put("initialVisibilityLocalOnly", it.initialVisibilityLocalOnly)
            jsonArray.put(jsonObject)
        }
        // Overwrites any earlier value under the key, so accounts left out of the list are dropped
        // from storage.
        sharedPrefs.putString(PREF_KEY, jsonArray.toString())
        sharedPrefs.apply()
    }

    data class InitialVisibility(
        val accountIdWIN: AccountIdWIN,
        val initialVisibility: String,
        val initialVisibilityLocalOnly: Boolean,
    )

    companion object {
        private const val PREF_KEY = "initial_visibility_of_accounts_json"

        /**
         * Kotlin's default lazy is synchronized, so concurrent first access still creates only one
         * instance.
         */
        val instance: InitialVisibilityRepository by lazy {
            InitialVisibilityRepository()
        }
    }
}
