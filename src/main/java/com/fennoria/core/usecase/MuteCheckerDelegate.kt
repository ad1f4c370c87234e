/*
 * Checks users and text against the mute lists in MuteConfig, where users are stored with a
 * leading "@".
 */
package com.fennoria.core.usecase

import com.fennoria.domain.MuteConfig
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import jp.quasatro.util.MyLogger

class MuteCheckerDelegate(
    private val logger: MyLogger
) {
    fun isMuteUser(tpUser: ScreenNameWIN): Boolean {
        return MuteConfig.usersSet.contains("@" + tpUser.toAcct)
    }

    fun isMuteUser(username: ScreenName): Boolean {
        return MuteConfig.usersSet.contains("@$username")
    }

    /**
     * Only the mute words are uppercased, so target must already be uppercase. For example, the
     * word "#cat" becomes "#CAT" and matches target text containing "#CAT" or "＃CAT".
     */
    fun isMuteWordOfUpperCase(
        target: String
    ): Boolean {
        MuteConfig.words.forEach { w ->
            val filterWord = w.uppercase()
            if (target.contains(filterWord, ignoreCase = false)) {
                // 通常のキーワードマッチ
                return true
            } else if (filterWord.startsWith("#", ignoreCase = false)) {
                // '#' で始まるキーワードは全角'＃'に置き換えてもチェックする
                val wordWithoutTag = "＃" + filterWord.substring(1, filterWord.length)
                if (target.contains(wordWithoutTag, ignoreCase = false)) {
                    return true
                }
            }
        }
        // No word matched, which includes an empty word list.
        return false
    }
}
