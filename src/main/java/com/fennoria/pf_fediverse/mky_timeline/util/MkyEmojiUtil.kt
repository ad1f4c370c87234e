/*
 * Collects the custom emoji a Misskey note needs for display as one list of TPEmoji.
 * collectCustomEmojis reads four sources in a fixed order: the note's own emoji and text
 * shortcodes found in the caller's map, the note's reactions converted by MkyUtil, the author's
 * emoji that appear in the display name, and display-name shortcodes found in the map. Each step
 * sends a message to the injected logger through a lambda built by the companion helpers. Entries
 * whose url is empty are dropped before the list is returned.
 */
package com.fennoria.pf_fediverse.mky_timeline.util

import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.MstUtil2
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.getToTPEmoji
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import misskey4j.entity.Emoji
import misskey4j.entity.Note
import misskey4j.entity.User
import jp.quasatro.util.MyLogger

class MkyEmojiUtil(private val logger: MyLogger) {

    fun collectCustomEmojis(
        note: Note,
        customEmojiMap: Map<String, Emoji>?,
    ): List<TPEmoji> {
        val emojiList = mutableListOf<TPEmoji>()

        // #0 投稿本文の絵文字
        logger.dd { postBodyEmojiCountMessage(note) }
        // Emoji attached to the note are added without a duplicate check, so the text lookup below
        // can add the same shortcode again.
        note.emojis?.forEach { emoji ->
            val tpEmoji = emoji.toTPEmoji
            logger.dd { remotePostBodyEmojiMessage(tpEmoji) }
            emojiList.add(tpEmoji)
        }
        note.text?.let { text ->
            val emojis = MstUtil2.extractEmojiShortCodeList(text, ServiceType.Misskey)
            emojis.forEach { shortCode ->
                customEmojiMap?.get(shortCode)?.let { emoji ->
                    val tpEmoji = emoji.toTPEmoji
                    logger.dd { localPostBodyEmojiMessage(tpEmoji) }
                    emojiList.add(tpEmoji)
                }
            }
        }

        // #0 絵文字リアクションの絵文字
        val emojiReactions = MkyUtil.convertToMastodonEmojiReactions(note, customEmojiMap)
        emojiReactions.forEach { emojiReaction ->
            val tpEmoji = emojiReaction.getToTPEmoji()
            logger.dd { reactionRemoteEmojiMessage(tpEmoji) }
            emojiList.add(tpEmoji)
        }

        // #1 名前の絵文字（リモート）
        val userId = note.user
        logger.dd { nameEmojiCountMessage(userId) }
        userId.emojis?.forEach { emoji ->
            val code = ":" + emoji.shortcode + ":"
            // Only user emoji whose ":shortcode:" form appears in the name are kept; with the name
            // "Al :cat:", cat is added but an unused dog emoji is not.
            if (userId.name?.contains(code) == true) {
                // すでに登録済みならスキップ
                if (emojiList.none { it.shortcode == emoji.shortcode }) {
                    val tpEmoji = emoji.toTPEmoji
                    logger.dd { remoteNameEmojiMessage(tpEmoji) }
                    emojiList.add(tpEmoji)
                }
            }
        }

        // #2 名前の絵文字（ローカル）
        val name = userId.name ?: ""
        val emojis = MstUtil2.extractEmojiShortCodeList(name, ServiceType.Misskey)
        emojis.forEach { shortCode ->
            customEmojiMap?.get(shortCode)?.let { emoji ->
                val tpEmoji = emoji.toTPEmoji
                logger.dd { localNameEmojiMessage(tpEmoji) }
                emojiList.add(tpEmoji)
            }
        }
        // 絵文字が設定されていないもの（！）は除去
        return emojiList.filter { it.url.length > 0 }
    }

    companion object {
        /**
         * When the note has no emoji list, the template prints "null" instead of a count.
         */
        private fun postBodyEmojiCountMessage(note: Note) =
            "投稿本文の絵文字: ${note.emojis?.size}"

        private fun remotePostBodyEmojiMessage(tpEmoji: TPEmoji) =
            "投稿本文の絵文字(リモート): $tpEmoji"

        private fun localPostBodyEmojiMessage(tpEmoji: TPEmoji) =
            "投稿本文の絵文字(ローカル): $tpEmoji"

        private fun reactionRemoteEmojiMessage(tpEmoji: TPEmoji) =
            "絵文字リアクションの絵文字(リモート): $tpEmoji"

        private fun nameEmojiCountMessage(userId: User) =
            "名前の絵文字(リモート): ${userId.emojis?.size}"

        private fun localNameEmojiMessage(tpEmoji: TPEmoji) =
            "名前の絵文字(ローカル): $tpEmoji"

        private fun remoteNameEmojiMessage(tpEmoji: TPEmoji) =
            "名前の絵文字(リモート): $tpEmoji"
    }
}
