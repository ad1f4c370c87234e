// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. The parameters of the notes calls, sent as the JSON body (null fields are left out), each with its builder.
package misskey4j.api.request.notes

import misskey4j.api.request.protocol.PagingBuilder

class NotesCreateRequest {
    var text: String? = null
    var cw: String? = null
    var visibility: String? = null
    var visibleUserIds: List<String>? = null
    var localOnly: Boolean? = null
    var fileIds: List<String>? = null
    var replyId: String? = null
    var renoteId: String? = null
    var channelId: String? = null
    var poll: Poll? = null

    class Poll {
        var choices: List<String> = emptyList()
        var multiple: Boolean? = null
        var expiresAt: Long? = null
        var expiredAfter: Long? = null
    }

    class NotesCreateRequestBuilder {
        private val r = NotesCreateRequest()
        fun text(v: String?) = apply { r.text = v }
        fun cw(v: String?) = apply { r.cw = v }
        fun visibility(v: String?) = apply { r.visibility = v }
        fun visibleUserIds(v: List<String>?) = apply { r.visibleUserIds = v }
        fun localOnly(v: Boolean?) = apply { r.localOnly = v }
        fun fileIds(v: List<String>?) = apply { r.fileIds = v }
        fun replyId(v: String?) = apply { r.replyId = v }
        fun renoteId(v: String?) = apply { r.renoteId = v }
        fun channelId(v: String?) = apply { r.channelId = v }
        fun poll(v: Poll?) = apply { r.poll = v }
        fun build() = r
    }

    companion object {
        @JvmStatic fun builder() = NotesCreateRequestBuilder()
    }
}

/** The notes of a user (users/notes), newest first. */
class UsersNotesRequest : PagingRequest<UsersNotesRequest>() {
    var userId: String? = null
    var withFiles: Boolean? = null
    var includeReplies: Boolean? = null
    var withChannelNotes: Boolean? = null

    class UsersNotesRequestBuilder : PagingBuilder<UsersNotesRequestBuilder> {
        private val r = UsersNotesRequest()
        fun userId(v: String?) = apply { r.userId = v }
        override fun limit(limit: Long?) = apply { r.limit = limit }
        override fun sinceId(sinceId: String?) = apply { r.sinceId = sinceId }
        override fun untilId(untilId: String?) = apply { r.untilId = untilId }
        fun build() = r
    }

    companion object {
        @JvmStatic fun builder() = UsersNotesRequestBuilder()
    }
}

class NotesShowRequest {
    var noteId: String? = null
}

class NotesRenotesRequest {
    var noteId: String? = null
    var limit: Int? = null
}

/** Deletes one of the token's notes (notes/delete). */
class NotesDeleteRequest {
    var noteId: String? = null
}

/** Takes back the token's renotes of a note (notes/unrenote). */
class NotesUnrenoteRequest {
    var noteId: String? = null
}

/** The notes that a note replies to, up its thread (notes/conversation). */
class NotesConversationRequest {
    var noteId: String? = null
    var limit: Int? = null
}

/** The direct replies to a note (notes/replies). */
class NotesRepliesRequest {
    var noteId: String? = null
    var limit: Int? = null
}

/** The reactions to a note, with the users who made them (notes/reactions). */
class NotesReactionsRequest {
    var noteId: String? = null
    var type: String? = null
    var limit: Int? = null
}

/** Adds a note to the token's favourites (notes/favorites/create). */
class NotesFavoritesCreateRequest {
    var noteId: String? = null
}

/** Takes a note out of the token's favourites (notes/favorites/delete). */
class NotesFavoritesDeleteRequest {
    var noteId: String? = null
}

/** Reacts to a note with an emoji (notes/reactions/create). */
class NotesReactionsCreateRequest {
    var noteId: String? = null
    var reaction: String? = null
}

/** Takes back the token's reaction to a note (notes/reactions/delete). */
class NotesReactionsDeleteRequest {
    var noteId: String? = null
}

/** Pins a note to the token's profile (i/pin). */
class NotesPinRequest(val noteId: String)

/** Unpins a note from the token's profile (i/unpin). */
class NotesUnpinRequest(val noteId: String)

/** Votes for one choice of a note's poll (notes/polls/vote); choice is the index of the choice. */
class VoteRequest {
    var noteId: String? = null
    var choice: Int? = null
}
