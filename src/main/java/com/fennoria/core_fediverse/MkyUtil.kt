package com.fennoria.core_fediverse

import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import misskey4j.entity.Emoji
import misskey4j.entity.Note
import torvanix.api.entity.EmojiReaction

/**
 * Misskey's custom emojis in the forms that the shared renderers take: TPEmoji for the ":code:"
 * of a text, and Mastodon's (Fedibird's) EmojiReaction for a note's reactions.
 */
object MkyUtil {

    /**
     * The custom emojis whose ":code:" the text holds, each once: the post's or user's own list
     * first, then the server's emoji map. Codes found in neither are left out.
     */
    fun convertToTPEmojis(text: String, customEmojiList: List<Emoji>?, customEmojiMap: Map<String, Emoji>?): List<TPEmoji> {
        return MstUtil2.extractEmojiShortCodeList(text, ServiceType.Misskey).distinct().mapNotNull { code ->
            val emoji = customEmojiList?.firstOrNull { it.name == code } ?: customEmojiMap?.get(code)
            emoji?.let { toTPEmoji(code, it.host, it.url ?: return@mapNotNull null, it.category, it.aliases) }
        }
    }

    /**
     * A note's reactions (":name@host:" for a remote emoji, ":name@.:" for the server's own, else a
     * Unicode emoji), with the note's reaction emojis for the remote ones' images.
     */
    fun convertToMastodonEmojiReactions(note: Note, customEmojiMap: Map<String, Emoji>?): List<EmojiReaction> {
        val reactionEmojis = note.reactionEmojis?.map { (name, url) -> Emoji().also { it.name = name; it.url = url } }
        val emojis = note.emojis.orEmpty() + reactionEmojis.orEmpty()
        return note.reactions.mapNotNull { (reaction, count) ->
            convertToMastodonEmojiReaction(reaction, customEmojiMap, emojis, count, reaction == note.myReaction)
        }
    }

    /**
     * One reaction; null for a custom emoji whose image is neither in the server's map (own
     * emojis) nor in [emojis] (remote ones).
     */
    fun convertToMastodonEmojiReaction(
        reaction: String,
        customEmojiMap: Map<String, Emoji>?,
        emojis: List<Emoji>,
        count: Long,
        me: Boolean,
    ): EmojiReaction? {
        if (reaction.length < 3 || !reaction.startsWith(":") || !reaction.endsWith(":")) {
            return EmojiReaction(name = reaction, count = count.toInt(), me = me)
        }
        val code = reaction.removeSurrounding(":")
        val name = code.substringBefore("@")
        val host = code.substringAfter("@", "").takeUnless { it.isEmpty() || it == "." }
        val url = (if (host == null) customEmojiMap?.get(name)?.url else null)
            ?: emojis.firstOrNull { it.name == code || (it.name == name && it.host == host) }?.url
            ?: return null
        val imageUrl = MisskeyUtil2.convertNijimissEmojiUrl(url)
        return EmojiReaction(name = name, count = count.toInt(), me = me, url = imageUrl, staticUrl = imageUrl, domain = host)
    }

    private fun toTPEmoji(code: String, host: String?, url: String, category: String?, aliases: List<String>?): TPEmoji {
        val imageUrl = MisskeyUtil2.convertNijimissEmojiUrl(url)
        return TPEmoji(code, host, staticUrl = imageUrl, url = imageUrl, category = category, _aliases = aliases)
    }
}
