/*
 * Holds a Fediverse account's cached profile and copies every field except the account id into the
 * mutable TPUserInfo shared with Twitter users. Emojis go to storage as JSON array text built here
 * and come back through the companion extension.
 */
package com.fennoria.db_api.model

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPEmoji
import jp.quasatro.util.MyLog
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class FediverseUserInfo(
    val accountIdWIN: AccountIdWIN,
    val fullAcct: String,
    val userId: String,
    val name: String,
    val emojis: List<TPEmoji>,
    val profileUrl: String?,
    val lastMentionedAt: Long,
    val createdAt: Long,
    val updatedAt: Long,
) {
    fun toTPUserInfo(): TPUserInfo {
        return TPUserInfo().also {
            it.userId = userId
            it.fullAcct = fullAcct
            it.name = name
            it.emojis = emojis
            it.profileUrl = profileUrl
            it.lastMentionedAt = lastMentionedAt
            it.createdAt = createdAt
            it.updatedAt = updatedAt
        }
    }

    /**
     * Each emoji is encoded on its own and the results are joined inside brackets, so an empty
     * list gives "[]"; the text is computed once at construction.
     */
    val emojisAsJsonArrayText = emojis.joinToString(prefix = "[", postfix = "]", separator = ", ") {
        Json.encodeToString(TPEmoji.serializer(), it)
    }

    companion object {

        fun String.createEmojisFromJsonArrayText(): List<TPEmoji> {
            return try {
                Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }.decodeFromString(ListSerializer(TPEmoji.serializer()), this)
            } catch (e: Exception) {
                MyLog.ee(e)
                emptyList()
            }
        }
    }
}
