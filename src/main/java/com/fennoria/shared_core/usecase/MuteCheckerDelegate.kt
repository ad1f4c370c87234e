/*
 * Checks users and text against the shared MuteConfig. User checks put "@" in front of the screen
 * name and look it up in the muted-user set. Word checks return true when any configured word
 * appears in text that is already uppercase.
 */
package com.fennoria.shared_core.usecase

import com.fennoria.domain.MuteConfig
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import jp.quasatro.util.MyLogger
import java.util.Locale

class MuteCheckerDelegate(private val logger: MyLogger) {
    fun isMuteUser(screenName: ScreenName): Boolean {
        return MuteConfig.usersSet.contains("@$screenName")
    }

    fun isMuteUser(screenName: ScreenNameWIN): Boolean {
        // Looks up the toAcct form of the name, so the set must hold entries in that form with a
        // leading "@".
        return MuteConfig.usersSet.contains("@${screenName.toAcct}")
    }

    /**
     * The caller must pass text that is already uppercase, because only the mute words are
     * uppercased here, using Locale.US.
     */
    fun isMuteWordOfUpperCase(upperText: String): Boolean {
        // 全角のシャープ(\uFF03)も含んで二重チェック
        //   前 \u0023 	NUMBER_SIGN
        //   後 \uFF03	FULLWIDTH NUMBER SIGN
        return MuteConfig.words.any {
            val upper = it.uppercase(Locale.US)
            if (upperText.contains(upper)) {
                true
            } else {
                // Example: the mute word "#TAG" also matches text containing "＃TAG". Words without
                // a leading "#" get no second check.
                if (upper.startsWith("#")) {
                    val halfCharPart = upper.substring(1, upper.length)
                    upperText.contains("\uFF03$halfCharPart")
                } else {
                    false
                }
            }
        }
    }
}
