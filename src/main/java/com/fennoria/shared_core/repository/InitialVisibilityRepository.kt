/*
 * Keeps each account's default post visibility and local-only flag in shared preferences, stored
 * as one JSON array string and reached through the lazily created singleton. load parses that
 * array into InitialVisibility items. save writes a list back under the same key, so a list read
 * by load can be edited and passed to save. When nothing is stored yet, load builds a list from
 * the per-service defaults in TPConfig, saves it and returns null, and callers get a list from the
 * next call.
 */
package com.fennoria.shared_core.repository

import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger
import org.json.JSONArray
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 投稿時の初期の可視性を扱うクラス
 */
class InitialVisibilityRepository private constructor(): KoinComponent {

    private val PREF_KEY = "initial_visibility_of_accounts_json"

    private val accountRepository: AccountRepository by inject()

    private val logger = MyLogger(javaClass.simpleName)

    companion object {
        val instance: InitialVisibilityRepository by lazy { InitialVisibilityRepository() }
    }

    data class InitialVisibility(
        val accountIdWIN: AccountIdWIN,
        val initialVisibility: String,
        val initialVisibilityLocalOnly: Boolean,
    )

    fun load(): List<InitialVisibility>? {
        val str = PrefUtil.getSharedPreferences().getString(PREF_KEY, "")
        if (str.isNullOrEmpty()) {
            logger.dd { "(v24.4.2までの)初期値を引き継ぐ" }
            val newList = mutableListOf<InitialVisibility>()
            // Only Mastodon and Misskey accounts get an entry, each with local-only set to false;
            // other service types map to null and are skipped.
            accountRepository.getAccounts().forEach { account ->
                val accountWIN = account.accountIdWIN
                when (account.serviceType) {
                    ServiceType.Mastodon -> TPConfig.mastodonInitialVisibility.value
                    ServiceType.Misskey -> TPConfig.misskeyInitialVisibility.value
                    else -> null
                }?.let { initialVisibility ->
                    newList += InitialVisibility(accountWIN, initialVisibility, false)
                }
            }

            // 初回に移行したものを保存する
            save(newList)

            // Returns null even though a list was just saved. If no account qualified, "[]" is
            // stored, which is not empty, so later calls return an empty list instead of migrating
            // again.
            return null
        }

        /**
         * Any missing key or wrong value type throws inside the loop; the catch below then drops
         * all entries parsed so far and returns null.
         */
        return try {
            val list = mutableListOf<InitialVisibility>()
            JSONArray(str).let { jsonArray ->
                repeat(jsonArray.length()) { index ->
                    jsonArray.getJSONObject(index).let { jsonObj ->
                        val accountId = jsonObj.getString("accountId")
                        val instanceName = jsonObj.getString("instanceName")
                        val accountWIN = AccountIdWIN.of(accountId, instanceName)
                        val initialVisibility = jsonObj.getString("initialVisibility")
                        val initialVisibilityLocalOnly = jsonObj.getBoolean("initialVisibilityLocalOnly")
                        list += InitialVisibility(accountWIN, initialVisibility, initialVisibilityLocalOnly)
                    }
                }
            }
            list
        } catch (e: Exception) {
            // json parse error
            logger.ee(e)
            null
        }
    }

    fun save(initialVisibilities: List<InitialVisibility>) {
        val editor = PrefUtil.getSharedPreferences().edit()

        val jsonArray = JSONArray().let { jsonArray ->
            initialVisibilities.forEach { item ->
                val jsonObj = JSONObject()
                jsonObj.put("accountId", item.accountIdWIN.accountId.rawValue)
                jsonObj.put("instanceName", item.accountIdWIN.instanceName.rawValue)
                jsonObj.put("initialVisibility", item.initialVisibility)
                jsonObj.put("initialVisibilityLocalOnly", item.initialVisibilityLocalOnly)
                jsonArray.put(jsonObj)
            }
            jsonArray
        }
        editor.putString(PREF_KEY, jsonArray.toString())

        // apply() writes to disk in the background, but the in-memory preferences that load reads
        // hold the new string at once.
        editor.apply()
    }
}
