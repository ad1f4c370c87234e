// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers; the entities are read from the server's JSON with Gson or kotlinx-serialization, field names as
// the Misskey API gives them.
package misskey4j.entity

import kotlinx.serialization.Serializable

import kotlin.collections.List

@Serializable
open class Note {
    var id: String = ""
    var createdAt: String = ""
    var userId: String = ""
    var user: User = User()
    var text: String? = null
    var cw: String? = null
    var visibility: String = "public"
    var localOnly: Boolean? = null
    var renoteCount: Long = 0
    var repliesCount: Long = 0
    /** The number of clips that hold the note (the server's clippedCount). */
    @com.google.gson.annotations.SerializedName("clippedCount") @kotlinx.serialization.SerialName("clippedCount") var favoriteCount: Long = 0
    var reactions: Map<String, Long> = emptyMap()
    var reactionEmojis: Map<String, String>? = null
    var emojis: List<Emoji>? = null
    var fileIds: List<String> = emptyList()
    var files: List<File> = emptyList()
    var replyId: String? = null
    var renoteId: String? = null
    var reply: Note? = null
    var renote: Note? = null
    var channelId: String? = null
    var channel: Channel? = null
    var mentions: List<String>? = null
    var visibleUserIds: List<String>? = null
    var tags: List<String>? = null
    var uri: String? = null
    var url: String? = null
    var poll: Poll? = null
    var myReaction: String? = null
}

@Serializable
class Poll {
    var multiple: Boolean = false
    var expiresAt: String? = null
    var choices: List<Choice> = emptyList()

    @Serializable
    class Choice {
        var text: String = ""
        var votes: Long = 0
        var isVoted: Boolean = false
    }
}

@Serializable
open class User {
    var id: String = ""
    var name: String? = null
    var username: String = ""
    var host: String? = null
    var avatarUrl: String? = null
    var avatarBlurhash: String? = null
    var isBot: Boolean? = null
    var isCat: Boolean? = null
    var emojis: List<Emoji>? = null
    var onlineStatus: String? = null
    var instance: Instance? = null

    // detailed user (users/show, i)
    var url: String? = null
    var uri: String? = null
    var createdAt: String? = null
    var bannerUrl: String? = null
    var isLocked: Boolean? = null
    var isSilenced: Boolean? = null
    var isSuspended: Boolean? = null
    var description: String? = null
    var location: String? = null
    var birthday: String? = null
    var fields: List<Field>? = null
    var followersCount: Long? = null
    var followingCount: Long? = null
    var notesCount: Long? = null
    var pinnedNoteIds: List<String>? = null
    var pinnedNotes: List<Note>? = null
    var isFollowing: Boolean? = null
    var isFollowed: Boolean? = null
    var hasPendingFollowRequestFromYou: Boolean? = null
    var hasPendingFollowRequestToYou: Boolean? = null
    var isBlocking: Boolean? = null
    var isBlocked: Boolean? = null
    var isMuted: Boolean? = null
    var ffVisibility: String? = null
    var followersVisibility: String? = null
    var followingVisibility: String? = null
    var policies: Policies? = null
    var badgeRoles: List<BadgeRole>? = null

    /** A role that the user shows as a badge (the server's badgeRoles). */
    @Serializable
    class BadgeRole {
        var name: String = ""
        var iconUrl: String? = null
        var displayOrder: Int = 0
    }

    /** The role policies of the signed-in user (i). */
    @Serializable
    class Policies {
        var antennaLimit: Int? = null
    }

    @Serializable
    class Field {
        var name: String = ""
        var value: String = ""
    }

    @Serializable
    class Instance {
        var name: String? = null
        var softwareName: String? = null
        var softwareVersion: String? = null
        var iconUrl: String? = null
        var faviconUrl: String? = null
        var themeColor: String? = null
    }
}

@Serializable
class Relation {
    var id: String = ""
    var isFollowing: Boolean = false
    var hasPendingFollowRequestFromYou: Boolean = false
    var hasPendingFollowRequestToYou: Boolean = false
    var isFollowed: Boolean = false
    var isBlocking: Boolean = false
    var isBlocked: Boolean = false
    var isMuted: Boolean = false
    var isRenoteMuted: Boolean = false
}

@Serializable
class Emoji {
    var name: String = ""
    var url: String? = null
    var width: Int? = null
    var height: Int? = null

    /** The emoji's name, the shortcode that notes write as :name:. */
    val shortcode: String get() = name
    var category: String? = null
    var aliases: List<String>? = null
    var host: String? = null
}

@Serializable
class File {
    var id: String = ""
    var createdAt: String = ""
    var name: String = ""
    var type: String = ""
    var md5: String? = null
    var size: Long = 0
    var isSensitive: Boolean = false
    var blurhash: String? = null
    var properties: Properties? = null
    var url: String? = null
    var thumbnailUrl: String? = null
    var comment: String? = null
    var folderId: String? = null
    var userId: String? = null

    @Serializable
    class Properties {
        var width: Int? = null
        var height: Int? = null
    }
}

@Serializable
class Channel {
    var id: String = ""
    var createdAt: String = ""
    var lastNotedAt: String? = null
    var name: String = ""
    var description: String? = null
    var bannerUrl: String? = null
    var color: String? = null
    var notesCount: Long = 0
    var usersCount: Long = 0
    var isSensitive: Boolean? = null
    var isArchived: Boolean? = null
    var isFollowing: Boolean? = null
    var isFavorited: Boolean? = null
    var userId: String? = null

    /** The channel's color (#rrggbb) as ARGB, opaque; null without a color. */
    val colorAsARGB: Int? get() = Color.parseRgb(color)
}

/** A Misskey color text (#rgb or #rrggbb) as an opaque ARGB int. */
object Color {
    fun parseRgb(text: String?): Int? {
        val hex = text?.removePrefix("#") ?: return null
        val full = if (hex.length == 3) hex.map { "$it$it" }.joinToString("") else hex
        return full.toLongOrNull(16)?.let { (0xFF000000 or it).toInt() }
    }
}

@Serializable
class Clip {
    var id: String = ""
    var createdAt: String = ""
    var userId: String = ""
    var user: User? = null
    var name: String = ""
    var description: String? = null
    var isPublic: Boolean = false
    var favoritedCount: Long = 0
    var isFavorited: Boolean? = null
    var sortKey: String? = null
}

@Serializable
class Antenna {
    var id: String = ""
    var createdAt: String = ""
    var name: String = ""
    var keywords: kotlin.collections.List<kotlin.collections.List<String>> = emptyList()
    var excludeKeywords: kotlin.collections.List<kotlin.collections.List<String>> = emptyList()
    var src: String = "all"
    var userListId: String? = null
    var users: kotlin.collections.List<String> = emptyList()
    var caseSensitive: Boolean = false
    var localOnly: Boolean = false
    var withReplies: Boolean = false
    var withFile: Boolean = false
    var notify: Boolean = false
    var isActive: Boolean = true
    var hasUnreadNote: Boolean = false
}

@Serializable
class Trend {
    var tag: String = ""
    var chart: kotlin.collections.List<Long> = emptyList()
    var usersCount: Long = 0

    /** The tag, the count of users and the chart, under the names that the trend screen reads. */
    var name: String
        get() = tag
        set(value) { tag = value }
    var count: Long
        get() = usersCount
        set(value) { usersCount = value }
    var history: Array<Int>?
        get() = chart.map { it.toInt() }.toTypedArray()
        set(value) { chart = value?.map { it.toLong() } ?: emptyList() }
}

@Serializable
open class Notification {
    var id: String = ""
    var createdAt: String = ""
    var type: String = ""
    var userId: String? = null
    var user: User? = null
    var note: Note? = null
    var reaction: String? = null
    var choice: Int? = null
    var header: String? = null
    var body: String? = null
    var icon: String? = null
    var achievement: String? = null
}

@Serializable
class Announcements {
    var id: String = ""
    var createdAt: String = ""
    var updatedAt: String? = null
    var title: String = ""
    var text: String = ""
    var imageUrl: String? = null
    var isRead: Boolean? = null
}

@Serializable
open class Meta {
    var maintainerName: String? = null
    var name: String? = null
    var description: String? = null
    var version: String = ""
    var uri: String? = null
    var iconUrl: String? = null
    var bannerUrl: String? = null
    var repositoryUrl: String? = null
    var maxNoteTextLength: Int? = null
    var emojis: kotlin.collections.List<Emoji>? = null
    var disableRegistration: Boolean? = null
    @kotlinx.serialization.Transient
    var features: Map<String, Any?>? = null
}

/** One decoration drawn over a user's avatar (users' avatarDecorations). */
@Serializable
class AvatarDecoration {
    var id: String = ""
    var url: String = ""
    var offsetX: Float? = null
    var offsetY: Float? = null
    @kotlinx.serialization.SerialName("angle") @com.google.gson.annotations.SerializedName("angle")
    var rotation: Float? = null
    @kotlinx.serialization.SerialName("flipH") @com.google.gson.annotations.SerializedName("flipH")
    var flipped: Boolean = false
}
