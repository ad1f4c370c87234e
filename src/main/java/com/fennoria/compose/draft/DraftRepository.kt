/*
 * Persists a whole Drafts list as JSON array text in shared preferences, under the key given by
 * the subclass. Each save replaces the stored text, and each load builds a fresh Drafts from it.
 */
package com.fennoria.compose.draft

import android.content.SharedPreferences

import androidx.core.content.edit

import com.fennoria.common.util.PrefUtil

import jp.quasatro.util.MyLog

import org.json.JSONArray
import org.json.JSONException

abstract class DraftRepository(
    private val prefKey: String
) {
    companion object {
        const val PREF_KEY_TWEET_DRAFTS = "TweetDraftsJsonArray"
        const val PREF_KEY_TOOT_DRAFTS = "TootDraftsJsonArray"
        const val PREF_KEY_DM_DRAFTS = "DMDraftsJsonArray"
    }

    private val pref: SharedPreferences = PrefUtil.getSharedPreferences()

    fun load(): Drafts {
        val prefValue = pref.getString(prefKey, null)
        // A missing entry and text that fails to parse both yield an empty list, so callers never
        // get null.
        if (prefValue != null) {
            return try {
                Drafts(JSONArray(prefValue))

            } catch (e: JSONException) {
                MyLog.e(e)
                Drafts()
            }
        } else {
            // ドラフトは存在しない
            return Drafts()
        }
    }

    fun save(drafts: Drafts) {
        val jsonText = drafts.toJsonText()
        pref.edit {
            putString(prefKey, jsonText)
        }
    }
}
