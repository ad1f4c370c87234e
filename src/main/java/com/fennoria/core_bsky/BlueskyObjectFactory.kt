/*
 * Decodes JSON strings into kbsky entity and model objects using the library's shared Json
 * instance from _InternalUtility. Each method decodes one target type; on any Exception it logs it
 * through logger.e and then rethrows the same exception, so callers still see the failure after it
 * has been recorded. The first group passes each type's serializer explicitly, while the later
 * methods delegate to the reified fromJson, which takes the serializer from the declared return
 * type. The logAndWrap extension gives code outside the class the same logging for decodes it does
 * itself.
 */
package com.fennoria.core_bsky

import jp.quasatro.util.MyLogger
import kotlinx.serialization.decodeFromString
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorGetPreferencesResponse
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetActorLikesResponse
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetAuthorFeedResponse
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetFeedGeneratorsResponse
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetFeedResponse
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetPostThreadResponse
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetPostsResponse
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetTimelineResponse
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetListsResponse
import work.socialhub.kbsky.api.entity.app.bsky.notification.NotificationListNotificationsResponse
import work.socialhub.kbsky.internal.share._InternalUtility
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification
import work.socialhub.kbsky.model.plc.DIDDetails

/**
 * logger has to stay public because the public inline fromJson reads it, and a public inline
 * function may not reach private members.
 */
class BlueskyObjectFactory(val logger: MyLogger) {
    /**
     * Decodes one feed view post, not a response wrapper, so it suits JSON already cut down to a
     * single item.
     */
    fun createStatus(json: String): FeedDefsFeedViewPost {
        try {
            // Passing the serializer explicitly fixes the target type here, with no reified
            // lookup.
            return _InternalUtility.json.decodeFromString(FeedDefsFeedViewPost.serializer(), json)
        } catch (e: Exception) {
            logger.e(e)
            // The original exception is rethrown unchanged after logging; only Exception
            // subclasses are caught, so an Error propagates without being logged.
            throw e
        }
    }

    fun createFeedGetTimelineResponse(json: String): FeedGetTimelineResponse {
        try {
            return _InternalUtility.json.decodeFromString(FeedGetTimelineResponse.serializer(), json)
        } catch (e: Exception) {
            logger.e(e)
            throw e
        }
    }

    fun createFeedGetPostThreadResponse(json: String): FeedGetPostThreadResponse {
        try {
            return _InternalUtility.json.decodeFromString(FeedGetPostThreadResponse.serializer(), json)
        } catch (e: Exception) {
            logger.e(e)
            throw e
        }
    }

    fun createFeedGetFeedResponse(json: String): FeedGetFeedResponse {
        try {
            return _InternalUtility.json.decodeFromString(FeedGetFeedResponse.serializer(), json)
        } catch (e: Exception) {
            logger.e(e)
            throw e
        }
    }

    fun createFeedGetFeedGeneratorsResponse(json: String): FeedGetFeedGeneratorsResponse {
        try {
            return _InternalUtility.json.decodeFromString(FeedGetFeedGeneratorsResponse.serializer(), json)
        } catch (e: Exception) {
            logger.e(e)
            throw e
        }
    }

    fun createFeedGetAuthorFeedResponse(json: String): FeedGetAuthorFeedResponse {
        try {
            return _InternalUtility.json.decodeFromString(FeedGetAuthorFeedResponse.serializer(), json)
        } catch (e: Exception) {
            logger.e(e)
            throw e
        }
    }

    fun createFeedGetActorLikesResponse(json: String): FeedGetActorLikesResponse {
        try {
            return _InternalUtility.json.decodeFromString(FeedGetActorLikesResponse.serializer(), json)
        } catch (e: Exception) {
            logger.e(e)
            throw e
        }
    }

    fun createNotificationListNotificationsResponse(json: String): NotificationListNotificationsResponse {
        try {
            return _InternalUtility.json.decodeFromString(NotificationListNotificationsResponse.serializer(), json)
        } catch (e: Exception) {
            logger.e(e)
            throw e
        }
    }

    fun createGraphGetListsResponse(json: String): GraphGetListsResponse {
        try {
            return _InternalUtility.json.decodeFromString(GraphGetListsResponse.serializer(), json)
        } catch (e: Exception) {
            logger.e(e)
            throw e
        }
    }

    /**
     * Produces a detailed profile view from JSON for a single actor.
     */
    fun createUserDetailed(json: String): ActorDefsProfileViewDetailed {
        try {
            return _InternalUtility.json.decodeFromString(ActorDefsProfileViewDetailed.serializer(), json)
        } catch (e: Exception) {
            logger.e(e)
            throw e
        }
    }

    /**
     * Decodes a single notification item, unlike createNotificationListNotificationsResponse,
     * which expects the whole list response.
     */
    fun createNotification(json: String): NotificationListNotificationsNotification {
        try {
            return _InternalUtility.json.decodeFromString(NotificationListNotificationsNotification.serializer(), json)
        } catch (e: Exception) {
            logger.e(e)
            throw e
        }
    }

    fun createDIDDetails(json: String): DIDDetails {
        try {
            return _InternalUtility.json.decodeFromString(DIDDetails.serializer(), json)
        } catch (e: Exception) {
            logger.e(e)
            throw e
        }
    }

    fun createActorGetPreferencesResponse(json: String): ActorGetPreferencesResponse {
        try {
            return _InternalUtility.json.decodeFromString(ActorGetPreferencesResponse.serializer(), json)
        } catch (e: Exception) {
            logger.e(e)
            throw e
        }
    }

    fun createFeedGetPostsResponse(json: String): FeedGetPostsResponse {
        try {
            return _InternalUtility.json.decodeFromString(FeedGetPostsResponse.serializer(), json)
        } catch (e: Exception) {
            logger.e(e)
            throw e
        }
    }

    /**
     * The expression-bodied return type is what fixes T in fromJson, so changing this type changes
     * what gets decoded.
     */
    fun createChatMessagesForAndroidCache(json: String): work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetMessagesResponse =
        fromJson(json)

    fun getConvoResponseFromJson(json: String): work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetConvoResponse =
        fromJson(json)

    fun createLabelerGetServicesResponse(json: String): work.socialhub.kbsky.api.entity.app.bsky.labeler.LabelerGetServicesResponse =
        fromJson(json)

    fun resolveHandleResponseJsonToObject(json: String): work.socialhub.kbsky.api.entity.com.atproto.identity.IdentityResolveHandleResponse =
        fromJson(json)

    /**
     * Being inline with a reified T, each call site is compiled with its own concrete type, which
     * lets decodeFromString<T> find the serializer without a class argument.
     */
    inline fun <reified T> fromJson(json: String): T {
        try {
            // This decodeFromString<T> form comes from the kotlinx.serialization import above and
            // needs T to be serializable at the call site.
            return _InternalUtility.json.decodeFromString<T>(json)
        } catch (e: Exception) {
            logger.e(e)
            throw e
        }
    }


}

/**
 * Logs a decode failure with the factory's logger, as its own methods do, and gives back the exception for the
 * caller to throw (cause, which is the failure itself unless another is named).
 */
fun BlueskyObjectFactory.logAndWrap(e: Exception, cause: Exception = e): Exception {
    logger.e(e)
    // For example, logAndWrap(parseError) returns parseError itself, while logAndWrap(parseError,
    // wrapper) logs parseError and returns wrapper.
    return cause
}
