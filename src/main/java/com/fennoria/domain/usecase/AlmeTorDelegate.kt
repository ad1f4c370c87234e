/*
 * Saves a hashtag string in preferences and adds it to or strips it from compose text.
 * extractAndSaveHashtags pulls every #tag from text and stores them joined by spaces.
 * prepareTextWithHashtags appends the stored string after one space, and
 * removeHashtagsForToggleOff removes that same suffix. Both toggle methods read the preference
 * again on each call, so removal only matches if the stored value has not changed since it was
 * appended.
 */
package com.fennoria.domain.usecase

import com.fennoria.common.config.PrefUtil2
import jp.quasatro.util.MyLog

class AlmeTorDelegate {
    fun loadHashtags(): String? {
        return PrefUtil2.current.getString("HashtagsForAlmeTorMode", null)
    }

    fun saveHashtags(hashtagText: String) {
        MyLog.dd("実況モード用ハッシュタグの保存 [$hashtagText]")
        PrefUtil2.current.edit {
            putString("HashtagsForAlmeTorMode", hashtagText)
        }
    }

    fun extractAndSaveHashtags(text: String) {
        val hashtagText = extractHashtagText(text)
        // When nothing is extracted, the value saved earlier stays in place and is not cleared.
        if (hashtagText.isNotEmpty()) {
            saveHashtags(hashtagText)
        }
    }

    fun extractAllHashtags(text: String): List<String> {
        // # に続く英数字・ひらがな・カタカナ・漢字・全角文字・ハングル
        val pattern = Regex("#([\\w\\u3040-\\u309F\\u30A0-\\u30FF\\u4E00-\\u9FFF\\uFF00-\\uFFEF\\uAC00-\\uD7AF]+)")
        // Only group 1 is kept, so "a #foo #bar" yields ["foo", "bar"] without the # signs.
        return pattern.findAll(text).map { matchResult ->
            matchResult.groupValues[1]
        }.toList()
    }

    fun extractHashtagText(text: String): String {
        return extractAllHashtags(text).joinToString(separator = " ") { hashtag -> "#$hashtag" }
    }

    fun prepareTextWithHashtags(text: String): AlmeTorPrepareResult {
        val hashtags = loadHashtags()
        return if (hashtags.isNullOrEmpty()) {
            AlmeTorPrepareResult(
                newText = null,
                cursorPosition = text.length,
            )
        } else {
            // With empty text the result starts with a space and the cursor is 0, so a stored "#a"
            // gives " #a" with the cursor before the space.
            val newText = if (text.isEmpty()) {
                " $hashtags"
            } else {
                "$text $hashtags"
            }
            val cursorPosition = if (text.isEmpty()) 0 else text.length
            AlmeTorPrepareResult(
                newText = newText,
                cursorPosition = cursorPosition,
            )
        }
    }

    fun removeHashtagsForToggleOff(text: String): AlmeTorToggleResult {
        val hashtags = loadHashtags()
        // The leading space must match too: "x #a" with a stored "#a" gives "x" and cursor 1,
        // while any other text gives null.
        return if (!hashtags.isNullOrEmpty() && text.endsWith(" $hashtags")) {
            val removeLength = " $hashtags".length
            val newText = text.substring(0, text.length - removeLength)
            AlmeTorToggleResult(
                newText = newText,
                cursorPosition = newText.length,
            )
        } else {
            AlmeTorToggleResult(
                newText = null,
                cursorPosition = text.length,
            )
        }
    }
}
