// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. The timeline-like requests, sent as the JSON body (null fields are left
// out); each request is its own paging builder, so that setPager applies to it.
package misskey4j.api.request.notes

import misskey4j.api.request.protocol.PagingBuilder

/** The paging fields that every timeline-like request carries. */
@Suppress("UNCHECKED_CAST")
abstract class PagingRequest<T : PagingRequest<T>> : PagingBuilder<T> {
    var limit: Long? = null
    var sinceId: String? = null
    var untilId: String? = null

    override fun limit(limit: Long?): T = apply { this.limit = limit } as T
    override fun sinceId(sinceId: String?): T = apply { this.sinceId = sinceId } as T
    override fun untilId(untilId: String?): T = apply { this.untilId = untilId } as T
}

/** notes/timeline */
class HomeTimelineRequest : PagingRequest<HomeTimelineRequest>() {
    var withReplies: Boolean? = null
}

/** notes/mentions */
class MentionsRequest : PagingRequest<MentionsRequest>()

/** notes/local-timeline */
class LocalTimelineRequest : PagingRequest<LocalTimelineRequest>()

/** notes/global-timeline */
class GlobalTimelineRequest : PagingRequest<GlobalTimelineRequest>()

/** notes/hybrid-timeline */
class SocialTimelineRequest : PagingRequest<SocialTimelineRequest>()

/** notes/user-list-timeline */
class UserListTimelineRequest : PagingRequest<UserListTimelineRequest>() {
    var listId: String? = null
}

/** channels/timeline */
class ChannelTimelineRequest : PagingRequest<ChannelTimelineRequest>() {
    var channelId: String? = null
}

/** antennas/notes */
class AntennaNotesRequest : PagingRequest<AntennaNotesRequest>() {
    var antennaId: String? = null
}

/** clips/notes */
class ClipNotesRequest : PagingRequest<ClipNotesRequest>() {
    var clipId: String? = null
}

/** i/notifications */
class NotificationsRequest : PagingRequest<NotificationsRequest>()

/** i/favorites */
class IFavoritesRequest : PagingRequest<IFavoritesRequest>()

/** users/reactions */
class UserReactionsRequest : PagingRequest<UserReactionsRequest>() {
    var userId: String? = null
}

/** notes/search */
class NotesSearchRequest : PagingRequest<NotesSearchRequest>() {
    var query: String? = null
}

/** notes/search-by-tag */
class NotesSearchByTagRequest(var tag: String? = null) : PagingRequest<NotesSearchByTagRequest>()
