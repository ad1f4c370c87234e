/*
 * Turns JSON text into misskey4j entities and API response objects, using the Gson instance that
 * AbstractResourceImpl provides. Every method follows one pattern: deserialize, and on any
 * exception log it through the injected logger, then rethrow it wrapped in MisskeyException.
 * Callers therefore see a single exception type whether the JSON is malformed or the mapping
 * fails. Methods that return lists use anonymous TypeToken subclasses so Gson knows the element
 * type at runtime. The class keeps no state beyond the logger.
 */
package com.fennoria.core_fediverse

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import jp.quasatro.util.MyLogger

import misskey4j.MisskeyException
import misskey4j.api.response.i.IFavoritesResponse
import misskey4j.api.response.meta.EmojisResponse
import misskey4j.api.response.meta.GetOnlineUsersCountResponse
import misskey4j.api.response.notes.UsersReactionsResponse
import misskey4j.entity.Announcements
import misskey4j.entity.Antenna
import misskey4j.entity.Channel
import misskey4j.entity.Clip
import misskey4j.entity.Meta
import misskey4j.entity.Note
import misskey4j.entity.Notification
import misskey4j.entity.Relation
import misskey4j.entity.Trend
import misskey4j.entity.User
import misskey4j.internal.api.AbstractResourceImpl

class MisskeyObjectFactory(private val logger: MyLogger) {

    /**
     * Fetched again on each access rather than cached, so parsing follows whatever instance
     * AbstractResourceImpl hands out at that moment.
     */
    private val gson: Gson
        get() = AbstractResourceImpl.getGsonInstance()

    fun createAnnouncements(jsonText: String): List<Announcements> {
        return try {
            // The element type is declared nullable, so a JSON null inside the array comes through
            // as a null entry in the returned list.
            gson.fromJson(
                jsonText,
                object : TypeToken<ArrayList<Announcements?>?>() {}.type
            )
        } catch (e: Exception) {
            logger.ee(e)
            // The original exception is kept as the cause, and the logger has already recorded it
            // before the rethrow.
            throw MisskeyException(e)
        }
    }

    /**
     * Single-object methods like this pass a plain Class, since no generic type needs preserving.
     */
    fun createEmojis(json: String): EmojisResponse {
        return try {
            gson.fromJson(json, EmojisResponse::class.java)
        } catch (e: Exception) {
            logger.ee(e)
            throw MisskeyException(e)
        }
    }

    fun createFavorite(json: String): IFavoritesResponse {
        return try {
            gson.fromJson(json, IFavoritesResponse::class.java)
        } catch (e: Exception) {
            logger.ee(e)
            throw MisskeyException(e)
        }
    }

    fun createMeta(json: String): Meta {
        return try {
            gson.fromJson(json, Meta::class.java)
        } catch (e: Exception) {
            logger.ee(e)
            throw MisskeyException(e)
        }
    }

    /**
     * Same list pattern as createAnnouncements; a JSON object instead of an array fails and is
     * rethrown as MisskeyException.
     */
    fun createMkyAntennas(jsonText: String): List<Antenna> {
        return try {
            gson.fromJson(
                jsonText,
                object : TypeToken<ArrayList<Antenna?>?>() {}.type
            )
        } catch (e: Exception) {
            logger.ee(e)
            throw MisskeyException(e)
        }
    }

    fun createMkyChannels(jsonText: String): List<Channel> {
        return try {
            gson.fromJson(
                jsonText,
                object : TypeToken<ArrayList<Channel?>?>() {}.type
            )
        } catch (e: Exception) {
            logger.ee(e)
            throw MisskeyException(e)
        }
    }

    /**
     * クリップの配列化用メソッド追加
     */
    fun createMkyClips(jsonText: String): List<Clip> {
        // A fresh anonymous TypeToken subclass is created on every call to capture
        // ArrayList<Clip?>.
        return try {
            gson.fromJson(
                jsonText,
                object : TypeToken<ArrayList<Clip?>?>() {}.type
            )
        } catch (e: Exception) {
            logger.ee(e)
            throw MisskeyException(e)
        }
    }

    /**
     * The entity is fully qualified because Kotlin's own List would otherwise shadow
     * misskey4j.entity.List.
     */
    fun createMkyList(json: String): misskey4j.entity.List {
        return try {
            gson.fromJson(json, misskey4j.entity.List::class.java)
        } catch (e: Exception) {
            logger.ee(e)
            throw MisskeyException(e)
        }
    }

    /**
     * トレンドの配列化用メソッド追加
     */
    fun createMkyTrends(jsonText: String): List<Trend> {
        // Expects a top-level JSON array of trend objects.
        return try {
            gson.fromJson(
                jsonText,
                object : TypeToken<ArrayList<Trend?>?>() {}.type
            )
        } catch (e: Exception) {
            logger.ee(e)
            throw MisskeyException(e)
        }
    }

    /**
     * Gson fills a Note from matching JSON fields; fields absent from the JSON stay at their
     * defaults.
     */
    fun createNote(json: String): Note {
        return try {
            gson.fromJson(json, Note::class.java)
        } catch (e: Exception) {
            logger.ee(e)
            throw MisskeyException(e)
        }
    }

    fun createNotification(json: String): Notification {
        return try {
            gson.fromJson(json, Notification::class.java)
        } catch (e: Exception) {
            logger.ee(e)
            throw MisskeyException(e)
        }
    }

    /**
     * Parses a whole response object, not a bare number.
     */
    fun createOnlineUsersCount(jsonText: String): GetOnlineUsersCountResponse {
        return try {
            gson.fromJson(jsonText, GetOnlineUsersCountResponse::class.java)
        } catch (e: Exception) {
            logger.ee(e)
            throw MisskeyException(e)
        }
    }

    fun createRelation(json: String): Relation {
        return try {
            gson.fromJson(json, Relation::class.java)
        } catch (e: Exception) {
            logger.ee(e)
            throw MisskeyException(e)
        }
    }

    /**
     * Any parsing failure still surfaces only as MisskeyException.
     */
    fun createUser(json: String): User {
        return try {
            gson.fromJson(json, User::class.java)
        } catch (e: Exception) {
            logger.ee(e)
            throw MisskeyException(e)
        }
    }

    /**
     * Parses the response type directly, so the JSON must match UsersReactionsResponse's shape.
     */
    fun createUserReaction(json: String): UsersReactionsResponse {
        return try {
            gson.fromJson(json, UsersReactionsResponse::class.java)
        } catch (e: Exception) {
            logger.ee(e)
            throw MisskeyException(e)
        }
    }
}
