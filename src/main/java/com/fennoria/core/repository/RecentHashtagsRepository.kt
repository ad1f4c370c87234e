/*
 * Keeps two ordered hashtag lists, pinned and recent, in SharedPreferences as JSON array strings
 * under two keys. Every mutation goes through edit, which loads both lists, lets a lambda change
 * them in memory and writes both back. Each public change is therefore a full read-modify-write.
 * When the lists are read, any recent tag that is also pinned is dropped, so callers see two lists
 * with no tags in common. New or moved tags go to the front of their list.
 */
package com.fennoria.core.repository

import android.content.SharedPreferences
import com.fennoria.common.util.PrefUtil
import com.fennoria.core.RecentHashtags
import jp.quasatro.util.MyLogger
import org.json.JSONArray
import org.json.JSONException
import java.util.LinkedList

class RecentHashtagsRepository(private val logger: MyLogger) {

    companion object {
        private const val PREF_KEY_RECENT_HASHTAGS_JSON_ARRAY = "RecentHashtagsJsonArray"
        private const val PREF_KEY_PINNED_HASHTAGS_JSON_ARRAY = "PinnedHashtagsJsonArray"
    }

    // 読み込み → 編集 → 保存 を行う
    private fun edit(block: (RecentHashtags) -> Unit) {
        val recentHashtags = load(PrefUtil.getSharedPreferences())
        // Changes made by block are persisted only by the save that follows. If block throws,
        // nothing is written.
        block(recentHashtags)
        save(recentHashtags)
    }

    private fun loadJsonArray(pref: SharedPreferences, key: String): LinkedList<String> {
        val linkedList = LinkedList<String>()
        val jsonItemsString = pref.getString(key, null)
        if (jsonItemsString != null) {
            try {
                val jsonArray = JSONArray(jsonItemsString)
                for (i in 0 until jsonArray.length()) {
                    linkedList.add(jsonArray.getString(i))
                }
            } catch (e: JSONException) {
                // If the stored text is malformed, the error is logged and the result holds only
                // the items read before the failure, possibly none.
                logger.ee(e)
            }
        }
        return linkedList
    }

    // ピン留めと最近のハッシュタグをJSON配列形式で保存する
    private fun save(recentHashtags: RecentHashtags) {
        val pref = PrefUtil.getSharedPreferences()
        val editor = pref.edit()
        saveAsJsonArray(editor, PREF_KEY_PINNED_HASHTAGS_JSON_ARRAY, recentHashtags.pinnedHashtags)
        saveAsJsonArray(editor, PREF_KEY_RECENT_HASHTAGS_JSON_ARRAY, recentHashtags.recentHashtags)
        // Both keys go through one editor, so the pinned and recent lists are written together.
        editor.apply()
    }

    private fun saveAsJsonArray(editor: SharedPreferences.Editor, key: String, linkedList: LinkedList<String>) {
        val jsonArray = JSONArray()
        for (item in linkedList) {
            jsonArray.put(item)
        }
        editor.putString(key, jsonArray.toString())
    }

    fun add(hashtag: String) {
        // A single tag is routed through update, so an existing tag moves to the front instead of
        // being added twice.
        update(listOf(hashtag))
    }

    fun delete(deleteTargetTags: List<String>) {
        edit {
            val delSet = deleteTargetTags.toSet()
            it.pinnedHashtags.removeAll(delSet)
            it.recentHashtags.removeAll(delSet)
        }
    }

    fun load(pref: SharedPreferences): RecentHashtags {
        val pinnedHashtags = loadJsonArray(pref, PREF_KEY_PINNED_HASHTAGS_JSON_ARRAY)
        val recentHashtags = loadJsonArray(pref, PREF_KEY_RECENT_HASHTAGS_JSON_ARRAY)
        // pinned に存在するなら recentHashtags からは除外する
        recentHashtags.removeAll(pinnedHashtags.toSet())
        return RecentHashtags(pinnedHashtags, recentHashtags)
    }

    fun pin(hashtag: String) {
        edit { recentHashtags ->
            recentHashtags.pinnedHashtags.remove(hashtag)
            // Removing the tag before addFirst moves it to the top of the pinned list without a
            // duplicate. Removing it from recent keeps it in only one list.
            recentHashtags.pinnedHashtags.addFirst(hashtag)
            recentHashtags.recentHashtags.remove(hashtag)
        }
    }

    fun unpin(hashtag: String) {
        edit { recentHashtags ->
            recentHashtags.recentHashtags.remove(hashtag)
            recentHashtags.recentHashtags.addFirst(hashtag)
            recentHashtags.pinnedHashtags.remove(hashtag)
        }
    }

    fun update(hashtags: List<String>) {
        edit { recentHashtags ->
            for (i in hashtags.indices.reversed()) {
                // 末尾から順に先頭へ追加し、hashtags の並び順のまま先頭に並べる
                val hashtag = hashtags[i]
                val index = recentHashtags.recentHashtags.indexOf(hashtag)
                if (index != -1) {
                    logger.dd { "move to top: $hashtag" }
                    recentHashtags.recentHashtags.removeAt(index)
                    recentHashtags.recentHashtags.addFirst(hashtag)
                } else {
                    logger.dd { "add to top: $hashtag" }
                    recentHashtags.recentHashtags.addFirst(hashtag)
                }
            }
        }
    }
}
