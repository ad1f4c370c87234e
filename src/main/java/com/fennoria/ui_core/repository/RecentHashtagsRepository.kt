/*
 * Keeps pinned and recent hashtags as two JSON string arrays in the current preferences. Every
 * mutator goes through edit, which loads both lists, changes them in a block and writes both back,
 * so each call is one full read-modify-write of stored state. load keeps the lists disjoint, so a
 * tag appears at most in one of them.
 */
package com.fennoria.ui_core.repository

import com.fennoria.common.config.PrefUtil2
import com.fennoria.ui_core.RecentHashtags
import jp.quasatro.util.MyLogger
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class RecentHashtagsRepository(
    private val logger: MyLogger,
) {
    fun load(): RecentHashtags {
        // ハッシュタグリストを読み込み
        val pinnedHashtags = loadJsonArray(PREF_KEY_PINNED_HASHTAGS_JSON_ARRAY)
        val recentHashtags = loadJsonArray(PREF_KEY_RECENT_HASHTAGS_JSON_ARRAY)

        // disjointにする
        recentHashtags.removeAll(pinnedHashtags.toSet())

        return RecentHashtags(pinnedHashtags, recentHashtags)
    }

    /**
     * Whether new or already pinned, the tag ends up only at the head of the pinned list.
     */
    fun pin(hashtag: String) {
        edit { rh ->
            rh.pinnedHashtags.remove(hashtag) // 最上位にする（あったらいちど削除）
            rh.pinnedHashtags.add(0, hashtag)

            rh.recentHashtags.remove(hashtag) // recentから削除
        }
    }

    /**
     * Mirror of pin: the tag ends up only at the head of the recent list.
     */
    fun unpin(hashtag: String) {
        edit { rh ->
            rh.recentHashtags.remove(hashtag)
            rh.recentHashtags.add(0, hashtag)

            rh.pinnedHashtags.remove(hashtag)
        }
    }

    fun reorderPinnedHashtags(list: List<String>) {
        edit { rh ->
            if (rh.pinnedHashtags.toSet() != list.toSet()) {
                logger.ww("reorderPinnedHashtags: ハッシュタグの内容が一致しません")
                return@edit
            }
            rh.pinnedHashtags.clear()
            rh.pinnedHashtags.addAll(list)
        }
    }

    // 最近ハッシュタグの更新
    fun update(list: List<String>) {
        edit { rh ->
            // パラメータのリストは上位に追加するために、最後のアイテムから処理する
            // そうすることで結果的に上位にリストと同じ順に並ぶ
            for (i in list.indices.reversed()) {
                val hashtag = list[i]
                val index = rh.recentHashtags.indexOf(hashtag)
                if (index != -1) {
                    logger.dd { "move to top: $hashtag" }
                    rh.recentHashtags.removeAt(index) // indexを保持してここで削除している理由は、addAt(0)した後だとindexが１増えてしまうため
                    rh.recentHashtags.add(0, hashtag) // 上位に追加(移動)
                } else {
                    logger.dd { "add to top: $hashtag" }
                    rh.recentHashtags.add(0, hashtag) // 上位に追加
                }
            }
        }
    }

    fun add(hashtag: String) {
        update(listOf(hashtag))
    }

    /**
     * Tags not in either list are simply ignored.
     */
    fun delete(list: List<String>) {
        edit { rh ->
            list.toSet().let {
                rh.pinnedHashtags.removeAll(it)
                rh.recentHashtags.removeAll(it)
            }
        }
    }

    /**
     * Saves after the block every time, even when the block changed nothing.
     */
    private fun edit(block: (RecentHashtags) -> Unit) {
        val rh = load()
        block(rh)
        save(rh)
    }

    private fun save(rh: RecentHashtags) {
        // 保存
        saveAsJsonArray(PREF_KEY_PINNED_HASHTAGS_JSON_ARRAY, rh.pinnedHashtags)
        saveAsJsonArray(PREF_KEY_RECENT_HASHTAGS_JSON_ARRAY, rh.recentHashtags)
    }

    companion object {
        private const val PREF_KEY_PINNED_HASHTAGS_JSON_ARRAY = "PinnedHashtagsJsonArray"
        private const val PREF_KEY_RECENT_HASHTAGS_JSON_ARRAY = "RecentHashtagsJsonArray"
    }

    /**
     * Returns a fresh mutable list; a missing key gives an empty list, and an unparsable value is
     * logged and also gives an empty list, since addAll runs only after a full decode.
     */
    private fun loadJsonArray(key: String): MutableList<String> {
        val list = mutableListOf<String>()

        // 読み込み
        val jsonArrayString = PrefUtil2.getCurrent().getString(key, null)

        // jsonArrayString をパース
        if (jsonArrayString != null) {
            try {
                val iter = Json.decodeFromString(ListSerializer(String.serializer()), jsonArrayString)
                list.addAll(iter)
            } catch (e: Exception) {
                logger.ee(e)
            }
        }

        return list
    }

    private fun saveAsJsonArray(key: String, hashtags: List<String>) {
        // jsonArrayStringに変換
        val jsonArrayString = Json.encodeToString(ListSerializer(String.serializer()), hashtags.toList())
        PrefUtil2.getCurrent().edit().putString(key, jsonArrayString).apply()
    }
}
