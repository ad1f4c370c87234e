/*
 * Gathers and filters the users a reply should mention. Candidates come from a status's author and
 * its mention entities, and names typed in the text are pulled out through tokenizeByMention.
 * makeExcludeUsers then drops any candidate whose screen name matches those names or one extra
 * user, ignoring case. removeBeginningMentionUsers strips chosen mentions from the start of a text
 * by walking tokenizeBySpace output through the State machine. No state is kept between calls;
 * only the two regex constants are shared.
 */
package com.fennoria.compose.usecase

import com.fennoria.compose.MentionUser
import twitter4j.Status
import java.util.Locale

class UserMentionCollector {
    companion object {
        /**
         * Letters, digits and underscore, one to fifteen long; anchored only in the text scan, and
         * used unanchored inside the removal pattern.
         */
        private const val TWITTER_SCREENNAME_REGEX = "[a-zA-Z0-9_]{1,15}"
        /**
         * A single bracketed class, so on its own it matches exactly one space character; callers
         * add + or negate it to match runs.
         */
        private const val UNICODE_SPACES = "[" +
                "\\u0009-\\u000d" + // 半角: HT, LF,VT,FF,CR
                "\\u0020" + // space
                "\\u0085" + // next line
                "\\u00a0" + // no-break space
                "\\u1680" + // ogham space mark
                "\\u180E" + // mongolian vowel separator
                "\\u2000-\\u200a" + // various spaces
                "\\u2028" + // line separator
                "\\u2029" + // paragraph separator
                "\\u202F" + // narrow no-break space
                "\\u205F" + // medium mathematical space
                "\\u3000" + // ideographic space
                "]"
    }

    /**
     * Puts the author first, then each mention entity in the tweet's order; nothing is
     * deduplicated.
     */
    fun collectMentionTargetUsersFromTweet(status: Status): Array<MentionUser> {
        val mentionUsers = mutableListOf<MentionUser>()

        // ツイート主
        status.user?.let {
            mentionUsers.add(MentionUser.fromUser(it)!!)
        }

        // メンションユーザ
        println("mention")
        println(status.userMentionEntities?.joinToString(",") { it.screenName })
        status.userMentionEntities?.let {
            mentionUsers.addAll(it.map { mention -> MentionUser(mention.id, mention.screenName, mention.name) })
        }
        return mentionUsers.toTypedArray()
    }

    fun collectMentionUserScreenNamesFromTweetText(text: String): Array<String> {
        val screennames = mutableListOf<String>()
        for (token in tokenizeByMention(text)) {
            // Whole-token match: "hi @bob!" tokenizes to "hi ", "@bob", "!" and yields "bob"; a
            // lone "@" or an @-run longer than 15 characters is skipped.
            if (token.matches(Regex("^@$TWITTER_SCREENNAME_REGEX$"))) {
                screennames.add(token.substring(1))
            }
        }
        return screennames.toTypedArray()
    }

    /**
     * Returns mentionTargetUsers in their original order minus those whose screen name equals,
     * after US uppercasing, any of screenNames or excludeUser1's name; a null excludeUser1 adds
     * nothing.
     */
    fun makeExcludeUsers(
        mentionTargetUsers: Array<MentionUser>,
        screenNames: Array<String>,
        excludeUser1: MentionUser?
    ): Array<MentionUser> {
        val excludeUsers = hashSetOf<String>()
        excludeUsers.addAll(screenNames.map { it.uppercase(Locale.US) })
        if (excludeUser1 != null) {
            excludeUsers.add(excludeUser1.screenName.uppercase(Locale.US))
        }

        val filtered = mutableListOf<MentionUser>()
        for (user in mentionTargetUsers) {
            if (user.screenName.uppercase(Locale.US) !in excludeUsers) {
                filtered.add(user)
            }
        }

        return filtered.toTypedArray()
    }

    enum class State {
        /** 先頭のスペースまたはメンションを探索中 */
        HEADING_SPACE_OR_MENTION_SEARCHING,

        /** メンションユーザの次 */
        NEXT_OF_MENTION,

        /** メンション以外のトークンが現れた後 */
        AFTER_MENTIONS,
    }

    fun removeBeginningMentionUsers(text: String, users: Array<MentionUser>): String {
        val sb = StringBuilder()
        var state = State.HEADING_SPACE_OR_MENTION_SEARCHING
        val removeUserSet =
            users.map { "@" + it.screenName.uppercase(Locale.US) }.toHashSet()
        for (token in tokenizeBySpace(text)) {
            when (state) {
                State.HEADING_SPACE_OR_MENTION_SEARCHING -> {
                    when {
                        // Only a one-character space token matches here; a longer run of spaces
                        // falls to the else branch and ends the leading section.
                        token.matches(Regex(UNICODE_SPACES)) -> {
                            // スペースはそのまま保持
                            sb.append(token)
                        }

                        token.startsWith("@") -> {
                            // Splits the token into a leading screen-name match and the rest; for
                            // "@alice,x", index 0 is "@alice" and index 1 is ",x".
                            for ((index, m) in Regex("@$TWITTER_SCREENNAME_REGEX|(.+)")
                                .findAll(token)
                                .withIndex()) {
                                val matchedString = m.value
                                when (index) {
                                    0 ->
                                        // 行頭の@NNNNが削除対象かどうかのチェック
                                        if (matchedString.startsWith("@") &&
                                            matchedString.uppercase(Locale.US) in removeUserSet) {
                                            // @NNNN とそのユーザはメンションから削除する。
                                            state = State.NEXT_OF_MENTION
                                            // Only the first piece can be removed; continue skips
                                            // the append below.
                                            continue
                                        }
                                }
                                // 全ての文字は append する
                                // AAA@BBB とかのブロックの中にあっても
                                sb.append(matchedString)
                                // If the removed mention had trailing text in the same token (",x"
                                // above), that text is kept and the following space is no longer
                                // swallowed.
                                if (state == State.NEXT_OF_MENTION) {
                                    // もし次の文字として＠NNNNがあったとしても、
                                    // remove対象ではないから、継続してAppendする
                                    state = State.HEADING_SPACE_OR_MENTION_SEARCHING
                                }
                            }
                        }

                        else -> {
                            sb.append(token)
                            state = State.AFTER_MENTIONS
                        }
                    }
                }

                // Space and non-space tokens alternate, so the token after a removed mention is
                // its separating space; dropping it keeps "@alice @bob" from becoming " @bob".
                State.NEXT_OF_MENTION -> {
                    // メンション直後のトークンは出力しない
                    state = State.HEADING_SPACE_OR_MENTION_SEARCHING
                }

                // Once non-mention text has appeared, every later token is copied unchanged.
                State.AFTER_MENTIONS -> {
                    sb.append(token)
                }
            }
        }
        return sb.toString()
    }


    fun tokenizeByMention(text: String): List<String> {
        // Gives "@" plus any word characters (possibly none), or a run without "@"; "a@b c" yields
        // "a", "@b", " c".
        return Regex("@[a-zA-Z0-9_]*|[^@]+").findAll(text).map { it.value }.toList()
    }

    fun tokenizeBySpace(text: String): List<String> {
        // Splits into runs of space characters and runs of other characters, in text order.
        return Regex("${UNICODE_SPACES}+|[^${UNICODE_SPACES}]+").findAll(text).map { it.value }.toList()
    }
}
