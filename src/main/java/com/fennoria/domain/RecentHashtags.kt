/*
 * Keeps recently used hashtag texts newest first as a JSON string array in SharedPreferences. add
 * wraps one text in a HashtagEntity and passes it to update, which loads the stored list, puts
 * each tag at the front and writes the whole list back through save.
 */
package com.fennoria.domain

import android.content.SharedPreferences
import com.fennoria.common.util.PrefUtil
import jp.quasatro.util.MyLog
import org.json.JSONArray
import org.json.JSONException
import twitter4j.HashtagEntity
import java.util.LinkedList

/*
 * 最近使用したハッシュタグ（簡易版）
 *
 * 最新順で保存し表示順はそのまま
 * 更新したものは最新として追加する
 */
object RecentHashtags {
	private const val PREF_KEY_RECENT_HASHTAGS_JSON_ARRAY = "RecentHashtagsJsonArray"

	fun add(hashtag: String) {
		val hashtagEntity = createHashtagEntity(hashtag)
		update(arrayOf(hashtagEntity))
	}

	/**
	 * update reads only getText; start and end cover the bare text.
	 */
	private fun createHashtagEntity(hashtag: String): HashtagEntity {
		return object : HashtagEntity {
			override fun getText(): String {
				return hashtag
			}

			override fun getStart(): Int {
				return 0
			}

			override fun getEnd(): Int {
				return hashtag.length
			}
		}
	}

	fun update(hashtags: Array<HashtagEntity>) {
		// load current values and update them
		val recentHashtags = load(PrefUtil.sharedPreferences)
		val size = hashtags.size
		// Walks the input backwards so its first tag ends in front. With input [a, b] and stored
		// [b, c], b moves to the front giving [b, c], then a gives [a, b, c]. Removing any old
		// copy first keeps each text once, even when the input repeats one.
		for (i in size - 1 downTo 0) {
			val hashtag = hashtags[i].text
			// 重複チェック
			var foundOldIndex = -1
			for (j in recentHashtags.indices) {
				val oldHashtagText = recentHashtags[j]
				if (oldHashtagText == hashtag) {
					foundOldIndex = j
					break
				}
			}
			if (foundOldIndex != -1) {
				// remove old index and add now (same as move to first)
				recentHashtags.removeAt(foundOldIndex)
			}
			recentHashtags.addFirst(hashtag)
		}
		save(recentHashtags)
	}

	fun load(pref: SharedPreferences): LinkedList<String> {
		val list = LinkedList<String>()
		// load current values
		val jsonArray = pref.getString(PREF_KEY_RECENT_HASHTAGS_JSON_ARRAY, null)
		if (jsonArray != null) {
			// On malformed JSON the error is logged and the list built so far is returned, which
			// is empty if the text does not parse; the next update then replaces the stored value.
			try {
				@Suppress("LocalVariableName")
				val jsonArray_ = JSONArray(jsonArray)
				for (i in 0 until jsonArray_.length()) {
					val hashtag = jsonArray_.getString(i)
					list.add(hashtag)
				}
			} catch (e: JSONException) {
				MyLog.e(e)
			}
		}
		return list
	}

	/**
	 * Replaces the stored array as a whole; apply() writes it to disk asynchronously.
	 */
	fun save(recentHashtags: LinkedList<String>) {
		val editor = PrefUtil.sharedPreferences.edit()
		val jsonArray = JSONArray()
		for (element in recentHashtags) {
			jsonArray.put(element)
		}
		val s = jsonArray.toString()
		editor.putString(PREF_KEY_RECENT_HASHTAGS_JSON_ARRAY, s)
		editor.apply()
	}
}
