/*
 * Persists the initial allow-reply type for each account as one JSON array string under a single
 * preference key, through one lazily created shared instance. save turns every entry into an
 * object with accountId, instanceName and initialAllowReplyType fields and replaces whatever was
 * stored before, so callers must pass the complete list. load reverses this, rebuilding each
 * account id from its two stored strings. Entries keep their list order, and duplicates are
 * neither merged nor rejected.
 */
package com.fennoria.core_taittsuu

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import org.json.JSONArray
import org.json.JSONObject
import brisatro.entity.TaiAllowReplyType

class Initialリプライ可能種類Repository private constructor() {

    data class Entry(
        val accountIdWIN: AccountIdWIN,
        val initialAllowReplyType: TaiAllowReplyType,
    )

    private val logger = MyLogger("Initialリプライ可能種類Repository")

    companion object {
        private const val PREF_KEY = "tai_initial_allow_reply_type_of_accounts_json"

        /**
         * Renames the JVM getter of the delegated property so it does not clash with the public
         * getInstance() signature; lazy's default mode builds the instance only once, even under
         * concurrent first access.
         */
        @get:JvmName("lazyInstance")
        private val instance : Initialリプライ可能種類Repository by lazy {
            Initialリプライ可能種類Repository()
        }

        fun getInstance(): Initialリプライ可能種類Repository {
            return instance
        }
    }

    // Returns null when nothing has been saved yet or the stored JSON cannot be parsed
    fun load(): List<Entry>? {
        val jsonStrDefault = ""
        val jsonStr = PrefUtil2.getCurrent().getString(PREF_KEY, jsonStrDefault)
        return try {
            val jsonArray = JSONArray(jsonStr)
            val results = mutableListOf<Entry>()
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val accountIdNum = jsonObject.getString("accountId")
                val instanceName = jsonObject.getString("instanceName")
                val accountIdWIN = AccountIdWIN.of(accountIdNum, instanceName)
                // A number that fromValue does not recognise falls back to the default type
                // instead of failing, but a missing or non-integer field throws and discards the
                // whole list.
                val initialVisibility = TaiAllowReplyType.fromValue(jsonObject.getInt("initialAllowReplyType"))
                    ?: TaiAllowReplyType.getDefaultValue()
                results.add(Entry(accountIdWIN, initialVisibility))
            }
            results
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    fun save(initialVisibilities: List<Entry>) {
        val pref = PrefUtil2.getCurrent()
        val editor = pref.edit()
        val jsonArray = JSONArray()
        for (initialVisibility in initialVisibilities) {
            val jsonObject = JSONObject()
            jsonObject.put("accountId", initialVisibility.accountIdWIN.accountId.rawValue)
            jsonObject.put("instanceName", initialVisibility.accountIdWIN.instanceName.rawValue)
            jsonObject.put("initialAllowReplyType", initialVisibility.initialAllowReplyType.value)
            jsonArray.put(jsonObject)
        }
        editor.putString(PREF_KEY, jsonArray.toString())
        editor.apply()
    }
}
