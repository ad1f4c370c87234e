/*
 * Decodes Mastodon API JSON strings into entity objects with the shared MstConstants2.json
 * configuration and each entity's generated serializer. Every method passes any Throwable to
 * logger.ee before reacting to it. The list decoders for announcements, custom emojis, domain
 * blocks and tags swallow the failure and return null. The single-entity decoders rethrow it, so
 * callers must handle nullable lists but catch exceptions for single objects.
 */
package com.fennoria.core_fediverse

import jp.quasatro.util.MyLogger
import kotlinx.serialization.builtins.ListSerializer
import torvanix.api.entity.Account
import torvanix.api.entity.Announcement
import torvanix.api.entity.Conversation
import torvanix.api.entity.DomainBlock
import torvanix.api.entity.Emoji
import torvanix.api.entity.Instance
import torvanix.api.entity.MstList
import torvanix.api.entity.Notification
import torvanix.api.entity.Relationship
import torvanix.api.entity.Status
import torvanix.api.entity.Tag

class MastodonObjectFactory(
    private val logger: MyLogger,
) {
    /**
     * This expects a top-level JSON array. An object or malformed input returns null instead of
     * throwing, while "[]" decodes to an empty list rather than null.
     */
    fun createAnnouncements(jsonString: String): List<Announcement>? {
        return try {
            MstConstants2.json.decodeFromString(ListSerializer(Announcement.serializer()), jsonString)
        } catch (e: Throwable) {
            logger.ee(e)
            null
        }
    }

    /**
     * The failure is rethrown unchanged after being passed to the logger, so callers see the
     * original serialization exception.
     */
    fun createConversation(jsonString: String): Conversation {
        return try {
            MstConstants2.json.decodeFromString(Conversation.serializer(), jsonString)
        } catch (e: Throwable) {
            logger.ee(e)
            throw e
        }
    }

    /**
     * The same null-on-failure rule applies here, so a null result cannot be told apart from any
     * other decode error.
     */
    fun createCustomEmojis(jsonString: String): List<Emoji>? {
        return try {
            MstConstants2.json.decodeFromString(ListSerializer(Emoji.serializer()), jsonString)
        } catch (e: Throwable) {
            logger.ee(e)
            null
        }
    }

    fun createDomainBlocks(jsonString: String): List<DomainBlock>? {
        return try {
            MstConstants2.json.decodeFromString(ListSerializer(DomainBlock.serializer()), jsonString)
        } catch (e: Throwable) {
            logger.ee(e)
            null
        }
    }

    /**
     * The inner return leaves the function directly with the decoded instance; the catch branch
     * still rethrows after logging.
     */
    fun createInstance(jsonString: String): Instance {
        return try {
            val instance = MstConstants2.json.decodeFromString(Instance.serializer(), jsonString)
            return instance
        } catch (e: Throwable) {
            logger.ee(e)
            throw e
        }
    }

    fun createMstList(jsonString: String): MstList {
        return try {
            MstConstants2.json.decodeFromString(MstList.serializer(), jsonString)
        } catch (e: Throwable) {
            logger.ee(e)
            throw e
        }
    }

    fun createNotification(jsonString: String): Notification {
        return try {
            MstConstants2.json.decodeFromString(Notification.serializer(), jsonString)
        } catch (e: Throwable) {
            logger.ee(e)
            throw e
        }
    }

    fun createRelationship(jsonString: String): Relationship {
        return try {
            MstConstants2.json.decodeFromString(Relationship.serializer(), jsonString)
        } catch (e: Throwable) {
            logger.ee(e)
            throw e
        }
    }

    fun createStatus(jsonString: String): Status {
        return try {
            MstConstants2.json.decodeFromString(Status.serializer(), jsonString)
        } catch (e: Throwable) {
            logger.ee(e)
            throw e
        }
    }

    /**
     * A payload holding a single tag object rather than an array fails to decode and returns null.
     */
    fun createTags(jsonString: String): List<Tag>? {
        return try {
            MstConstants2.json.decodeFromString(ListSerializer(Tag.serializer()), jsonString)
        } catch (e: Throwable) {
            logger.ee(e)
            null
        }
    }

    /**
     * This decodes a single account object, so an array payload throws and is rethrown to the
     * caller.
     */
    fun createUser(jsonString: String): Account {
        return try {
            MstConstants2.json.decodeFromString(Account.serializer(), jsonString)
        } catch (e: Throwable) {
            logger.ee(e)
            throw e
        }
    }
}
