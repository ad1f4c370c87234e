/*
 * Pulls hashtag bodies out of post text and stores one hashtag string in preferences for the
 * AlmeTor mode. extractAllHashtags calls the companion's detector, which matches hashtags, then
 * matches URLs, drops any entry that overlaps an earlier one and finally discards the URL entries,
 * so a hashtag lying inside a URL is not reported. extractHashtagText turns that list back into
 * "#a #b" form, while loadHashtags and saveHashtags read and write one unparsed string under the
 * HashtagsForAlmeTorMode key.
 */
package com.fennoria.publish_common.usecase

import com.fennoria.common.config.PrefUtil2
import java.util.Collections
import jp.quasatro.util.MyLog
import mm.HashtagPatterns
import mm.MatchEntry
import mm.PositionComparator

class AlmeTorDelegate {
    /**
     * Returns each hashtag's body as captured by group 3 of VALID_HASHTAG; the list is empty when
     * the text has neither '#' nor the fullwidth sharp.
     */
    fun extractAllHashtags(text: String): List<String> {
        if (text.isEmpty()) return emptyList()

        val result: MutableList<String> = mutableListOf()

        val allHashtagEntries = detectHashtagTextEntries(text)

        // ハッシュタグ文字列を追加する
        for (matchEntry in allHashtagEntries) {
            result.add(matchEntry.text)
        }

        return result
    }

    fun extractHashtagText(tweetText: String): String {
        val hashtags = extractAllHashtags(tweetText)
        // Prefixes each body with '#' and joins them with single spaces, so ["a","b"] becomes "#a
        // #b" and text without hashtags yields an empty string.
        return hashtags.joinToString(" ") {
            "#$it"
        }
    }

    fun loadHashtags(): String? {
        // Null until saveHashtags has stored a value.
        return PrefUtil2.getCurrent().getString("HashtagsForAlmeTorMode", null)
    }

    fun saveHashtags(hashtags: String) {
        MyLog.dd("実況モード用ハッシュタグの保存 [$hashtags]")
        PrefUtil2.getCurrent().edit {
            putString("HashtagsForAlmeTorMode", hashtags)
        }
    }

    companion object {
        private var STR_FULLWIDTH_SHARP = "\uFF03" // fullwidth "#"

        // テキストからハッシュタグのリストを取得する
        private fun detectHashtagTextEntries(
            text: String
        ): List<MatchEntry> {
            val matchEntryList: List<MatchEntry> =
                if (text.contains("#") || text.contains(STR_FULLWIDTH_SHARP)) {
                    // ハッシュタグ検索
                    val hashtagEntryList = ArrayList<MatchEntry>()
                    val hashtagMatcher = HashtagPatterns.VALID_HASHTAG.matcher(text)
                    while (hashtagMatcher.find()) {
                        // A match is kept only if the text after it does not hit
                        // INVALID_HASHTAG_MATCH_END; its range starts one character before group
                        // 3, which is the range the overlap check uses.
                        val after = text.substring(hashtagMatcher.end())
                        if (!HashtagPatterns.INVALID_HASHTAG_MATCH_END.matcher(after).find()) {
                            hashtagEntryList.add(
                                MatchEntry(
                                    hashtagMatcher.start(3) - 1,
                                    hashtagMatcher.end(3),
                                    hashtagMatcher.group(3),
                                    MatchEntry.Kind.HASHTAG
                                )
                            )
                        }
                    }

                    // ハッシュタグと重なるURLを除去するためにURLを検索する
                    var domainHashtagEntryList: List<MatchEntry> = emptyList()
                    if (text.isNotEmpty()) {
                        // URLs are searched only when the text contains a dot; otherwise every
                        // hashtag that passed the end check is returned.
                        if (text.indexOf('.') != -1) {
                            val urlEntryList = ArrayList<MatchEntry>()
                            val urlMatcher = HashtagPatterns.VALID_URL.matcher(text)
                            while (urlMatcher.find()) {
                                // プロトコルなしで直前の文字が不正なものは除外する
                                if (urlMatcher.group(4) == null &&
                                    HashtagPatterns.INVALID_URL_WITHOUT_PROTOCOL_MATCH_BEGIN.matcher(urlMatcher.group(2)).matches()
                                ) {
                                    continue
                                }
                                var url = urlMatcher.group(3)
                                val start = urlMatcher.start(3)
                                var end = urlMatcher.end(3)
                                val shortUrlMatcher = HashtagPatterns.VALID_SHORT_URL.matcher(url)
                                // The entry is shortened to the short-URL text: a match starting
                                // at 5 with a 20-character short form ends at 25, not at its
                                // original end.
                                if (shortUrlMatcher.find()) {
                                    url = shortUrlMatcher.group()
                                    end = start + url.length
                                }
                                urlEntryList.add(MatchEntry(start, end, url, MatchEntry.Kind.URL))
                            }
                            domainHashtagEntryList = urlEntryList
                        }
                    }

                    // URLを追加
                    if (domainHashtagEntryList.isNotEmpty()) {
                        hashtagEntryList.addAll(domainHashtagEntryList)

                        // ソート
                        Collections.sort(hashtagEntryList, PositionComparator())

                        // 位置が重なった場合を除去する：前の項目を残す
                        var lastEntry: MatchEntry? = null
                        var it = hashtagEntryList.iterator()
                        while (it.hasNext()) {
                            val matchEntry = it.next()

                            if (lastEntry == null) {
                                lastEntry = matchEntry
                            } else {
                                // The earlier entry wins: with a URL at 0..20 and a hashtag at
                                // 12..16, 20 > 12 removes the hashtag; an entry starting exactly
                                // at the previous end is kept.
                                if (lastEntry.posEnd > matchEntry.posStart) {
                                    // 前の項目の終端位置が開始位置を超過している場合、後ろの項目を除去する
                                    it.remove()
                                } else {
                                    lastEntry = matchEntry
                                }
                            }
                        }

                        // URLを除去
                        it = hashtagEntryList.iterator()
                        while (it.hasNext()) {
                            val check = it.next()
                            if (check.kind != MatchEntry.Kind.HASHTAG) {
                                it.remove()
                            }
                        }
                    }
                    hashtagEntryList
                } else {
                    emptyList()
                }
            return matchEntryList
        }

    }
}
