/*
 * Stateless helpers that decorate note text in a SpannableStringBuilder with URLSpans for raw web
 * URLs, hashtags and user mentions, and map a misskey4j Note's files to RenderMediaEntity items.
 * Each span method mutates the builder it is given, and tag and mention matching run against its
 * current text. So whether applyUrlSpanToLinks has already shortened URL text changes what they
 * see. The only shared state is the WEB_URL pattern, compiled once in the init block.
 */
package com.fennoria.core_fediverse.presenter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core_fediverse.MkyFileUtil
import com.fennoria.core_fediverse.guessRenderMediaType
import com.fennoria.domain.InstanceName
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.actualUrl
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.domain_fediverse.getScreenNameWithHost
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern
import jp.quasatro.util.MyLog
import misskey4j.entity.Note

object MkyRenderDelegate {
    private val WEB_URL: Pattern
    fun applyUrlSpanToLinks(ssb: SpannableStringBuilder) {
        // Matches come from a snapshot string taken before any replace, so this running count of
        // removed characters maps each match back into the shrinking builder. For example, after a
        // 100-char URL is shown as 83 chars, every later match shifts left by 17.
        var diffPosition = 0
        val matcher = WEB_URL.matcher(ssb.toString())
        while (matcher.find()) {
            val startPos = matcher.start() - diffPosition
            val endPos = matcher.end() - diffPosition
            val urlString = matcher.group()

            // URLデコード
            var displayString = urlString.decodeUrl()
            // Truncation happens only when decoding kept the length. A 120-char plain URL becomes
            // its first 80 chars plus "...". A URL whose only change is '+' to space also keeps
            // its raw form here.
            if (displayString.length == urlString.length) {
                displayString = if (urlString.length >= 80) {
                    // 文字数制限
                    urlString.substring(0, 80) + "..."
                } else {
                    urlString
                }
            }
            // The span targets the raw URL even when the visible text is decoded or cut.
            val span = URLSpan(urlString)
            ssb.setSpan(span, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.replace(startPos, endPos, displayString)
            diffPosition += urlString.length - displayString.length
        }
    }

    /**
     * Does nothing when tags is null. A null host falls back to the account's instance.
     */
    fun applyUrlSpanToTags(ssb: SpannableStringBuilder, tags: List<String>?, host: String?, accountInstanceName: InstanceName) {
        tags?.let {
            // host の指定がない場合はアカウント本体のhostを使う
            val hostname = host ?: accountInstanceName.rawValue
            tags.forEach {
                // Only ?, . and * are escaped before building the '#'-prefixed case-insensitive
                // pattern.
                val regex = "#" + it
                        .replace("?", "\\?")
                        .replace(".", "\\.")
                        .replace("*", "\\*")
                // The matcher runs on the live builder, so it sees any text already replaced by
                // applyUrlSpanToLinks.
                val m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(ssb)
                while (m.find()) {
                    // The link uses the tag as given, not the matched text's casing.
                    val span = URLSpan("https://" + hostname + "/tags/" + it) // tag には前後の#は含まれない
                    ssb.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    /**
     * Mentions are user ids looked up in the cache. Ids missing from it are skipped but still
     * count toward the cap of 30 processed entries.
     */
    fun applyUrlSpanToUserMentions(ssb: SpannableStringBuilder, mentions: List<String>?, accountInstanceName: InstanceName) {
        mentions?.let {
            var n = 0
            for (mention in it) {
                if (n >= 30) {
                    break
                }
                val user = FediverseDBCache2.sMkyUserCacheByUserId[mention]
                MyLog.dd("mention: $mention, user[${user?.getScreenNameWithHost()}]")
                user?.let { user ->
                    // hostの有無でマッチさせる形式を切り替える
                    val regex = if (user.host != null) {
                        "(@" + user.getScreenNameWithHost() + ")"
                    } else {
                        "(@" + user.getScreenName() + ")" + "[^@]"
                    }
                    val m = Pattern
                            .compile(regex)
                            .matcher(ssb)
                    val actualUrl = user.actualUrl(accountInstanceName)
                    while (m.find()) {
                        val span = URLSpan(actualUrl)
                        // Group 1 keeps the trailing character the local pattern consumed out of
                        // the span.
                        ssb.setSpan(span, m.start(1), m.end(1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                n++
            }
        }
    }

    /**
     * Returns an empty list when the note has no files. Files with no preview or remote URL are
     * dropped. The same URL fills both url and thumbnailUrl, and size stays null.
     */
    fun convertToRenderMediaEntities(note: Note, instanceName: InstanceName): List<RenderMediaEntity> {
        return note.files.takeIf { it.isNotEmpty() }?.let {
            val list = mutableListOf<RenderMediaEntity>()
            it.forEach { file ->
                MkyFileUtil.getPreviewUrlOrRemoteUrl(file, instanceName)?.let { url ->
                    list += RenderMediaEntity(
                        url = url,
                        thumbnailUrl = url,
                        type = file.guessRenderMediaType(),
                        size = null,
                        extAltText = file.comment,
                        blurhash = file.blurhash,
                        sensitive = file.isSensitive,
                    )
                }
            }
            list
        } ?: listOf()
    }

    /**
     * URLDecoder decodes percent escapes and turns '+' into a space. Any failure, such as a
     * malformed % escape, is logged and the input returned unchanged.
     */
    private fun String.decodeUrl(): String {
        var decodedUrl: String
        return try {
            decodedUrl = URLDecoder.decode(this, StandardCharsets.UTF_8.toString())
            decodedUrl
        } catch (e: Throwable) {
            MyLog.ee(e)
            this
        }
    }

    // URL検出用のパターン
    init {
        // Case-insensitive http or https, then one or more listed characters. Matching stops at
        // whitespace or any unlisted character, so trailing ')' or '.' is kept.
        WEB_URL = Pattern.compile("(?i:http|https)://(?i:[\\w.\\-/@:#?=&;%~+()]+)")
    }
}
