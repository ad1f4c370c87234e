/*
 * Turns raw JSON text from the Misskey API into misskey4j entity objects, or lists of them. Every
 * method that takes a string passes it to one shared Json instance, and the return type decides
 * what the text is parsed as. If decoding fails, the method logs the exception through the
 * injected logger and then rethrows it, so callers still have to handle the error.
 * createMkyListFromJsonObject is the only method that skips the decoder: it copies fields by hand
 * from a JsonObject that has already been parsed.
 */
package com.fennoria.core_fediverse

import misskey4j.entity.Announcements
import misskey4j.entity.Meta
import misskey4j.entity.Note as MkyNote
import misskey4j.entity.Notification as MkyNotification
import misskey4j.entity.Channel
import misskey4j.entity.List as MkyList
import misskey4j.entity.Antenna
import misskey4j.entity.Clip
import misskey4j.entity.Trend
import misskey4j.entity.Relation
import misskey4j.api.response.meta.EmojisResponse
import misskey4j.api.response.meta.GetOnlineUsersCountResponse
import misskey4j.api.response.i.IFavoritesResponse
import misskey4j.api.response.notes.UsersReactionsResponse
import misskey4j.entity.User as MisskeyUser
import jp.quasatro.util.MyLogger
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * Misskey API value object mapper
 */
class MisskeyObjectFactory2(private val logger: MyLogger) {

    /**
     * Built once and shared by every string-based create method, so changing a setting here
     * changes how all of them parse.
     */
    private val json = Json {
        // 入力された JSON で、data class に未定義のキーを無視する
        ignoreUnknownKeys = true

        // trueの場合、ダブルクォートなしの属性名やクォートが文字列以外にも適用されている不正な形式JSONの読み込みが可能になる
        isLenient = true

        // null を指定されるとデフォルト値で上書きする（フィールドの型は non-nullable にすること）
        coerceInputValues = true
    }

    // Announcement関連
    fun createAnnouncement(x: String): Announcements {
        // The reified decodeFromString picks its deserializer from the declared return type,
        // Announcements, so changing the return type changes the expected JSON shape.
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            // The exception is logged first and then rethrown unchanged, so the log keeps the
            // stack trace while the caller still receives the original exception.
            logger.ee(e)
            throw e
        }
    }
    /**
     * Expects a top-level JSON array: "[]" gives an empty list, and a single bare object fails to
     * decode.
     */
    fun createAnnouncements(x: String): List<Announcements> {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

    // Emojis関連
    fun createEmojis(x: String): EmojisResponse {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

    // Favorite関連
    fun createFavorite(x: String): IFavoritesResponse {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }
    /**
     * Same as createFavorite but for an array; if any one element fails to decode, the whole call
     * fails and no partial list is returned.
     */
    fun createFavorites(x: String): List<IFavoritesResponse> {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

    // Meta関連
    fun createMeta(x: String): Meta {
        // A server meta response is decoded straight into Meta; the keys the class
        // does not declare are ignored.
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

    // Antenna関連
    fun createMkyAntenna(x: String): Antenna {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }
    fun createMkyAntennas(x: String): List<Antenna> {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

    // Channel関連
    fun createMkyChannel(x: String): Channel {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }
    fun createMkyChannels(x: String): List<Channel> {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

    // Clip関連
    fun createMkyClip(x: String): Clip {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }
    fun createMkyClips(x: String): List<Clip> {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

    // List関連
    fun createMkyList(x: String): MkyList {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }
    /**
     * Builds MkyList by hand from a JsonObject that has already been parsed, without the decoder,
     * so the lenient and coercion settings above do not apply here.
     */
    fun createMkyListFromJsonObject(x: JsonObject): MkyList {
        // The fields are set on a freshly constructed MkyList, so any field not assigned below
        // keeps whatever value the no-arg constructor gives it.
        return MkyList().also {
            // A missing key leaves the field empty, but a key that is present and not a primitive
            // makes jsonPrimitive throw, and this method catches nothing.
            it.id = x["id"]?.jsonPrimitive?.content ?: ""
            // createdAt is copied as raw text; no date parsing or validation happens here.
            it.createdAt = x["createdAt"]?.jsonPrimitive?.content ?: ""
            it.name = x["name"]?.jsonPrimitive?.content ?: ""
            // Every element of userIds must be a primitive, or the mapping throws; an empty array
            // gives an empty list.
            it.userIds = x["userIds"]?.jsonArray?.map { userId -> userId.jsonPrimitive.content } ?: emptyList()
        }
    }
    fun createMkyLists(x: String): List<MkyList> {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

    // Trend関連
    fun createMkyTrend(x: String): Trend {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }
    fun createMkyTrends(x: String): List<Trend> {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

    // MkyNote関連
    fun createNote(s: String): MkyNote {
        try {
            return json.decodeFromString(s)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }
    /**
     * Takes a top-level array of notes and uses the same shared settings as createNote, so unknown
     * keys inside each note are skipped.
     */
    fun createNotes(s: String): List<MkyNote> {
        try {
            return json.decodeFromString(s)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

    // Notification関連
    fun createNotification(x: String): MkyNotification {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }
    /**
     * Needs a JSON array; the same error path applies, logging and rethrowing on the first bad
     * element.
     */
    fun createNotifications(x: String): List<MkyNotification> {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

    // OnlineUsersCount関連
    fun createOnlineUsersCount(x: String): GetOnlineUsersCountResponse {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

    // Relation関連
    fun createRelation(x: String): Relation {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

// ***
    // MisskeyUser
// ***

    fun createUser(s: String): MisskeyUser {
        try {
            // Decodes a single user object; to decode an array response, use createUsers further
            // down.
            return json.decodeFromString(s)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

// ***
    // UserReaction
// ***

    fun createUserReaction(x: String): UsersReactionsResponse {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }
    /**
     * Array form of createUserReaction; "[]" decodes to an empty list.
     */
    fun createUserReactions(x: String): List<UsersReactionsResponse> {
        try {
            return json.decodeFromString(x)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }

// ***
    // MisskeyUser
// ***

    fun createUsers(s: String): List<MisskeyUser> {
        // Decodes an array of users with the same lenient settings as createUser.
        try {
            return json.decodeFromString(s)
        } catch (e: Exception) {
            logger.ee(e)
            throw e
        }
    }
}
