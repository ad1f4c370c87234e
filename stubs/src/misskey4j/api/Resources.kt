// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): the calls of
// the Misskey API by group, each a POST to one endpoint.
package misskey4j.api

import com.google.gson.reflect.TypeToken
import misskey4j.Misskey
import misskey4j.api.request.UsersListsListRequest
import misskey4j.api.request.UsersListsShowRequest
import misskey4j.api.request.ap.ApShowRequest
import misskey4j.api.request.channels.ChannelsFeaturedRequest
import misskey4j.api.request.channels.ChannelsRequest
import misskey4j.api.request.channels.ChannelsSearchRequest
import misskey4j.api.request.files.FilesCreateRequest
import misskey4j.api.request.hashtags.TrendsRequest
import misskey4j.api.request.meta.MetaRequest
import misskey4j.api.request.notes.*
import misskey4j.api.request.notes.UsersNotesRequest
import misskey4j.api.request.users.UsersRelationRequest
import misskey4j.api.request.users.UsersShowMultipleRequest
import misskey4j.api.request.users.UsersShowSingleRequest
import misskey4j.api.response.ap.ApShowResponse
import misskey4j.api.response.files.FilesCreateResponse
import misskey4j.api.response.meta.MetaResponse
import misskey4j.api.response.notes.NotesCreateResponse
import misskey4j.api.response.users.UsersShowResponse
import misskey4j.entity.Channel
import misskey4j.entity.Clip
import misskey4j.entity.Note
import misskey4j.entity.Trend
import misskey4j.entity.share.Response
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

private inline fun <reified T> type() = object : TypeToken<T>() {}.type

class MetaResource(private val m: Misskey) {
    fun meta(request: MetaRequest): Response<MetaResponse> = m.post("meta", request, type<MetaResponse>())
    fun emojis(): Response<misskey4j.api.response.meta.EmojisResponse> =
        m.post("emojis", emptyMap<String, Any>(), type<misskey4j.api.response.meta.EmojisResponse>())
    fun getOnlineUsersCount(): Response<misskey4j.api.response.meta.GetOnlineUsersCountResponse> =
        m.post("get-online-users-count", emptyMap<String, Any>(), type<misskey4j.api.response.meta.GetOnlineUsersCountResponse>())
}

class NotesResource(private val m: Misskey) {
    fun create(request: NotesCreateRequest): Response<NotesCreateResponse> = m.post("notes/create", request, type<NotesCreateResponse>())

    /** The notes of a user (users/notes). */
    fun users(request: UsersNotesRequest): Response<Array<Note>> = m.post("users/notes", request, type<Array<Note>>())

    fun show(noteId: String): Response<Note> = m.post("notes/show", mapOf("noteId" to noteId), type<Note>())
    fun delete(request: misskey4j.api.request.notes.NotesDeleteRequest): Response<Unit> = m.post("notes/delete", request, Unit::class.java)
    fun show(request: misskey4j.api.request.notes.NotesShowRequest): Response<Note> = m.post("notes/show", request, type<Note>())
    fun unrenote(request: misskey4j.api.request.notes.NotesUnrenoteRequest): Response<Unit> = m.post("notes/unrenote", request, Unit::class.java)
    fun favoritesCreate(request: misskey4j.api.request.notes.NotesFavoritesCreateRequest): Response<Unit> =
        m.post("notes/favorites/create", request, Unit::class.java)
    fun favoritesDelete(request: misskey4j.api.request.notes.NotesFavoritesDeleteRequest): Response<Unit> =
        m.post("notes/favorites/delete", request, Unit::class.java)
    fun conversation(request: misskey4j.api.request.notes.NotesConversationRequest): Response<Array<Note>> =
        m.post("notes/conversation", request, type<Array<Note>>())
    fun replies(request: misskey4j.api.request.notes.NotesRepliesRequest): Response<Array<Note>> =
        m.post("notes/replies", request, type<Array<Note>>())
    /** The reactions to a note, each with its user and reaction (notes/reactions). */
    fun reactions(request: misskey4j.api.request.notes.NotesReactionsRequest): Response<Array<misskey4j.api.response.notes.UsersReactionsResponse>> =
        m.post("notes/reactions", request, type<Array<misskey4j.api.response.notes.UsersReactionsResponse>>())
    fun reactionsCreate(request: misskey4j.api.request.notes.NotesReactionsCreateRequest): Response<Unit> =
        m.post("notes/reactions/create", request, Unit::class.java)
    fun reactionsDelete(request: misskey4j.api.request.notes.NotesReactionsDeleteRequest): Response<Unit> =
        m.post("notes/reactions/delete", request, Unit::class.java)
    fun vote(request: misskey4j.api.request.notes.VoteRequest): Response<Unit> =
        m.post("notes/polls/vote", request, Unit::class.java)
    fun pin(request: misskey4j.api.request.notes.NotesPinRequest): Response<misskey4j.entity.User> = m.post("i/pin", request, type<misskey4j.entity.User>())
    fun unpin(request: misskey4j.api.request.notes.NotesUnpinRequest): Response<misskey4j.entity.User> = m.post("i/unpin", request, type<misskey4j.entity.User>())

    /** The renotes of a note (notes/renotes). */
    fun renotes(request: misskey4j.api.request.notes.NotesRenotesRequest): Response<Array<Note>> =
        m.post("notes/renotes", request, type<Array<Note>>())

    fun search(request: NotesSearchRequest): Response<Array<Note>> = m.post("notes/search", request, type<Array<Note>>())
    fun searchByTag(request: NotesSearchByTagRequest): Response<Array<Note>> = m.post("notes/search-by-tag", request, type<Array<Note>>())

    fun getHomeTimeline(request: HomeTimelineRequest): Response<Array<Note>> = m.post("notes/timeline", request, type<Array<Note>>())
    fun getMentions(request: MentionsRequest): Response<Array<Note>> = m.post("notes/mentions", request, type<Array<Note>>())
    fun getLocalTimeline(request: LocalTimelineRequest): Response<Array<Note>> = m.post("notes/local-timeline", request, type<Array<Note>>())
    fun getGlobalTimeline(request: GlobalTimelineRequest): Response<Array<Note>> = m.post("notes/global-timeline", request, type<Array<Note>>())
    fun getSocialTimeline(request: SocialTimelineRequest): Response<Array<Note>> = m.post("notes/hybrid-timeline", request, type<Array<Note>>())
    fun getUserList(request: UserListTimelineRequest): Response<Array<Note>> = m.post("notes/user-list-timeline", request, type<Array<Note>>())
}

class NotificationsResource(private val m: Misskey) {
    fun fetchNotifications(request: NotificationsRequest): Response<Array<misskey4j.entity.Notification>> =
        m.post("i/notifications", request, type<Array<misskey4j.entity.Notification>>())
}

class UsersResource(private val m: Misskey) {
    fun show(request: UsersShowMultipleRequest): Response<Array<UsersShowResponse>> = m.post("users/show", request, type<Array<UsersShowResponse>>())
    fun show(request: UsersShowSingleRequest): Response<UsersShowResponse> = m.post("users/show", request, type<UsersShowResponse>())
    fun fetchReactions(request: UserReactionsRequest): Response<Array<misskey4j.api.response.notes.UsersReactionsResponse>> =
        m.post("users/reactions", request, type<Array<misskey4j.api.response.notes.UsersReactionsResponse>>())
    fun suggested(request: misskey4j.api.request.users.UsersRecommendationRequest): Response<Array<misskey4j.entity.User>> =
        m.post("users/recommendation", request, type<Array<misskey4j.entity.User>>())
    fun search(request: misskey4j.api.request.users.UsersSearchRequest): Response<Array<misskey4j.entity.User>> =
        m.post("users/search", request, type<Array<misskey4j.entity.User>>())
    fun relation(request: UsersRelationRequest): Response<Array<misskey4j.entity.Relation>> = m.post("users/relation", request, type<Array<misskey4j.entity.Relation>>())
    fun followers(request: misskey4j.api.request.users.UsersFollowersRequest): Response<Array<misskey4j.api.response.users.UsersFollowersResponse>> =
        m.post("users/followers", request, type<Array<misskey4j.api.response.users.UsersFollowersResponse>>())
    fun following(request: misskey4j.api.request.users.UsersFollowingRequest): Response<Array<misskey4j.api.response.users.UsersFollowingResponse>> =
        m.post("users/following", request, type<Array<misskey4j.api.response.users.UsersFollowingResponse>>())
}

class ListsResource(private val m: Misskey) {
    fun list(request: UsersListsListRequest): Response<Array<misskey4j.entity.List>> = m.post("users/lists/list", request, type<Array<misskey4j.entity.List>>())
    fun show(request: UsersListsShowRequest): Response<misskey4j.entity.List> = m.post("users/lists/show", request, type<misskey4j.entity.List>())
    fun delete(request: misskey4j.api.request.UsersListsDeleteRequest): Response<Unit> = m.post("users/lists/delete", request, Unit::class.java)
    fun create(name: String): Response<misskey4j.entity.List> = m.post("users/lists/create", mapOf("name" to name), type<misskey4j.entity.List>())
    fun update(listId: String, name: String): Response<misskey4j.entity.List> =
        m.post("users/lists/update", mapOf("listId" to listId, "name" to name), type<misskey4j.entity.List>())
    fun push(request: misskey4j.api.request.UsersListsPushRequest): Response<Unit> = m.post("users/lists/push", request, Unit::class.java)
    fun pull(request: misskey4j.api.request.UsersListsPullRequest): Response<Unit> = m.post("users/lists/pull", request, Unit::class.java)
}

class ClipsResource(private val m: Misskey) {
    fun getClipNotes(request: ClipNotesRequest): Response<Array<Note>> = m.post("clips/notes", request, type<Array<Note>>())
    fun addNote(request: misskey4j.api.request.clips.ClipsAddNoteRequest): Response<Unit> = m.post("clips/add-note", request, Unit::class.java)
    fun removeNote(request: misskey4j.api.request.clips.ClipsRemoveNoteRequest): Response<Unit> = m.post("clips/remove-note", request, Unit::class.java)
    fun show(clipId: String): Response<Clip> = m.post("clips/show", mapOf("clipId" to clipId), type<Clip>())
    fun list(request: misskey4j.api.request.ClipsListRequest): Response<Array<Clip>> = m.post("clips/list", request, type<Array<Clip>>())
    fun delete(clipId: String): Response<Unit> = m.post("clips/delete", mapOf("clipId" to clipId), Unit::class.java)
    fun create(name: String, description: String?, isPublic: Boolean): Response<Clip> =
        m.post("clips/create", mapOf("name" to name, "description" to description, "isPublic" to isPublic), type<Clip>())
    fun update(clipId: String, name: String, description: String?, isPublic: Boolean): Response<Clip> =
        m.post("clips/update", mapOf("clipId" to clipId, "name" to name, "description" to description, "isPublic" to isPublic), type<Clip>())
}

class AntennasResource(private val m: Misskey) {
    fun getAntennaNotes(request: AntennaNotesRequest): Response<Array<Note>> = m.post("antennas/notes", request, type<Array<Note>>())
    fun list(): Response<Array<misskey4j.entity.Antenna>> = m.post("antennas/list", emptyMap<String, Any>(), type<Array<misskey4j.entity.Antenna>>())
}

class ApResource(private val m: Misskey) {
    fun show(request: ApShowRequest): Response<ApShowResponse> = m.post("ap/show", request, type<ApShowResponse>())
}

class TrendsResource(private val m: Misskey) {
    fun trendsRequest(request: TrendsRequest): Response<Array<Trend>> = m.post("hashtags/trend", request, type<Array<Trend>>())
}

class ChannelsResource(private val m: Misskey) {
    fun channels(request: ChannelsRequest): Response<Array<Channel>> = m.post("channels/followed", request, type<Array<Channel>>())
    fun ownedChannels(request: ChannelsRequest): Response<Array<Channel>> = m.post("channels/owned", request, type<Array<Channel>>())
    fun favoriteChannels(request: ChannelsRequest): Response<Array<Channel>> = m.post("channels/my-favorites", request, type<Array<Channel>>())
    fun searchChannels(request: ChannelsSearchRequest): Response<Array<Channel>> = m.post("channels/search", request, type<Array<Channel>>())
    fun featuredChannels(request: ChannelsFeaturedRequest): Response<Array<Channel>> = m.post("channels/featured", request, type<Array<Channel>>())
    fun getChannelTimeline(request: ChannelTimelineRequest): Response<Array<Note>> = m.post("channels/timeline", request, type<Array<Note>>())
}

class BlocksResource(private val m: Misskey) {
    fun blockUser(request: misskey4j.api.request.blocks.BlocksCreateRequest): Response<misskey4j.entity.User> =
        m.post("blocking/create", request, type<misskey4j.entity.User>())
    fun unblockUser(request: misskey4j.api.request.blocks.BlocksDeleteRequest): Response<misskey4j.entity.User> =
        m.post("blocking/delete", request, type<misskey4j.entity.User>())
    /** The blockings, each with its blockee, as the server sends them. */
    fun blocks(request: misskey4j.api.request.blocks.BlocksListRequest): Response<com.google.gson.JsonArray> =
        m.post("blocking/list", request, com.google.gson.JsonArray::class.java)
}

class FollowingResource(private val m: Misskey) {
    fun create(request: misskey4j.api.request.following.FollowingCreateRequest): Response<misskey4j.entity.User> =
        m.post("following/create", request, type<misskey4j.entity.User>())
    fun delete(request: misskey4j.api.request.following.FollowingDeleteRequest): Response<misskey4j.entity.User> =
        m.post("following/delete", request, type<misskey4j.entity.User>())
    fun acceptRequest(request: misskey4j.api.request.following.FollowingRequestsAcceptRequest): Response<Unit> =
        m.post("following/requests/accept", request, Unit::class.java)
    fun rejectRequest(request: misskey4j.api.request.following.FollowingRequestsRejectRequest): Response<Unit> =
        m.post("following/requests/reject", request, Unit::class.java)
    /** The follow requests received, each with its follower, as the server sends them. */
    fun followRequests(request: misskey4j.api.request.following.FollowingRequestsListRequest): Response<com.google.gson.JsonArray> =
        m.post("following/requests/list", request, com.google.gson.JsonArray::class.java)
}

class AnnouncementsResource(private val m: Misskey) {
    fun announcements(): Response<Array<misskey4j.entity.Announcements>> =
        m.post("announcements", emptyMap<String, Any>(), type<Array<misskey4j.entity.Announcements>>())
    fun readAnnouncement(announcementId: String): Response<Unit> = m.post("i/read-announcement", mapOf("announcementId" to announcementId), Unit::class.java)
}

class AccountsResource(private val m: Misskey) {
    /** The signed-in user with its details (i). */
    fun i(request: misskey4j.api.request.i.IRequest): Response<misskey4j.entity.User> = m.post("i", request, type<misskey4j.entity.User>())

    /** Updates the signed-in user's profile (i/update). */
    fun iUpdate(request: misskey4j.api.request.i.IUpdateRequest): Response<misskey4j.entity.User> = m.post("i/update", request, type<misskey4j.entity.User>())

    /** The signed-in user's favourite notes (i/favorites), newest first. */
    fun iFavorites(request: IFavoritesRequest): Response<Array<misskey4j.api.response.i.IFavoritesResponse>> =
        m.post("i/favorites", request, type<Array<misskey4j.api.response.i.IFavoritesResponse>>())
}

class FilesResource(private val m: Misskey) {
    /** Uploads one drive file (drive/files/create). */
    fun create(request: FilesCreateRequest): Response<FilesCreateResponse> {
        val name = request.name ?: request.file?.name ?: "file"
        val media = name.substringAfterLast('.', "").let { java.net.URLConnection.guessContentTypeFromName(name) }?.toMediaTypeOrNull()
        val body = request.file?.asRequestBody(media) ?: (request.bytes ?: ByteArray(0)).toRequestBody(media)
        val builder = MultipartBody.Builder().addFormDataPart("file", name, body).addFormDataPart("name", name)
        request.comment?.let { builder.addFormDataPart("comment", it) }
        request.isSensitive?.let { builder.addFormDataPart("isSensitive", it.toString()) }
        request.force?.let { builder.addFormDataPart("force", it.toString()) }
        request.folderId?.let { builder.addFormDataPart("folderId", it) }
        return m.postMultipart("drive/files/create", builder, type<FilesCreateResponse>())
    }
}

class AppsResource(private val m: Misskey) {
    fun createApp(request: misskey4j.api.request.app.CreateAppRequest): Response<misskey4j.api.request.app.App> =
        m.post("app/create", request, type<misskey4j.api.request.app.App>())
}

class AuthResource(private val m: Misskey) {
    fun sessionGenerate(request: misskey4j.api.request.auth.SessionGenerateRequest): Response<misskey4j.api.request.auth.SessionGenerateResponse> =
        m.post("auth/session/generate", request, type<misskey4j.api.request.auth.SessionGenerateResponse>())
    fun sessionUserkey(request: misskey4j.api.request.auth.SessionUserkeyRequest): Response<misskey4j.api.request.auth.SessionUserkeyResponse> =
        m.post("auth/session/userkey", request, type<misskey4j.api.request.auth.SessionUserkeyResponse>())
}
