/*
 * Fetches the users who reacted to a Misskey note and converts each reaction into an
 * EmojiReactionedAccount that holds the emoji name, the emoji's remote host and an Account built
 * from the Misskey user. Everything runs in one coroutine on Dispatchers.IO. It gets a client for
 * the account, sends one reactions request and then maps each entry. The caller's emojiMap is used
 * only to convert the custom emojis in the reacting users' display names.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.core_fediverse.MkyUtil
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.actualUrl
import com.fennoria.domain_fediverse.getDisplayName
import com.fennoria.domain_fediverse.getEmojisOrEmpty
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.domain_fediverse.toMstEmoji
import misskey4j.entity.Emoji
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.Account
import torvanix.api.entity.EmojiReactionedAccount
import misskey4j.api.request.notes.NotesReactionsRequest

class GetMkyEmojiReactionedByUsersUseCase2 {
    val logger = MyLogger("GetMkyEmojiReactionedByUsersUseCase2")

    suspend fun getEmojiReactionedByUsers(
            accountIdWIN: AccountIdWIN,
            note: Note,
            emojiMap: Map<String, Emoji>,
    ): List<EmojiReactionedAccount> = withContext(Dispatchers.IO) {
        // リアクションしたユーザー一覧を取得
        val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)

        // At most 100 reactions are requested in this single call, and no further reactions are
        // fetched; the output keeps the response order.
        val noteId = note.id
        val renotedUserRequest = NotesReactionsRequest().also {
            it.noteId = noteId
            it.limit = 100
        }
        val response = misskeyInstance.notes().reactions(
                renotedUserRequest
        )
        val mkyUserReactionArray = response.get()
        logger.dd { "response: ${mkyUserReactionArray.size}" }

        if (mkyUserReactionArray.isEmpty()) {
            return@withContext emptyList()
        }

        val list = mutableListOf<EmojiReactionedAccount>()
        mkyUserReactionArray.forEach { userReaction ->
            val account: misskey4j.entity.User? = userReaction.user
            // Entries without a user are logged and skipped, so the result can be shorter than the
            // response.
            if (account == null) {
                logger.e("account is null")
                return@forEach
            }
            val reaction = userReaction.type
            val `reaction(emoji)` = StringUtil2.extractBetweenStringNotNull(reaction, ":", "@", reaction)
            // A host of "." (Misskey's marker for a local emoji, as in ":blobcat@.:") or an empty
            // result is turned into null, so only a remote host remains.
            val host = StringUtil2.extractBetweenStringNotNull(reaction, "@", ":", "").let { host ->
                if (host.isNotEmpty() && host != ".") host else null
            }

            // The fields come from the Misskey user through the domain_fediverse extensions; the
            // fifth argument is always empty and header is always null.
            val mstAccount = account.run {
                Account(
                        id,
                        getScreenName(),
                        getScreenNameWithHost(),
                        getDisplayName(),
                        "",
                        // 相対URLの場合はURL補完する
                        actualUrl(accountIdWIN.instanceName),
                        description ?: "",
                        header = null,
                        emojis = MkyUtil.convertToTPEmojis(
                                getDisplayName(),
                                getEmojisOrEmpty(),
                                emojiMap
                        ).map { it.toMstEmoji }
                )
            }
            val emojiReactionedAccount = EmojiReactionedAccount(
                    `reaction(emoji)`,
                    null,
                    null,
                    host,
                    null,
                    null,
                    mstAccount
            )
            list.add(emojiReactionedAccount)
        }
        list
    }
}
