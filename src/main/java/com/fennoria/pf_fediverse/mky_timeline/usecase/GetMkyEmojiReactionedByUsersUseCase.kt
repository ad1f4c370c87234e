/*
 * Fetches the users who reacted to a Misskey note and turns each reaction into an
 * EmojiReactionedAccount that holds the emoji name, the emoji's remote host and a converted
 * Account. Everything runs in one coroutine on Dispatchers.Default. It gets a client for the
 * account, sends one reactions request and then maps each entry. The caller's emojiMap is used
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
import jp.quasatro.util.StringUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.Account
import torvanix.api.entity.EmojiReactionedAccount
import request.NoteReactionsRequest

class GetMkyEmojiReactionedByUsersUseCase {
    val logger = MyLogger("")

    /**
     * Only one request for up to 100 reactions is made, so the list holds at most 100 entries, in
     * response order.
     */
    suspend fun getEmojiReactionedByUsers(
        accountIdWIN: AccountIdWIN,
        note: Note,
        emojiMap: Map<String, Emoji>,
    ): List<EmojiReactionedAccount> = withContext(Dispatchers.Default) {
        // リアクションしたユーザー一覧を取得
        val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
        val noteId = note.getId()
        val renotedUserRequest = NoteReactionsRequest().also {
            it.noteId = noteId
            it.limit = 100
        }
        val response = misskeyInstance.notes().reactions(
            renotedUserRequest
        )
        // A null data payload throws NullPointerException here instead of giving an empty list.
        val mkyUserReactionArray = response.data!!
        logger.dd { "response: ${mkyUserReactionArray.size}" }

        if (mkyUserReactionArray.isEmpty()) {
            return@withContext emptyList()
        }

        val list = mutableListOf<EmojiReactionedAccount>()
        mkyUserReactionArray.forEach { userReaction ->
            val account = userReaction.account
            // Entries without an account are logged and dropped, so the result can be shorter than
            // the response.
            if (account == null) {
                logger.e("account is null")
                return@forEach
            }
            val reaction = userReaction.reaction ?: ""
            val `reaction(emoji)` = StringUtil.extractBetweenStringNotNull(reaction, ":", "@", reaction)
            // A host of "." (Misskey's marker for a local emoji, as in ":blobcat@.:") or an empty
            // result becomes null, so only a remote host is kept.
            val host = StringUtil.extractBetweenStringNotNull(reaction, "@", ":", "").let { host ->
                if (host.isNotEmpty() && host != ".") host else null
            }

            val mstAccount = account.run {
                Account(
                    getId(),
                    getScreenName(this),
                    getScreenNameWithHost(this),
                    getDisplayName(this),
                    "",
                    // 相対URLの場合はURL補完する
                    actualUrl(this, accountIdWIN.instanceName),
                    description ?: "",
                    header = null,
                    emojis = MkyUtil.convertToTPEmojis(
                        getDisplayName(this),
                        getEmojisOrEmpty(this),
                        emojiMap
                    ).map { it.toMstEmoji }
                )
            }
            // Only the emoji name, the host and the account are filled in; the other four fields
            // are always null.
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
