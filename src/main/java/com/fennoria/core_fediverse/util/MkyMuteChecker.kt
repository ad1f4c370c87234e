/*
 * Decides whether a Misskey note or renote should be muted and returns a MuteCheckResult that
 * names the rule that matched. Each check first exempts this account's own posts. It then looks in
 * SharedAppCache.sMuteStatusIdCache, keyed by the outer note id. Next it tests the author, the
 * note's words, and a quoted note's author and words, and stores the result it reaches in that
 * same cache. The user and word rules are applied by a lazily created MuteCheckerDelegate, and
 * isMuteNote and isMuteRN share the cache, so one may return a result the other stored for the
 * same id.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.core.SharedAppCache
import com.fennoria.core.usecase.MuteCheckerDelegate
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MuteCheckResult
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_fediverse.hasQuote
import com.fennoria.domain_fediverse.humanReadableContent
import com.fennoria.domain_fediverse.renotedNoteOrNote
import com.fennoria.domain_fediverse.toScreenNameWIN
import misskey4j.entity.Note
import misskey4j.entity.User
import jp.quasatro.util.MyLogger
import java.util.Locale

class MkyMuteChecker(
    private val logger: MyLogger
) {
    /**
     * Tries the raw text first and, only if that does not match, humanReadableContent; both are
     * upper-cased with Locale.ROOT because the delegate method takes upper-case input, so text
     * that differs from a mute word only in case still matches.
     */
    private fun isMuteWord(note: Note): Boolean {
        // 本文
        // 事前に大文字化して渡す
        val text = note.text?.uppercase(Locale.ROOT)
        if (text != null && delegate.isMuteWordOfUpperCase(text)) {
            return true
        }

        return delegate.isMuteWordOfUpperCase(
            note.humanReadableContent.uppercase(Locale.ROOT)
        )
    }

    /**
     * Created on first use, so constructing the checker does not build the delegate.
     */
    private val delegate: MuteCheckerDelegate by lazy {
        MuteCheckerDelegate(logger)
    }

    /**
     * Checks run in order User, Word, QuotePostUserMuted, QuotePostWordMuted, else None, and the
     * first match wins; a null note skips the cache and every note check, so only the user rule
     * can match.
     */
    fun isMuteNote(note: Note?, user: User, id: AccountId, name: InstanceName): MuteCheckResult {

        // 事前チェック

        // ユーザID取得
        val userId = user.id

        // 自分自身のツイートはミュート対象外
        if (userId == id.rawValue) {
            // ミュート対象外
            logger.d { "do not mute cause it's my tweet" }
            // The own-account exemption runs before the cache lookup, so own posts never read or
            // write the cache.
            return MuteCheckResult.None
        }

        // キャッシュに結果があればそれを返す
        note?.let {
            val key = it.id
            val value = SharedAppCache.sMuteStatusIdCache.get(key)
            if (value != null) {
                logger.d { "mute by cache[STATUS][${key}][${value}]" }
                return value
            }
        }

        // 判定実行

        val result =
            if (this.isMuteUser(user, name)) {
                // ユーザルールにマッチ
                MuteCheckResult.User
            } else if (note != null && this.isMuteWord(note)) {
                // ルールにマッチ
                MuteCheckResult.Word
            } else {
                // 引用した投稿のルールにマッチするか確認

                // 引用した投稿
                val hasQuotedStatus = if (note == null) false else note.hasQuote
                // A quote is followed only when hasQuote holds; otherwise quotedStatus stays null,
                // isMuteUser(null) returns false, and the result falls through to None.
                val quotedStatus = if (hasQuotedStatus) note?.renote else null

                if (this.isMuteUser(quotedStatus?.user, name)) {
                    // ユーザルールにマッチ
                    MuteCheckResult.QuotePostUserMuted
                } else if (quotedStatus != null && this.isMuteWord(quotedStatus)) {
                    // ルールにマッチ
                    MuteCheckResult.QuotePostWordMuted
                } else {
                    MuteCheckResult.None
                }
            }

        // ミュートキャッシュに保存
        note?.let {
            val key = it.id
            // None is stored as well, so later calls for this id return it from the cache without
            // running the rules again.
            SharedAppCache.sMuteStatusIdCache.put(key, result)
            logger.d { "put mute cache[STATUS] [${key}][${result}]" }
        }

        return result
    }

    /**
     * Both the renoter and the author of renotedNoteOrNote are tested against the user rule, but
     * words are tested only on the inner note; if either user is this account, the whole renote is
     * exempt.
     */
    fun isMuteRN(note: Note, id: AccountId, name: InstanceName): MuteCheckResult {

        // RT するツイート（のRT）を示す status
        val statusForRT = note

        // 事前チェック

        // RT するツイートのユーザ
        val user = statusForRT.user

        // RT するツイートのユーザID
        val userId = user.id

        // RT されたツイートの判定
        // NOTE: 自分がRTしている場合は、内部の元ツイートがミュート対象、または、元ツイートがミュートユーザの場合でもミュートさせない
        val status = statusForRT.renotedNoteOrNote
        val userRTed = status.user
        val userIdRTed = userRTed.id

        // 自分自身のRTはミュート対象外
        if (userId == id.rawValue || userIdRTed == id.rawValue) {
            // ミュート対象外
            logger.d { "do not mute cause it's my tweet" }
            return MuteCheckResult.None
        }

        // キャッシュに結果があればそれを返す
        statusForRT.let {
            // The key is the outer renote's id, not the inner note's, so the same note renoted
            // twice is judged and cached separately.
            val key = it.id
            val value = SharedAppCache.sMuteStatusIdCache.get(key)
            if (value != null) {
                logger.d { "mute by cache[RT] [${key}]" }
                return value
            }
        }

        // 判定実行

        val result =
            if (this.isMuteUser(user, name)) {
                // ユーザルールにマッチ
                MuteCheckResult.User
            } else if (this.isMuteUser(userRTed, name)) {
                // RTされたユーザルールにマッチ
                MuteCheckResult.User
            } else if (this.isMuteWord(status)) {
                // RTされたツイートのルールにマッチ
                MuteCheckResult.Word
            } else {
                // 引用した投稿またはRTされた引用した投稿のルールにマッチするか確認

                // 引用した投稿
                val hasQuotedStatus = status.hasQuote
                // Quotes are read from the inner note, not from the renote wrapper.
                val quotedStatus = if (hasQuotedStatus) status.renote else null

                if (this.isMuteUser(quotedStatus?.user, name)) {
                    // ユーザルールにマッチ
                    MuteCheckResult.QuotePostUserMuted
                } else if (quotedStatus != null && this.isMuteWord(quotedStatus)) {
                    // ルールにマッチ
                    MuteCheckResult.QuotePostWordMuted
                } else {
                    MuteCheckResult.None
                }
            }

        // ミュートキャッシュに保存
        statusForRT.let {
            val key = it.id
            SharedAppCache.sMuteStatusIdCache.put(key, result)
            logger.d { "put mute cache[RT] [${key}]" }
        }
        return result
    }

    /**
     * A null user is never muted; otherwise the user is turned into a ScreenNameWIN for the given
     * instance before the delegate decides.
     */
    fun isMuteUser(user: User?, name: InstanceName): Boolean {
        return if (user == null) {
            false
        } else {
            delegate.isMuteUser(user.toScreenNameWIN(name))
        }
    }

    @Suppress("unused")
    fun isMuteUser(win: ScreenNameWIN): Boolean {
        return delegate.isMuteUser(win)
    }

    fun isMuteNote(note: Note?, id: AccountId, name: InstanceName): MuteCheckResult {
        // Uses the note's own author as the user.
        return if (note == null) MuteCheckResult.None else isMuteNote(note, note.user, id, name)
    }
}
