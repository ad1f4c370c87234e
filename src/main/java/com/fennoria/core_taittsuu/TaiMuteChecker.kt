/*
 * Decides whether a Taittsuu status is muted, either for its author or for a mute word, and stores
 * the verdict per status id in a shared cache. isMuteTaiitsu first consults the cache, then
 * exempts the signed-in user's own posts, then runs the user check before the word check.
 */
package com.fennoria.core_taittsuu

import com.fennoria.core.SharedAppCache
import com.fennoria.core.usecase.MuteCheckerDelegate
import com.fennoria.domain.AccountId
import com.fennoria.domain.MuteCheckResult
import jp.quasatro.util.MyLogger
import brisatro.entity.TaiStatus
import java.util.Locale

class TaiMuteChecker(private val logger: MyLogger) {
    private val delegate: MuteCheckerDelegate by lazy { MuteCheckerDelegate(logger = logger) }

    fun isMuteUser(status: TaiStatus?): Boolean {
        return status != null && status.isIgnored
    }

    fun isMuteWord(status: TaiStatus?): Boolean {
        // Locale.US keeps the uppercasing the same on every device locale. The sensitive warning
        // is checked first when present, then the body.
        if (status == null) return false

        // 大文字に変換して判定する
        var content = status.sensitiveWarning?.uppercase(Locale.US)
        if (content != null && delegate.isMuteWordOfUpperCase(content)) {
            return true
        }

        content = status.content.uppercase(Locale.US)

        if (delegate.isMuteWordOfUpperCase(content)) {
            return true
        }

        return false
    }

    fun isMuteTaiitsu(status: TaiStatus?, myUserId: AccountId): MuteCheckResult {
        if (status == null) return MuteCheckResult.None

        val key = status.id.toString()

        // キャッシュにあるか確認
        SharedAppCache.sMuteStatusIdCache.get(key)?.let {
            // キャッシュを更新しない
            logger.dd { "mute by cache[STATUS][$key][$it]" }
            // Any cached verdict, None included, is returned without rerunning the checks.
            return it
        }

        // Ids are compared as strings against rawValue. Own posts return before the cache put, so
        // they are never cached.
        if (status.userId.toString() == myUserId.rawValue) {
            // 自分のツイートはミュート対象にしない
            logger.dd { "do not mute cause it's my post" }
            return MuteCheckResult.None
        }

        // When both apply, the user mute wins over the word mute.
        val result = when {
            isMuteUser(status) -> {
                MuteCheckResult.User
            }

            isMuteWord(status) -> {
                MuteCheckResult.Word
            }

            else -> {
                MuteCheckResult.None
            }
        }

        // キャッシュ更新
        SharedAppCache.sMuteStatusIdCache.put(key, result)
        logger.dd { "put mute cache[STATUS] [$key][$result]" }

        return result
    }
}
